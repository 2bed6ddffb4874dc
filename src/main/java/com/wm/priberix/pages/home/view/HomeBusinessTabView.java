/*
 * Shows one home-screen tab for a business type, as either a logo image or a text name, plus an
 * optional small tag image loaded from a URL. setData fills the tab and records whether a logo
 * exists, and setSelected restyles it. updateTextStyle routes both to one place: it swaps between
 * normal and selected logo images, or between normal and bold text styles. The current logo URL is
 * cached, so a reload happens only when the URL changes, and the tag's left margin is recomputed
 * from the measured name width whenever the text changes.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.http.param.CategoryStoresParam;
import com.wm.priberix.business.util.ScreenDimens;

/**
 * 首页业态切换标签View
 */
public class HomeBusinessTabView extends RelativeLayout {
    /**
     * URL of the logo now shown; setNormalTabImage and setSelectTabImage skip reloading when the
     * wanted URL equals this.
     */
    private String currentLogoUrl;
    /**
     * Chooses the image path or the text path in updateTextStyle; only setData(BusinessInfo) sets
     * it, and a new view starts with false.
     */
    private boolean hasLogo;
    /**
     * Set only by setData(BusinessInfo); setNormalTabImage and setSelectTabImage read its logo
     * fields without a null check, so they need it set first.
     */
    private BusinessInfo businessInfo;
    /**
     * Pixel size last requested for the logo, written just before applyImageSize copies it into
     * the image's layout params.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Colors used by the text path; they start from resources and can be replaced through
     * setLaberColors.
     */
    private int selectedTextColor;
    private int normalTextColor;

    @BindView(R.id.home_business_tab_name) TextView mTabName;
    @BindView(R.id.home_business_tab_image) NetImageView mTabImage;
    @BindView(R.id.home_business_tag_iv) ImageView mTagIV;

    public HomeBusinessTabView(Context context) {
        super(context);
        initView(context);
    }

