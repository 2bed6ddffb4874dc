/*
 * Renders one bottom-navigation tab with an icon, a label, a cart-count badge and a red dot,
 * inflated from a layout and bound with ButterKnife. setData stores the tab identity and colors,
 * then downloads the unselected and selected icons; their bytes are posted to the UI thread, where
 * updateIconLayout, updateIconSize and updateIcon resize and redraw the icon. setSelectState,
 * setSpecialText and setSpecialIcon change which label and icon source updateLabel and updateIcon
 * pick. A selected tab uses a special image first, then the downloaded selected image, then a raw
 * default resource; GIF data goes to the NetImageView and other bytes are decoded into the
 * ImageView. As a cart drop animation target it exposes the icon and the count badge.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.IOUtils;
import com.priberix.framework.views.NetImageView;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.ganetwork.GADownloadManager;
import com.priberix.garouter.animation.KeyframeAnimation;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.MainNavTabInfo;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.StreamUtils;
import com.wm.priberix.views.cart.CartDropAnimation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class MainNavBarTabView extends FrameLayout implements CartDropAnimation.CartItemView {
    /**
     * Log tag for the icon-source messages in updateIcon.
     */
    private static final String TAG = MainNavBarTabView.class.getSimpleName();
    @BindView(R.id.iv_main_icon)
    ImageView mIconIV;

    @BindView(R.id.iv_main_icon_gif)
    NetImageView mIconGifView;

    @BindView(R.id.tv_main_label)
    TextView mLaberTV;
    @BindView(R.id.tv_main_cart_num)
    TextView mCountTV;

    @BindView(R.id.tv_main_red_point)
    View mRedPointView;

    @BindView(R.id.layout_main_content)
    View mContentLayout;

    @BindView(R.id.layout_main_cover)
    View mCoverLayout;

    @BindView(R.id.goTop_sp)
    ImageView mGoTopIV;

    /**
     * Raw resource read by updateIcon to detect a GIF before showing the selected default icon;
     * set by setTypeResources.
     */
    private int defaultIconResId;

    /**
     * Shown in the unselected state when no unselected bytes were downloaded.
     */
    private Drawable defaultIcon;
    /**
     * In all three byte fields, null or an empty array means the source is unavailable and the
     * next source in priority is used.
     */
    private byte[] unselectedImageBytes;
    private byte[] selectedImageBytes;
    private byte[] specialImageBytes;


    private int unselectedTextColor;
    private int selectedTextColor;

    /**
     * Replaces the label only while the tab is selected and the text is non-empty.
     */
    private String specialText;
    private String specialIconUrl;
    /**
     * Bottom margin (9 dp) applied to this tab when the label is hidden; a visible label gets 0.
     */
    private int labelBottomMargin;

    private boolean selected;
    private String selectedImageUrl;

    private OnNavTabClickListener listener;
    /**
     * Static, so it is shared by every tab instance; the click handler always leaves it at 0.
     */
    private static int clickGuard = 0;
    private String currentName;
    private String currentNavUrl;
    private int currentType;
    /**
     * When false, updateLabel hides the label even if a name is present.
     */
    private boolean showName = true;

    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#555555");
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#005b48");

    public MainNavBarTabView(Context context, OnNavTabClickListener listener) {
        super(context);
        this.listener = listener;
        labelBottomMargin = AndroidUtil.dp2px(context, 9);
        // Width 0 with weight 1 makes tabs share the row equally; updateLabel casts to these
        // LinearLayout params, so they must be set before init runs.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.gravity = Gravity.BOTTOM;
        setLayoutParams(lp);
        // init ends up calling updateLabel, which needs labelBottomMargin and the layout params
        // above, so it must come after both.
        init(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an already selected tab is reported before any throttling, so reselect
                // events are never dropped.
                if (selected && listener != null) {
                    listener.onTabSelected(MainNavBarTabView.this);
                }
                // Clicks within 200 ms of the previous one are dropped; Math.abs also covers a
                // clock that moved backwards.
                if (Math.abs(System.currentTimeMillis() - lastClickTime) < 200) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The second check drops the click only when the helper reports a frequent click
                // and the shared guard is non-zero; either way the guard ends at 0.
                if (CommonUtils2.isFrequentClick(500) && clickGuard != 0) {
                    clickGuard = 0;
                    return;
                }
                clickGuard = 0;
                if (listener != null) {
                    listener.onTabClicked(MainNavBarTabView.this);
                }
            }
        });
    }


    /**
     * Null or arrays shorter than three bytes are never treated as GIF.
     */
    private boolean isGifData(byte[] data) {
        if (data != null && data.length >= 3) {
            return data[0] == 71 && data[1] == 73 && data[2] == 70;   //letter G  letter I  letter F
        }
        return false;
    }

    private void scheduleRefresh(){
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
            }
        },200);
    }

    /**
     * Only the selected state can show a GIF; the unselected state always uses the plain
     * ImageView.
     */
    private void updateIcon() {
        if (selected) {
            if (specialImageBytes != null && specialImageBytes.length > 0) {
                DMLog.i(TAG, currentName + "使用了指定资源");
                if (isGifData(specialImageBytes)) {
                    mIconIV.setVisibility(INVISIBLE);
                    mIconGifView.setVisibility(VISIBLE);
                    // The bytes only decide the format; the GIF itself is loaded by URL, so
                    // specialIconUrl must match specialImageBytes.
                    mIconGifView.setImageUrl(specialIconUrl);
                    scheduleRefresh();
                }else {
                    mIconIV.setVisibility(VISIBLE);
                    mIconGifView.setVisibility(INVISIBLE);
                    // decodeByteArray returns null for data it cannot decode, which leaves the
                    // ImageView with no bitmap.
                    Bitmap b = BitmapFactory.decodeByteArray(specialImageBytes, 0, specialImageBytes.length);
                    mIconIV.setImageBitmap(b);
                }
            } else if (selectedImageBytes != null && selectedImageBytes.length > 0) {
                DMLog.i(TAG, currentName + "使用了下载资源");
                if (isGifData(selectedImageBytes)) {
                    mIconIV.setVisibility(View.INVISIBLE);
                    mIconGifView.setVisibility(View.VISIBLE);
                    // Like the special icon, the downloaded GIF is loaded again by its URL, which
                    // setData stores in selectedImageUrl.
                    mIconGifView.setImageUrl(selectedImageUrl);
                    scheduleRefresh();
                }else {
                    mIconIV.setVisibility(View.VISIBLE);
                    mIconGifView.setVisibility(View.INVISIBLE);
                    Bitmap b = BitmapFactory.decodeByteArray(selectedImageBytes, 0, selectedImageBytes.length);
                    mIconIV.setImageBitmap(b);
                }
            } else {
                //使用默认资源
                DMLog.i(TAG, currentName + "使用了默认资源");
                // Reads the whole raw resource each time this fallback runs, only to check its
                // format.
                byte[] gifData = readRawResource(getContext(), defaultIconResId);
                if (isGifData(gifData)) {
                    mIconIV.setVisibility(View.INVISIBLE);
                    mIconGifView.setVisibility(View.VISIBLE);
                    mIconGifView.setImageUrl(true,defaultIconResId);
                    scheduleRefresh();
                } else {
                    mIconIV.setVisibility(View.VISIBLE);
                    mIconGifView.setVisibility(View.INVISIBLE);
                    mIconIV.setImageResource(defaultIconResId);
                    // Resets the icon to the fixed 30 dp size, since the default resource carries
                    // no downloaded dimensions.
                    updateIconLayout(false, 0, 0);
                }
            }
        } else {
            mIconIV.setVisibility(View.VISIBLE);
            mIconGifView.setVisibility(View.INVISIBLE);
            if (unselectedImageBytes != null && unselectedImageBytes.length > 0) {
                Bitmap b = BitmapFactory.decodeByteArray(unselectedImageBytes, 0, unselectedImageBytes.length);
                mIconIV.setImageBitmap(b);
            } else {
                mIconIV.setImageDrawable(defaultIcon);
            }
        }
    }

    /***
     * 资源下载完成后，更新图片信息
     */
    private void updateIconSize() {
        // Runs after each download but only continues once both icons are present, so only the
        // second arrival resizes here.
        if (unselectedImageBytes != null && unselectedImageBytes.length > 0 && selectedImageBytes != null && selectedImageBytes.length > 0) {
            int width = 0, height = 0;
            boolean isLargeIcon = false;
            // Size comes from the unselected icon when it is not a GIF; the selected icon
            // overrides it only if the unselected one was small and the selected one is not a GIF.
            if (isGifData(unselectedImageBytes) == false) {
                Bitmap b = BitmapFactory.decodeByteArray(unselectedImageBytes, 0, unselectedImageBytes.length);
                if (b != null) {
                    width = b.getWidth();
                    height = b.getHeight();
                    // An icon counts as large when either side exceeds 90 px.
                    isLargeIcon = b.getWidth() > 90 || b.getHeight() > 90;
                }
            }
            if (isLargeIcon || isGifData(selectedImageBytes)) {
            } else {
                Bitmap b = BitmapFactory.decodeByteArray(selectedImageBytes, 0, selectedImageBytes.length);
                if (b != null) {
                    width = b.getWidth();
                    height = b.getHeight();
                    isLargeIcon = b.getWidth() > 90 || b.getHeight() > 90;
                }
            }
            updateIconLayout(isLargeIcon, width, height);

            // Redraws so the current state uses the new bounds.
            updateIcon();
        }
    }

    private void updateIconLayout(boolean isLargeIcon, int width, int height) {
        if (isLargeIcon) {
            ViewGroup.LayoutParams params = mIconIV.getLayoutParams();
            // A large icon takes a third of its pixel size as dp, with integer division, e.g. 120
            // x 96 px becomes 40 x 32 dp.
            params.width = AndroidUtil.dp2px(getContext(), width / 3);
            params.height = AndroidUtil.dp2px(getContext(), height / 3);
        } else {
            ViewGroup.LayoutParams params = mIconIV.getLayoutParams();
            params.width = AndroidUtil.dp2px(getContext(), 30);
            params.height = AndroidUtil.dp2px(getContext(), 30);
        }
        // FIT_XY stretches the bitmap to exactly these bounds.
        mIconIV.setScaleType(ImageView.ScaleType.FIT_XY);
        mIconIV.requestLayout();
    }

    private void updateLabel() {
        String label;
        // The special text wins only while selected; otherwise the tab name is shown.
        if (!TextUtils.isEmpty(specialText) && selected) {
            label = specialText;
        } else {
            label = currentName;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        // The text is set even when the label ends up hidden, so it is current when shown again.
        mLaberTV.setText(label);
        if (!TextUtils.isEmpty(label) && showName) {
            mLaberTV.setVisibility(View.VISIBLE);
            mLaberTV.setText(label);
            if (selected) {
                mLaberTV.setTextColor(selectedTextColor);
            } else {
                mLaberTV.setTextColor(unselectedTextColor);
            }
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = labelBottomMargin;
            mLaberTV.setVisibility(View.GONE);
        }
        // The margin is changed on the existing params object, so they are set again for it to
        // take effect.
        setLayoutParams(params);
    }

    @Override
    public View getCartView() {
        return mIconIV;
    }

    @Override
    public TextView getCountView() {
        return mCountTV;
    }

    public String getCurrentName() {
        return currentName;
    }

    public String getCurrentNavUrl() {
        return currentNavUrl;
    }

    public int getCurrentType() {
        return currentType;
    }

    @Override
    public int type() {
        // Fixed value returned to the cart drop animation for this item.
        return 1;
    }

    /**
     * Screen x of the icon center, e.g. icon at x 300 with width 60 gives 330.
     */
    public int getTabCenterX() {
        int[] location = new int[2];
        mIconIV.getLocationOnScreen(location);
        return location[0] + mIconIV.getWidth() / 2;
    }

    /**
     * 0 hides both badge and red dot; a positive count shows the number, capped as "99+" from 100
     * up (150 shows "99+"); a negative count shows only the red dot.
     */
    public void setCount(int count) {
        if (count == 0) {
            mCountTV.setText("");
            mCountTV.setVisibility(GONE);
            mRedPointView.setVisibility(GONE);
        } else if (count > 0) {
            // During the drop animation the badge keeps its current visibility while its text
            // still updates.
            if (!CartDropAnimation.isAnimating()) {
                mCountTV.setVisibility(VISIBLE);
            }
            mRedPointView.setVisibility(GONE);
            if (count < 100) {
                mCountTV.setText(count + "");
            } else if (count >= 100){
                mCountTV.setText("99+");
            }
        } else {
            mCountTV.setVisibility(View.GONE);
            mRedPointView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label updates at once, but icons update only when their downloads finish on the UI
     * thread. If either color fails to parse, both colors fall back to the defaults.
     */
    public void setData(final MainNavTabInfo info, String unselectedTextColor, String selectedTextColor) {
        currentName = info.name;
        currentNavUrl = info.resource;
        currentType = info.type;
        showName = info.showName;
        // Runs first so the fallback icons match the new tab type.
        setTypeResources(currentType);
        try {
            this.unselectedTextColor = Color.parseColor(unselectedTextColor);
            this.selectedTextColor = Color.parseColor(selectedTextColor);
        } catch (Exception e) {
            e.printStackTrace();
            this.unselectedTextColor = DEFAULT_TEXT_COLOR;
            this.selectedTextColor = SELECTED_TEXT_COLOR;
        }
        // Earlier icon bytes are cleared so a new download is never paired with an old one in
        // updateIconSize.
        unselectedImageBytes = null;
        selectedImageBytes = null;
        GADownloadManager.getInstance().download(info.unselectedImgUrl, new GADownloadManager.DownloadStreamListener() {

            @Override
            public void onSuccess(final InputStream inputStream) {
                // The stream is read on the callback thread; only the byte array is handed to the
                // UI thread.
                final byte[] bytes = IOUtils.inputStream2Byte(inputStream);
                ThreadUtils.postOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty download is ignored and the field stays null.
                        if (bytes.length > 0) {
                            unselectedImageBytes = bytes;
                            boolean isLargeIcon = false;
                            int width = 0, height = 0;
                            if (!isGifData(unselectedImageBytes)) {
                                Bitmap b = BitmapFactory.decodeByteArray(unselectedImageBytes, 0, unselectedImageBytes.length);
                                if (b != null) {
                                    width = b.getWidth();
                                    height = b.getHeight();
                                    isLargeIcon = (b.getWidth() > 90 || b.getHeight() > 90);
                                }
                            }
                            // Sizes the icon from the unselected image alone; updateIconSize may
                            // resize again once the selected image also exists.
                            updateIconLayout(isLargeIcon, width, height);
                            updateIconSize();
                        }
                    }
                });
            }

            @Override
            public void onFailed(Exception e) {
                e.printStackTrace();
            }
        });
        selectedImageUrl = info.selectedImgUrl;
        GADownloadManager.getInstance().download(info.selectedImgUrl, new GADownloadManager.DownloadStreamListener() {

            @Override
            public void onSuccess(final InputStream inputStream) {
                final byte[] bytes = IOUtils.inputStream2Byte(inputStream);
                ThreadUtils.postOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bytes.length > 0) {
                            selectedImageBytes = bytes;
                            updateIconSize();
                        }
                    }
                });
            }

            @Override
            public void onFailed(Exception e) {
                e.printStackTrace();
            }
        });
        updateLabel();
    }


    /**
     * width is in dp; the second argument is passed to addRule as a RelativeLayout rule verb, not
     * a margin, and is applied to both the content and cover layouts.
     */
    public void setLayoutParams(int width, int margin) {
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
        contentParams.width = AndroidUtil.dp2px(getContext(), width);
        contentParams.addRule(margin);
        mContentLayout.setLayoutParams(contentParams);

        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) mCoverLayout.getLayoutParams();
        coverParams.width = AndroidUtil.dp2px(getContext(), width);
        coverParams.addRule(margin);
        mCoverLayout.setLayoutParams(coverParams);
    }

    public void setSelectState(boolean selected) {
        this.selected = selected;
        // The label is updated before the icon; both read the new selected flag.
        updateLabel();
        updateIcon();
    }

    public void setSpecialIcon(final String url) {
        // specialIconUrl is recorded before the download, so a later call with the same URL
        // returns early whatever the download result.
        if (TextUtils.isEmpty(url) || url.equals(specialIconUrl)) {
            return;
        }

        specialIconUrl = url;
        GADownloadManager.getInstance().download(url, new GADownloadManager.DownloadStreamListener() {
            @Override
            public void onFailed(Exception e) {
            }

            @Override
            public void onSuccess(final InputStream inputStream) {
                final byte[] bytes = IOUtils.inputStream2Byte(inputStream);

                ThreadUtils.postOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bytes.length > 0) {
                            specialImageBytes = bytes;
                            // The special image shows only while the tab is selected; otherwise it
                            // is kept for later.
                            updateIcon();
                        }
                    }
                });
            }
        });
    }

    public void setSpecialText(String text) {
        specialText = text;
        updateLabel();
    }

    /**
     * Builds a 200 ms keyframe animation that scales mGoTopIV about its center, using each
     * keyframe value for both axes.
     */
    private void initAnimation() {
        final int gifDuration = 200;
        iconAnimation = new KeyframeAnimation() {
            @Override
            protected void applyKeyframe(float ratio, float value) {
                mGoTopIV.setPivotX(mGoTopIV.getWidth() / 2);
                mGoTopIV.setPivotY(mGoTopIV.getHeight() / 2);
                mGoTopIV.setScaleX(value);
                mGoTopIV.setScaleY(value);
            }
        };
        iconAnimation.setDuration(gifDuration);
        Handler handler = new Handler();
    }

    private KeyframeAnimation iconAnimation;

    public void clearSpecialText() {
        specialText = null;
        updateLabel();
    }

    private long lastClickTime = 0;

    /**
     * Clears downloaded icons and colors but keeps the special text, special image and tab
     * identity.
     */
    public void resetToDefault() {
        unselectedTextColor = DEFAULT_TEXT_COLOR;
        selectedTextColor = SELECTED_TEXT_COLOR;
        unselectedImageBytes = null;
        selectedImageBytes = null;
        updateLabel();
        updateIcon();
    }

    public boolean hasSpecialImage() {
        return specialImageBytes != null && specialImageBytes.length > 0;
    }

    public void clearSpecialImage() {
        specialImageBytes = null;
        updateIcon();
    }

    /**
     * Updates identity and fallback resources without calling updateLabel or updateIcon, so the
     * visible label and icon change only on the next update.
     */
    public void setTabInfo(int type, String name, String url) {
        currentType = type;
        currentNavUrl = url;
        currentName = name;
        setTypeResources(type);
    }

    /**
     * Types 1 to 5 map to fixed unselected drawables and selected raw resources; any other type
     * gets the default pair.
     */
    public void setTypeResources(int tabType) {
        switch (tabType) {
            case 1:
                defaultIcon = getResources().getDrawable(R.drawable.nav_tab_home);
                defaultIconResId = R.raw.nav_tab_home_selected;
                break;
            case 2:
                defaultIcon = getResources().getDrawable(R.drawable.nav_tab_category);
                defaultIconResId = R.raw.nav_tab_category_selected;
                break;
            case 3:
                defaultIcon = getResources().getDrawable(R.drawable.nav_tab_discover);
                defaultIconResId = R.raw.nav_tab_discover_selected;
                break;
            case 4:
                defaultIcon = getResources().getDrawable(R.drawable.nav_tab_cart);
                defaultIconResId = R.raw.nav_tab_cart_selected;
                break;
            case 5:
                defaultIcon = getResources().getDrawable(R.drawable.nav_tab_mine);
                defaultIconResId = R.raw.nav_tab_mine_selected;
                break;
            default:
                defaultIcon = getResources().getDrawable(R.drawable.nav_tab_default);
                defaultIconResId = R.raw.nav_tab_default_selected;
                break;
        }
    }

    private void init(Context context) {
        // Views must be inflated and bound before the calls below, which all touch bound views.
        inflate(context, R.layout.view_main_nav_tab, this);
        ButterKnife.bind(this);
        resetToDefault();
        setSelectState(false);
        setCount(0);
        initAnimation();
    }

    /**
     * Reads the raw resource in 100-byte chunks; any exception returns null, which isGifData
     * treats as non-GIF.
     */
    private byte[] readRawResource(Context context, int resourceId) {
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            is = context.getResources().openRawResource(resourceId);
            bos = new ByteArrayOutputStream();
            int available = 100;
            byte[] buffer = new byte[available];
            int len = 0;
            while ((len = is.read(buffer, 0, available)) > 0) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(is);
            StreamUtils.closeQuietly(bos);
        }
        return null;
    }


    /**
     * onTabSelected fires when a selected tab is tapped again; onTabClicked fires for each click
     * that passes the throttling.
     */
    public interface OnNavTabClickListener {
        void onTabSelected(MainNavBarTabView view);

        void onTabClicked(MainNavBarTabView view);
    }
}
