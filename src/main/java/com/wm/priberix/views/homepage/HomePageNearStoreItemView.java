/*
 * Shows one nearby store as a card with its logo, name, delivery fee, delivery time and an
 * optional pickup note; a tap records a tracking event and navigates to the store's category page.
 * initView inflates the layout and binds the fields. setData stores the position, store, business
 * and config, then fills the views. forwardNearbyStore reads those stored values, so setData must
 * run before the card can be tapped. HomePageNearStoreView creates one of these per nearby store.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.NearbyStoreInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.tracking.HomeTracker;
import com.wm.priberix.pages.main.Main;

public class HomePageNearStoreItemView extends FrameLayout {
    @BindView(R.id.widget_iv_icon)
    NetImageView mIconIV;
    @BindView(R.id.widget_tv_name)
    TextView     mNameTV;
    @BindView(R.id.widget_tv_delivery_fee)
    TextView     mDeliveryFeeTV;
    @BindView(R.id.widget_tv_delivery_time)
    TextView     mDeliveryTimeTV;
    @BindView(R.id.widget_tv_delivery_type)
    TextView     mDeliveryTypeTV;

    /**
     * The logo's requested size in pixels: 55dp converted for the device density, used for both
     * width and height.
     */
    private int imageSize;

    public HomePageNearStoreItemView(Context context) {
        super(context);
        initView(context);
    }

    public HomePageNearStoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        imageSize = AndroidUtil.dp2px(context, 55);

        // Inflation must come before binding, because ButterKnife looks up the ids among the
        // inflated children.
        inflate(context, R.layout.widget_homepage_near_store, this);
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.view_near_store_container)
    public void forwardNearbyStore() {
        // The tracker gets the navigator's top page, the config and business stored by setData,
        // the string "1", and this card's position as a string.
        new HomeTracker(getContext(), (BasePage) Main.getInstance()
                                                     .getGANavigator().getTopPage(), indexConfig, "1", businessInfo, String.valueOf(position)).track();

        String url = "app://DMNearByCategoryPage?pageStoreId=" + storeInfo.storeId + "&pageVenderId="
                + storeInfo.venderId + "&mBusinessCode=" + businessInfo.businessCode;
        Main.getInstance().getGANavigator().forward(url);
    }

    private BusinessInfo businessInfo;
    private IndexConfigPo indexConfig;
    private NearbyStoreInfo storeInfo;
    /**
     * This store's index in the business's storeNearby list; it is used only for tracking.
     */
    private int position;

    public void setData(int position, NearbyStoreInfo storeInfo, BusinessInfo businessInfo,
                        IndexConfigPo indexConfig) {
        this.position = position;
        this.storeInfo = storeInfo;
        this.businessInfo = businessInfo;
        this.indexConfig = indexConfig;

        // FIT_XY stretches the logo to fill the square whatever its aspect ratio.
        mIconIV.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mIconIV.setImageUrl(storeInfo.logo, imageSize, imageSize);
        mNameTV.setText(storeInfo.storeName);
        // The fee and time descriptions are parsed as HTML so that their markup renders as styled
        // text. The pickup note below is set as plain text.
        mDeliveryFeeTV.setText(Html.fromHtml(storeInfo.deliveryFeeDesc));
        mDeliveryTimeTV.setText(Html.fromHtml(storeInfo.deliveryTimeDesc));
        if (!TextUtils.isEmpty(storeInfo.deliveryPickupDesc)) {
            mDeliveryTypeTV.setVisibility(VISIBLE);
            mDeliveryTypeTV.setText(storeInfo.deliveryPickupDesc);
        } else {
            // INVISIBLE rather than GONE keeps the note's space in the layout when there is no
            // pickup text.
            mDeliveryTypeTV.setVisibility(INVISIBLE);
        }

    }
}