    public HomeBusinessTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the tab layout into this view and binds the three child views before any setter can
     * run.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_home_business_tab, this);
        ButterKnife.bind(this, this);

        normalTextColor = getResources().getColor(R.color.color_text_main);
        selectedTextColor = getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important);
        // FIT_XY stretches the logo to exactly the width and height chosen in setNormalTabImage or
        // setSelectTabImage.
        mTabImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
    }

    /**
     * Places the tag image's left edge from the middle of the name text. For example, text 60px
     * wide at a density where 10dp is 30px gives nameWidth 60. A 40px tag gets margin 60, and an
     * 80px tag gets 2*60-80 = 40.
     */
    private void adjustTagMargin() {
        FrameLayout.LayoutParams tagParams = (FrameLayout.LayoutParams) mTagIV.getLayoutParams();
        String tabName = mTabName.getText().toString();
        int nameWidth = (int) (mTabName.getPaint().measureText(tabName) / 2) + AndroidUtil.dp2px(getContext(),10);
        if (nameWidth > tagParams.width) {
            tagParams.leftMargin = nameWidth;
        } else {
            tagParams.leftMargin = 2 * nameWidth - tagParams.width;
        }
        mTagIV.setLayoutParams(tagParams);
    }

    /**
     * With a logo, the name is hidden but still holds a default string, so tag placement is
     * measured from that string, not from info.name.
     */
    public void setData(final BusinessInfo info) {
        businessInfo = info;
        hasLogo = !TextUtils.isEmpty(info.logo);
        if (hasLogo) {
            mTabName.setVisibility(INVISIBLE);
            mTabName.setText(R.string.home_business_tab_default);
            mTabImage.setVisibility(VISIBLE);
            setNormalTabImage();
        } else {
            mTabName.setVisibility(VISIBLE);
            mTabImage.setVisibility(GONE);
            mTabName.setText(info.name);
        }
        // The tag is loaded asynchronously, so its visibility and layout are set in the callback,
        // after this method has returned.
        if (!TextUtils.isEmpty(info.label)) {
            // Requests the bitmap at this view's current width and a 12dp height.
            int tagWidth = getWidth();
            int tagHeight = AndroidUtil.dp2px(getContext(), 12);
            FrescoUtils.getInstance().loadImageBitmap(info.label, tagWidth, tagHeight, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bmp) {
                    if (bmp != null && !bmp.isRecycled()) {
                        mTagIV.setVisibility(VISIBLE);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTagIV.getLayoutParams();
                        layoutParams.height = AndroidUtil.dp2px(getContext(), 12);
                        // Keeps the bitmap's aspect ratio at a fixed 12dp height; a 60x20 bitmap
                        // with 12dp = 36px gives a width of 36*60/20 = 108.
                        layoutParams.width = (int) ((float) layoutParams.height * bmp.getWidth() / bmp.getHeight());

                        String tabName = mTabName.getText().toString();
                        // Same left-margin rule as the first branch of adjustTagMargin, applied
                        // here because the tag width has only just become known.
                        layoutParams.leftMargin = (int) (mTabName.getPaint().measureText(tabName) / 2) + AndroidUtil.dp2px(getContext(), 10);
                        layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 2);
                        mTagIV.setLayoutParams(layoutParams);
                        mTagIV.setImageBitmap(bmp);
                    }
                }

                @Override
                public void onFailure() {
                    mTagIV.setVisibility(GONE);
                }
            });
        } else {
            mTagIV.setVisibility(GONE);
        }
        // Applies the style for the current selection state, so a tab filled while already
        // selected shows as selected.
        updateTextStyle(isSelected());
    }

    /**
     * Fills the tab from a category name only; it leaves hasLogo and businessInfo unchanged, so on
     * a new view the text path styles it.
     */
    public void setData(CategoryStoresParam param) {
        mTabName.setText(param.name);
        mTagIV.setVisibility(GONE);
        updateTextStyle(isSelected());
    }

    /**
     * Only stores the colors; they appear on the next updateTextStyle, which setSelected or
     * setData triggers.
     */
    public void setLaberColors(int normalLabelColor, int selectLabelColor) {
        normalTextColor = normalLabelColor;
        selectedTextColor = selectLabelColor;
    }

    /**
     * Loads the unselected logo at the dp55 width from ScreenDimens, with a height derived from it
     * by proportionalLength. It does nothing if that logo is null or already shown.
     */
    public void setNormalTabImage() {
        if (businessInfo.logo != null && !businessInfo.logo.equals(currentLogoUrl)) {
            currentLogoUrl = businessInfo.logo;
            imageWidth = ScreenDimens.getInstance().dp55;
            imageHeight = ScreenDimens.getInstance().proportionalLength(55, 20, imageWidth);
            applyImageSize();
            mTabImage.setImageUrl(businessInfo.logo, imageWidth, imageHeight);
        }
    }

    /**
     * Sets the height of the first child, the root inflated from the layout; its params are cast
     * to RelativeLayout.LayoutParams.
     */
    public void setRootLayoutParamHeight(int height) {
        View rootView = getChildAt(0);

        LayoutParams lp = (LayoutParams)rootView.getLayoutParams();
        lp.height = height;
        rootView.setLayoutParams(lp);
    }

    /**
     * Same as setNormalTabImage but with selectedLogo and the dp80 width, so switching selection
     * swaps both URL and size.
     */
    public void setSelectTabImage() {
        if (businessInfo.selectedLogo != null && !businessInfo.selectedLogo.equals(currentLogoUrl)) {
            currentLogoUrl = businessInfo.selectedLogo;
            imageWidth = ScreenDimens.getInstance().dp80;
            imageHeight = ScreenDimens.getInstance().proportionalLength(55, 20, imageWidth);
            applyImageSize();
            mTabImage.setImageUrl(businessInfo.selectedLogo, imageWidth, imageHeight);
        }
    }

    /**
     * Calls super first so the normal selected state still updates, then restyles the tab to
     * match.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateTextStyle(selected);
    }

    /**
     * Selected text is bold, 22dp, in selectedTextColor; unselected text is normal weight, 14dp.
     * Each text change re-runs adjustTagMargin because the name's width changes.
     */
    private void updateTextStyle(boolean selected) {
        if (selected) {
            if (hasLogo) {
                setSelectTabImage();
            } else {
                mTabName.setTextColor(selectedTextColor);
                mTabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                adjustTagMargin();
            }
        } else {
            if (hasLogo) {
                setNormalTabImage();
            } else {
                mTabName.setTextColor(normalTextColor);
                mTabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                adjustTagMargin();
            }
        }
    }

    /**
     * Assumes the image's parent is a FrameLayout, because the params are cast to
     * FrameLayout.LayoutParams.
     */
    private void applyImageSize() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTabImage.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageHeight;
        mTabImage.setLayoutParams(lp);
    }
}
