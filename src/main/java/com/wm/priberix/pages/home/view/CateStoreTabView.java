/*
 * Two-tab switcher for a current store that maps to at least two sub-stores; each tab shows one
 * mapped store's logo and a count bubble. refreshTabs reads the first two mapping entries and
 * takes both logos from the Fresco disk cache, or downloads them left then right. It calls
 * updateTabSizes and applyTabLayout once both bitmaps are available. updateTabSizes splits the
 * screen width in proportion to the logos' widths at a shared height, capped at 62 to 38, and
 * applyTabLayout applies those widths and styles the selected tab. setSpecificStoreLogo separately
 * shows one mapped logo in an ImageView supplied by the caller.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreMappingInfo;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import java.io.File;
import java.util.List;

public class CateStoreTabView extends LinearLayout {
    private Context context;
    private double ratio;
    /**
     * Cap on the wider tab's share of the screen width; minorRatio is its complement, used for the
     * narrower tab.
     */
    private double majorRatio = 0.62;
    private double minorRatio = 0.38;
    /**
     * Tab widths in pixels computed by updateTabSizes. applyTabLayout uses them as tab weights and
     * also, minus logoPadding, as the logo views' pixel widths.
     */
    private int leftTabWidth;
    private int rightTabWidth;
    private int logoPadding;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    /**
     * Logo widths after scaling each bitmap to logoHeight while keeping its aspect ratio.
     */
    private int leftImageWidth;
    private int rightImageWidth;
    private int logoHeight;

    /**
     * Top margin given to the unselected tab, while the selected tab gets 0.
     */
    int inactiveTopMargin;
    public SwitchStoreListener switchStoreListener;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.leftTab)
    LinearLayout leftTab;
    @BindView(R.id.rightTab)
    LinearLayout rightTab;
    @BindView(R.id.leftLogo)
    ImageView leftLogo;
    @BindView(R.id.tvLeftCount)
    TextView tvLeftCount;
    @BindView(R.id.rightLogo)
    ImageView rightLogo;
    @BindView(R.id.tvRightCount)
    TextView tvRightCount;
    /**
     * ImageView supplied through setSpecificStoreLogo; it is not bound from this view's layout.
     */
    ImageView specificLogo;

    // 默认选中左侧Tab
    int selectedTab = 1;

    /**
     * selectedTab uses 1 for the left tab and 2 for the right. Clicks are ignored until a listener
     * is set, and clicking the tab that is already selected neither restyles nor notifies.
     */
    @OnClick(R.id.leftTab)
    public void OnClickLeft() {
        if (switchStoreListener != null) {
            if (selectedTab == 1) return;
            selectedTab = 1;
            applyTabLayout();
            switchStoreListener.onTabSelected(selectedTab);
        }
    }

    @OnClick(R.id.rightTab)
    public void OnClickRight() {
        if (switchStoreListener != null) {
            if (selectedTab == 2) return;
            selectedTab = 2;
            applyTabLayout();
            switchStoreListener.onTabSelected(selectedTab);
        }
    }

    /**
     * Uses the same 1 and 2 numbering as selectedTab. Any other index gives both bubbles the
     * unselected background.
     */
    public void setBubbleBg(int index) {
        tvLeftCount.setBackgroundResource((index == 1) ? R.drawable.cate_store_count_bubble_selected : R.drawable.cate_store_count_bubble);
        tvRightCount.setBackgroundResource((index == 2) ? R.drawable.cate_store_count_bubble_selected : R.drawable.cate_store_count_bubble);
    }

    /**
     * Both bubbles become visible on the first call, and nothing in this class hides them again.
     */
    public void setBubbleCount(String left, String right) {
        tvLeftCount.setText(left);
        tvRightCount.setText(right);
        tvLeftCount.setVisibility(VISIBLE);
        tvRightCount.setVisibility(VISIBLE);
    }

    /**
     * Shows the first mapping's logo when its slaveShopId equals currentShopId, otherwise the
     * second mapping's logo. Requires a non-null current store and a non-null currentShopId. The
     * view is made visible before the mapping check, so with fewer than two mappings it stays
     * visible with whatever image it already had.
     */
    public void setSpecificStoreLogo(ImageView specificStoreLogo, String currentShopId) {
        this.specificLogo = specificStoreLogo;
        specificLogo.setVisibility(VISIBLE);

        List<StoreMappingInfo> infos = StoreManager.getInstance().currentStore.storeMappingList;
        if (infos == null || infos.size() <= 1) {
            return;
        }

        String logoUrl;
        if (currentShopId.equals(infos.get(0).slaveShopId)) {
            logoUrl = infos.get(0).storeLogo;
        } else {
            logoUrl = infos.get(1).storeLogo;
        }

        // The Fresco main disk cache is queried with the URL as a SimpleCacheKey. A hit whose file
        // exists and decodes is shown at once; every other case falls back to loading the image.
        FileBinaryResource binaryResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(new SimpleCacheKey(logoUrl));
        if (binaryResource == null || !binaryResource.getFile().exists()) {
            loadLogo(logoUrl);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(binaryResource.getFile().getAbsolutePath());
            if (bitmap == null) {
                loadLogo(logoUrl);
            } else {
                showSpecificLogo(bitmap);
            }
        }
    }

    public void setSwitchStoreCallback(SwitchStoreListener switchStoreCallback) {
        this.switchStoreListener = switchStoreCallback;
    }

    public void setTabVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public interface SwitchStoreListener {
        void onTabSelected(int index);
    }

    public CateStoreTabView(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_cate_store_tab, this);
        ButterKnife.bind(this, this);

        inactiveTopMargin = AndroidUtil.dp2px(getContext(), 5);
        logoHeight = AndroidUtil.dp2px(getContext(), 20);
        logoPadding = AndroidUtil.dp2px(getContext(), 0);
    }


    public CateStoreTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Sets the selection without notifying the listener, then rebuilds both tabs.
     */
    public void selectTab(int index) {
        selectedTab = index;
        refreshTabs();
    }

    /**
     * Requires a non-null current store. mappingType 0 hides the view. Otherwise the view is shown
     * even when the mapping list has fewer than two entries, and in that case the tabs keep their
     * previous logos and sizes.
     */
    public void refreshTabs() {
        StoreInfo currentStore = StoreManager.getInstance().currentStore;
        if (currentStore.mappingType == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        List<StoreMappingInfo> infos = StoreManager.getInstance().currentStore.storeMappingList;
        if (infos == null || infos.size() <= 1) {
            return;
        }

        String leftLogoUrl = infos.get(0).storeLogo;
        String rightLogoUrl = infos.get(1).storeLogo;
        FileBinaryResource binaryResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(new SimpleCacheKey(leftLogoUrl));
        FileBinaryResource rBinaryResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(new SimpleCacheKey(rightLogoUrl));

        // The cached path is taken only when both logos are on disk and both decode. If either one
        // is missing or fails to decode, both are loaded again.
        if (binaryResource == null || rBinaryResource == null) {
            loadBothLogos(leftLogoUrl, rightLogoUrl);
        } else {
            File leftFile = binaryResource.getFile();
            File rightFile = rBinaryResource.getFile();
            if (!leftFile.exists() || !rightFile.exists()) {
                loadBothLogos(leftLogoUrl, rightLogoUrl);
            } else {
                leftBitmap = BitmapFactory.decodeFile(leftFile.getAbsolutePath());
                rightBitmap = BitmapFactory.decodeFile(rightFile.getAbsolutePath());
                if (leftBitmap == null || rightBitmap == null) {
                    loadBothLogos(leftLogoUrl, rightLogoUrl);
                } else {
                    updateTabSizes();
                    applyTabLayout();
                }
            }
        }
    }

    public CateStoreTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Reuses leftCallback, which only draws into specificLogo and leaves the tab bitmaps
     * untouched.
     */
    private void loadLogo(String url) {
        FrescoUtils.getInstance().loadImageBitmap(url, leftCallback);
    }


    /**
     * Scales the bitmap to logoHeight while keeping its aspect ratio. Example: with logoHeight
     * 60px and a 300x100 bitmap, newWidth is 60*300/100.0 = 180px. Requires specificLogo to be set
     * and to carry LinearLayout layout params.
     */
    private void showSpecificLogo(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int newWidth = (int) (logoHeight * bitmapWidth / (bitmapHeight * 1.0));

        LayoutParams params = (LayoutParams) specificLogo.getLayoutParams();
        params.width = newWidth;
        params.height = logoHeight;
        specificLogo.setLayoutParams(params);
        specificLogo.setImageBitmap(bitmap);
    }


    /**
     * Carries the outcome of the left logo load to loadBothLogos, which starts the right load only
     * on success.
     */
    public interface ImageLoadListener {

        void onLoadSuccess();

        void onLoadFailed();
    }


    /**
     * On success it stores the result as leftBitmap before notifying, so the listener can read
     * that field. With a null listener the result is dropped.
     */
    private class LogoBitmapCallback implements FrescoUtils.FrescoBitmapCallback<Bitmap> {
        private ImageLoadListener listener;

        public LogoBitmapCallback(ImageLoadListener listener) {
            this.listener = listener;
        }


        @Override
        public void onSuccess(Bitmap result) {
            if (listener != null) {
                leftBitmap = result;
                listener.onLoadSuccess();
            }
        }


        @Override
        public void onFailure() {
            if (listener != null) {
                listener.onLoadFailed();
            }
        }
    }


    /**
     * Handles single-logo loads from setSpecificStoreLogo. A failure is ignored, so the logo view
     * stays as it was.
     */
    private FrescoUtils.FrescoBitmapCallback<Bitmap> leftCallback = new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
        @Override
        public void onSuccess(Bitmap result) {
            if (result != null) {
                showSpecificLogo(result);
            }
        }


        @Override
        public void onFailure() {

        }
    };


    /**
     * Second step of loadBothLogos. Sizes are computed and the layout applied only after the right
     * logo arrives, by which time the first step has stored leftBitmap. A failure leaves the tabs
     * unchanged.
     */
    private FrescoUtils.FrescoBitmapCallback<Bitmap> rightCallback = new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
        @Override
        public void onSuccess(Bitmap result) {
            if (result != null) {
                rightBitmap = result;
                DMLog.i("franksight", "右边图片下载成功");
                updateTabSizes();
                applyTabLayout();
            }
        }


        @Override
        public void onFailure() {

        }
    };


    /**
     * Each logo is scaled to logoHeight, and ratio is the wider logo's share of the summed widths,
     * capped at majorRatio. Example: left 120x40 and right 60x40 with logoHeight 60 give widths
     * 180 and 90 and a ratio of about 0.667, which is at least 0.62. On a 1080px screen the left
     * tab then gets 669 and the right 410. An exception stops the computation partway and is
     * swallowed, so fields set before it keep their new values and the rest keep their old ones.
     */
    private void updateTabSizes() {
        try {
            int lw = leftBitmap.getWidth();
            int lh = leftBitmap.getHeight();
            leftImageWidth = (int) (logoHeight * lw / (lh * 1.0));
            DMLog.i("franksight", " leftBitmap.width=" + lw + ",leftBitmap.height=" + lh
                    + "----------leftTab.imageWidth=" + leftImageWidth + ",leftTab.imageHeight=" + logoHeight);

            int rw = rightBitmap.getWidth();
            int rh = rightBitmap.getHeight();
            rightImageWidth = (int) (logoHeight * rw / (rh * 1.0));
            DMLog.i("franksight", " rightBitmap.width=" + rw + ",rightBitmap.height=" + rh
                    + "---------- rightTab.imageWidth=" + rightImageWidth + ",rightTab.imageHeight=" + logoHeight);

            // Ties go to the else branch, which uses the left share: equal widths give a ratio of
            // 0.5 and two equal halves.
            if (leftImageWidth < rightImageWidth) {
                ratio = rightImageWidth / (leftImageWidth + rightImageWidth * 1.0);
                if (ratio >= majorRatio) {
                    leftTabWidth = (int) (AndroidUtil.getScreenWidth(context) * minorRatio);
                    rightTabWidth = (int) (AndroidUtil.getScreenWidth(context) * majorRatio);
                } else {
                    leftTabWidth = (int) (AndroidUtil.getScreenWidth(context) * (1 - ratio));
                    rightTabWidth = (int) (AndroidUtil.getScreenWidth(context) * ratio);
                }
            } else {
                ratio = leftImageWidth / (leftImageWidth + rightImageWidth * 1.0);
                if (ratio >= majorRatio) {
                    leftTabWidth = (int) (AndroidUtil.getScreenWidth(context) * majorRatio);
                    rightTabWidth = (int) (AndroidUtil.getScreenWidth(context) * minorRatio);
                } else {
                    leftTabWidth = (int) (AndroidUtil.getScreenWidth(context) * ratio);
                    rightTabWidth = (int) (AndroidUtil.getScreenWidth(context) * (1 - ratio));
                }
            }

            DMLog.i("franksight", "realRatio=" + ratio + ",imageWidth=" + leftImageWidth + ",imageWidth2=" + rightImageWidth);
            DMLog.i("franksight", "realRatio=" + ratio + ",finalWidth=" + leftTabWidth + ",finalWidth2=" + rightTabWidth);
        } catch (Exception e) {
            String message = " e >>> " + e;
        }
    }


    /**
     * Both branches assign every tab, logo and bubble parameter. They differ only in which tab
     * gets the selected background and a zero top margin; the other tab gets the plain background
     * and inactiveTopMargin.
     */
    private void applyTabLayout() {
        if (selectedTab == 1) {
            // 设置左背景
            leftTab.setBackground(context.getResources().getDrawable(R.drawable.cate_store_tab_left_selected));
            LayoutParams leftTabParams = (LayoutParams) leftTab.getLayoutParams();
            leftTabParams.topMargin = 0;
            leftTabParams.weight = leftTabWidth;
            leftTab.setLayoutParams(leftTabParams);
            LayoutParams leftLogoParams = (LayoutParams) leftLogo.getLayoutParams();
            leftLogoParams.width = leftTabWidth - logoPadding;
            leftLogoParams.height = logoHeight;
            leftLogo.setLayoutParams(leftLogoParams);
            leftLogo.setImageBitmap(leftBitmap);
            LayoutParams leftBubbleParams = (LayoutParams) tvLeftCount.getLayoutParams();
            // Shifts the count bubble left by half of the logo view's width that the scaled image
            // does not fill, plus 8dp. Example: a 669px tab, a 180px image and padding 0 give
            // -(489/2) = -244px, minus 8dp.
            leftBubbleParams.leftMargin = -((leftTabWidth - logoPadding - leftImageWidth) / 2) - AndroidUtil.dp2px(context, 8);
            tvLeftCount.setLayoutParams(leftBubbleParams);

            // 设置右背景
            rightTab.setBackground(context.getResources().getDrawable(R.drawable.cate_store_tab_bg));
            LayoutParams rightParams = (LayoutParams) rightTab.getLayoutParams();
            rightParams.topMargin = inactiveTopMargin;
            rightParams.weight = rightTabWidth;
            rightTab.setLayoutParams(rightParams);
            LayoutParams rightLogoParams = (LayoutParams) rightLogo.getLayoutParams();
            rightLogoParams.width = rightTabWidth - logoPadding;
            rightLogoParams.height = logoHeight;
            rightLogo.setLayoutParams(rightLogoParams);
            rightLogo.setImageBitmap(rightBitmap);
            LayoutParams rightBubbleParams = (LayoutParams) tvRightCount.getLayoutParams();
            rightBubbleParams.leftMargin = -((rightTabWidth - logoPadding - rightImageWidth) / 2) - AndroidUtil.dp2px(context, 8);
            tvRightCount.setLayoutParams(rightBubbleParams);
        } else {
            // 设置左背景
            leftTab.setBackground(context.getResources().getDrawable(R.drawable.cate_store_tab_bg));
            LayoutParams leftParams = (LayoutParams) leftTab.getLayoutParams();
            leftParams.topMargin = inactiveTopMargin;
            leftParams.weight = leftTabWidth;
            leftTab.setLayoutParams(leftParams);
            LayoutParams leftLogoParams = (LayoutParams) leftLogo.getLayoutParams();
            leftLogoParams.width = leftTabWidth - logoPadding;
            leftLogoParams.height = logoHeight;
            leftLogo.setLayoutParams(leftLogoParams);
            leftLogo.setImageBitmap(leftBitmap);
            LayoutParams leftBubbleParams = (LayoutParams) tvLeftCount.getLayoutParams();
            leftBubbleParams.leftMargin = -((leftTabWidth - logoPadding - leftImageWidth) / 2) - AndroidUtil.dp2px(context, 8);
            tvLeftCount.setLayoutParams(leftBubbleParams);

            // 设置右背景
            rightTab.setBackground(context.getResources().getDrawable(R.drawable.cate_store_tab_right_selected));
            LayoutParams rightParams = (LayoutParams) rightTab.getLayoutParams();
            rightParams.topMargin = 0;
            rightParams.weight = rightTabWidth;
            rightTab.setLayoutParams(rightParams);
            LayoutParams rightLogoParams = (LayoutParams) rightLogo.getLayoutParams();
            rightLogoParams.width = rightTabWidth - logoPadding;
            rightLogoParams.height = logoHeight;
            rightLogo.setLayoutParams(rightLogoParams);
            rightLogo.setImageBitmap(rightBitmap);
            LayoutParams rightBubbleParams = (LayoutParams) tvRightCount.getLayoutParams();
            rightBubbleParams.leftMargin = -((rightTabWidth - logoPadding - rightImageWidth) / 2) - AndroidUtil.dp2px(context, 8);
            tvRightCount.setLayoutParams(rightBubbleParams);
        }

        // Asks the root for one layout pass after both tabs' parameters have changed.
        root.requestLayout();
    }


    /**
     * The two loads run one after another: the right request starts only from the left success
     * callback. A failed left load therefore leaves both tabs as they were.
     */
    private void loadBothLogos(String leftLogoUrl, final String rightLogoUrl) {
        LogoBitmapCallback leftBitmapCallback = new LogoBitmapCallback(new ImageLoadListener() {
            @Override
            public void onLoadSuccess() {
                DMLog.i("franksight", "左边图片下载成功");
                FrescoUtils.getInstance().loadImageBitmap(rightLogoUrl, rightCallback);
            }


            @Override
            public void onLoadFailed() {

            }
        });

        FrescoUtils.getInstance().loadImageBitmap(leftLogoUrl, leftBitmapCallback);
    }
}
