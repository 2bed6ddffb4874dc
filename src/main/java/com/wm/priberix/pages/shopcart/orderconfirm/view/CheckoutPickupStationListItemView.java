/*
 * Renders one pickup station as a list row with a 40 dp circular logo, the name, the given
 * distance text and the address, plus a check icon for the checked station. initView inflates and
 * binds the layout and converts the 1 dp stroke width once. setData then uses that width each time
 * it frames the logo.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.checkout.PackageStationVO;

public class CheckoutPickupStationListItemView extends FrameLayout {
    @BindView(R.id.checkout_pickup_station_list_item_iv_checked)
    ImageView ivChecked;
    @BindView(R.id.logo_iv)
    NetImageView ivLogo;
    /**
     * Logo border width in pixels, converted from 1 dp in initView so every setData call can reuse
     * it.
     */
    int strokeWidth;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_item_name)
    TextView tvName;

    public CheckoutPickupStationListItemView(Context context) {
        super(context);
        initView(context);
    }

    public CheckoutPickupStationListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setData(PackageStationVO stationVO, String distance) {
        // 40 dp in pixels, for example 120 px at a density of 3, is passed as both the width and
        // the height of the logo request.
        int size = AndroidUtil.dp2px(getContext(), 40);
        this.ivLogo.setImageUrl(stationVO.stationStoreLogo, size, size);
        this.ivLogo.setCircle("#FFEEEEEE", this.strokeWidth, "#FFFFFF");
        this.tvName.setText(stationVO.stationStoreName);
        this.tvDistance.setText(distance);
        this.tvAddress.setText(stationVO.stationAddress);
        if (stationVO.checked) {
            // An unchecked row hides the icon with GONE, so it takes no space.
            this.ivChecked.setVisibility(View.VISIBLE);
        } else {
            this.ivChecked.setVisibility(View.GONE);
        }
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_checkout_pickup_station_list_item, this);
        ButterKnife.bind(this, this);
        // This is computed after binding, and setData reads it on every call to draw the circle
        // border.
        this.strokeWidth = AndroidUtil.dp2px(context, 1);
    }
}
