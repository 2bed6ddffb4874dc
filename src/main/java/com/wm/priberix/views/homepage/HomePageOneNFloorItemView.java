/*
 * Shows one ware item for a home-page floor: an extra icon, the ware image with corner tags, its
 * name, a price label, the promotion price, a struck-through original price, and a divider that
 * can be hidden. setData stores the business and config, then fills the views. A tap hands three
 * of the views and the stored data to HomePageGotoManager, so setData must run before any tap.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.TagsImageView;

public class HomePageOneNFloorItemView extends RelativeLayout {
    @BindView(R.id.widget_ware_icon)
    NetImageView mExtraImage;

    @BindView(R.id.widget_ware_image)
    TagsImageView mWareImage;

    @BindView(R.id.widget_wares_name)
    TextView      mWareName;

    @BindView(R.id.widget_current_price_label)
    TextView      mCurrentPriceLabel;

    @BindView(R.id.widget_current_price)
    TextView      mCurrentPrice;

    @BindView(R.id.widget_origin_price)
    TextView      mOrginPrice;

    @BindView(R.id.view_divider_horizontal_line)
    View          mDividerHorizontalLine;

    public HomePageOneNFloorItemView(Context context) {
        // Delegates with null attrs, so both constructors reach initView exactly once.
        this(context, null);
    }

    public HomePageOneNFloorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_layout_homepage_list_view_item_horizontal_scroll_view_item_multipl, this);
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.view_ware_scrollable_item_container)
    public void forwardOneNFloor() {
        // The image, name and price views are set on the shared HomePageGotoManager singleton
        // immediately before handleGotoWithInfo. Because the manager is shared, these setters must
        // directly precede that call, and the next item tapped replaces them.
        HomePageGotoManager.getInstance().setRootView(mWareImage);
        HomePageGotoManager.getInstance().setContentView(mWareName);
        HomePageGotoManager.getInstance().setFooterView(mCurrentPrice);
        HomePageGotoManager.getInstance().handleGotoWithInfo(indexConfig, businessInfo);
    }

    private IndexConfigPo indexConfig;
    private BusinessInfo  businessInfo;

    public void setData(BusinessInfo businessInfo, IndexConfigPo indexConfig) {
        this.businessInfo = businessInfo;
        this.indexConfig = indexConfig;
        // The icon is requested at the 60dp size from ScreenDimens and the ware image at the 85dp
        // size.
        mExtraImage.setImageUrl(indexConfig.extraImgUrl, ScreenDimens.getInstance().dp60, ScreenDimens.getInstance().dp60);
        mWareImage.setImageUrl(indexConfig.spImgUrl, ScreenDimens.getInstance().dp85, ScreenDimens.getInstance().dp85);
        // Without additional data, only the two images are set. Name, label and prices keep
        // whatever they held before, for example from an earlier setData.
        if (indexConfig.additional != null) {
            mWareImage.setImageTags(indexConfig.additional.cornerSign);
            mWareName.setText(indexConfig.additional.name);
            // adText comes from the config itself rather than from additional, yet it is set only
            // inside this branch.
            mCurrentPriceLabel.setText(indexConfig.adText);
            PriceFormatter.setPrice(mCurrentPrice, indexConfig.additional.promotionPrice, 10, 21);
            PriceFormatter.setStrikethroughPrice(mOrginPrice, indexConfig.additional.price);
        }
    }

    /**
     * GONE removes both the line and its space. Nothing in this class shows it again, so a reused
     * item keeps it hidden.
     */
    public void hideDivider() {
        mDividerHorizontalLine.setVisibility(GONE);
    }
}
