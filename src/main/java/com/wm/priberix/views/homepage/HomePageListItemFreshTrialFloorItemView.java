/*
 * A single fresh-trial card showing a product image, name, current price and struck-through
 * original price, an optional purchase limit, a buy button and a sales-progress bar. The
 * constructor inflates the layout, binds the views, sets the card's 145dp height and margins,
 * styles the two shadow views and fixes the image size and corner radius. setData then fills every
 * view from one FreshTrialInfo, and tapping the card opens the detail page for the activity last
 * given to setData.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.homepage.FreshTrialInfo;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.GradientColorHorizontalProgressView;

import java.util.Locale;

public class HomePageListItemFreshTrialFloorItemView extends FrameLayout {

    @BindView(R.id.shadow_view)
    View mShadowView;
    @BindView(R.id.shadow_image_view)
    View mShadowImageView;

    @BindView(R.id.fresh_trial_container)
    RelativeLayout mFreshTrialContainer;

    @BindView(R.id.fresh_trial_image)
    NetImageView mFreshTrialImage;

    @BindView(R.id.fresh_trial_title)
    TextView mFreshTrialTitle;

    @BindView(R.id.fresh_trial_current_price)
    TextView mFreshTrialCurrentPrice;

    @BindView(R.id.fresh_trial_origin_price)
    TextView mFreshTrialOriginPrice;

    @BindView(R.id.fresh_trial_buy_desc)
    TextView mFreshTrialBuyDesc;

    @BindView(R.id.fresh_trial_buy)
    TextView mFreshTrialBuy;

    @BindView(R.id.fresh_trial_progress)
    GradientColorHorizontalProgressView mFreshTrialProgress;

    @BindView(R.id.fresh_trial_progress_desc)
    TextView mFreshTrialProgressDesc;

    /**
     * Activity last bound; the click handler reads its actId, so a tap is meaningful only after
     * setData.
     */
    private FreshTrialInfo trialInfo;
    /**
     * Pixel sizes are computed once in init and reused on every setData call.
     */
    private int cornerRadius;
    private int imageWidth;
    private int imageHeight;

    public HomePageListItemFreshTrialFloorItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public void setData(FreshTrialInfo info) {
        trialInfo = info;

        mFreshTrialImage.setCornersRadius(cornerRadius);
        // The image is requested at 100dp by 100dp and stretched to the view with FIT_XY.
        mFreshTrialImage.setImageUrl(info.wareIconUrl, imageWidth, imageHeight);
        mFreshTrialTitle.setText(info.wareName);
        PriceFormatter.setPriceCents(mFreshTrialCurrentPrice,info.warePrice,10,21,10);
        //描线的原价
        mFreshTrialOriginPrice.setText(String.format(Locale.US, "$%.2f", info.showWarePrice / 100.0));
        // Strike-through is added to the existing paint flags rather than replacing them.
        mFreshTrialOriginPrice.getPaint().setFlags(mFreshTrialOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //限购值大于0,显示值
        if (info.limitCount > 0) {
            mFreshTrialBuyDesc.setVisibility(VISIBLE);
            mFreshTrialBuyDesc.setText(String.format("限购%1$s件",info.limitCount));
        } else {
            mFreshTrialBuyDesc.setVisibility(GONE);
        }

        // Only status 1 enables the button and gives it white text; any other value disables it
        // and uses the annotation color.
        mFreshTrialBuy.setEnabled(info.buyBtnStatus == 1);
        mFreshTrialBuy.setTextColor(getResources().getColor(info.buyBtnStatus == 1 ? com.priberix.framework.R.color.white : com.priberix.framework.R.color.color_text_annotation));
        mFreshTrialBuy.setText(info.buyBtnContent);

        // saleRate drives both the bar and the text beneath it.
        mFreshTrialProgress.setProgressValue(info.saleRate);

        // The percent sign is passed as an argument so the format string does not read it as a
        // specifier; a saleRate of 35 shows as 已被抢35%.
        mFreshTrialProgressDesc.setText(String.format("已被抢%1$s%2$s", info.saleRate, "%"));
    }

    private void init(Context context) {
        inflate(context, R.layout.home_page_float_fragment_fresh_trial_item_view, this);
        // Binding must come before adjustLayout and applyShadowStyle, which read the layout params
        // of the bound views.
        ButterKnife.bind(this, this);

        adjustLayout();

        applyShadowStyle();

        imageWidth = AndroidUtil.dp2px(getContext(),100);
        imageHeight = AndroidUtil.dp2px(getContext(),100);
        cornerRadius = AndroidUtil.dp2px(getContext(), 8);
        mFreshTrialImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page id is appended from trialInfo, so this relies on setData having
                // run.
                String uri = "app://DMFreshTrialDetailPage?id="+trialInfo.actId;
                Main.getInstance().getGANavigator().forward(uri);
            }
        });
    }

    private void adjustLayout(){
        int itemHeight = AndroidUtil.dp2px(getContext(), 145);
        // The card fixes its own height at 145dp, the same height the floor gives each slot.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        // The cast relies on the container's layout params being FrameLayout ones; it is inset
        // 10dp on each side and 15dp from the top.
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) mFreshTrialContainer.getLayoutParams();
        containerParams.leftMargin = AndroidUtil.dp2px(getContext(),10);
        containerParams.rightMargin = AndroidUtil.dp2px(getContext(),10);
        containerParams.topMargin = AndroidUtil.dp2px(getContext(),15);
        mFreshTrialContainer.setLayoutParams(containerParams);
    }

    private void applyShadowStyle() {
        // Both shadow views use the same shadow drawable. The wide one is inset 20dp on the left
        // and 5dp on the right, and the image one is a 120dp square offset 5dp left and 13dp down,
        // 20dp larger than the 100dp image.
        FrameLayout.LayoutParams shadowParams = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        shadowParams.leftMargin = AndroidUtil.dp2px(getContext(), 20);
        shadowParams.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(shadowParams);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.shadow));

        FrameLayout.LayoutParams shadowImageParams = (FrameLayout.LayoutParams) mShadowImageView.getLayoutParams();
        shadowImageParams.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        shadowImageParams.topMargin = AndroidUtil.dp2px(getContext(), 13);
        shadowImageParams.width = AndroidUtil.dp2px(getContext(), 120);
        shadowImageParams.height = AndroidUtil.dp2px(getContext(), 120);
        mShadowImageView.setLayoutParams(shadowImageParams);
        mShadowImageView.setBackground(getResources().getDrawable(R.drawable.shadow));
    }
}
