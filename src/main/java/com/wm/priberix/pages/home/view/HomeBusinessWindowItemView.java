/*
 * Shows one business entry, with its name, description and logo, as a cell of the business list.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;

/**
 * 首页业态信息列表 单项View
 */
public class HomeBusinessWindowItemView extends FrameLayout {
    @BindView(R.id.business_window_item_icon) NetImageView mIconIV;
    @BindView(R.id.business_window_item_title) TextView mTitleTV;
    @BindView(R.id.business_window_item_desc) TextView mDescTV;

    public HomeBusinessWindowItemView(Context context) {
        super(context);
        initView(context);
    }

    public HomeBusinessWindowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the item layout into this view and binds the icon and text fields.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_home_business_window_item, this);
        ButterKnife.bind(this, this);
    }

    /**
     * A null entry leaves the views as they are.
     */
    public void setData(BusinessInfo businessInfo) {
        if (businessInfo != null) {
            mTitleTV.setText(businessInfo.name);
            mDescTV.setText(businessInfo.description);
            // The logo is requested at 28x39 dp converted to pixels and stretched to that size
            // with FIT_XY.
            int width = AndroidUtil.dp2px(getContext(), 28);
            int height = AndroidUtil.dp2px(getContext(), 39);
            mIconIV.setScaleType(ScalingUtils.ScaleType.FIT_XY);
            mIconIV.setImageUrl(businessInfo.logo, width, height);
        }
    }
}
