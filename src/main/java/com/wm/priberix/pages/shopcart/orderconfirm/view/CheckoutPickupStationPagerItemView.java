/*
 * Renders one pickup station as a pager card with the same logo, name, distance and address as the
 * list row. The checked station shows the tvSelect label, and any other station shows a confirm
 * button. Pressing that button hands this view and its station to the OnConfirmClickListener, if
 * one is set. The listener is read at click time, so setOnConfirmClickListener can be called
 * before or after setData.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.checkout.PackageStationVO;
import com.wm.priberix.views.GradientButton;

public class CheckoutPickupStationPagerItemView extends FrameLayout {
    @BindView(R.id.bt_confirm)
    GradientButton btConfirm;
    @BindView(R.id.logo_iv)
    NetImageView ivLogo;
    private OnConfirmClickListener listener;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Logo border width in pixels, derived from 1 dp in initView.
     */
    int strokeWidth;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_item_name)
    TextView tvName;
    @BindView(R.id.tv_select)
    TextView tvSelect;

    public interface OnConfirmClickListener {
        void onConfirmClick(CheckoutPickupStationPagerItemView checkoutPickupStationPagerItemView, PackageStationVO packageStationVO);
    }

    public CheckoutPickupStationPagerItemView(Context context) {
        super(context);
        initView(context);
    }

    public CheckoutPickupStationPagerItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setData(final PackageStationVO stationVO, String distance) {
        int size = AndroidUtil.dp2px(getContext(), 40);
        this.ivLogo.setImageUrl(stationVO.stationStoreLogo, size, size);
        this.ivLogo.setCircle("#FFEEEEEE", this.strokeWidth, "#FFFFFF");
        this.tvName.setText(stationVO.stationStoreName);
        this.tvDistance.setText(distance);
        this.tvAddress.setText(stationVO.stationAddress);
        // A checked station returns early without touching the confirm button's click listener. A
        // handler from an earlier unchecked setData call stays attached, but the button is hidden
        // with GONE.
        if (stationVO.checked) {
            this.tvSelect.setVisibility(View.VISIBLE);
            this.btConfirm.setVisibility(View.GONE);
            return;
        }
        this.tvSelect.setVisibility(View.GONE);
        this.btConfirm.setVisibility(View.VISIBLE);
        // Each unchecked setData call replaces the previous click listener. stationVO is final so
        // the anonymous class can capture the station passed in this call.
        this.btConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckoutPickupStationPagerItemView.this.listener != null) {
                    CheckoutPickupStationPagerItemView.this.listener.onConfirmClick(CheckoutPickupStationPagerItemView.this, stationVO);
                }
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_checkout_pickup_station_pager_item, this);
        ButterKnife.bind(this, this);
        this.strokeWidth = AndroidUtil.dp2px(context, 1);
        // The background is set in code after binding, which gives the card root the
        // common_white_8 drawable.
        this.rlRoot.setBackgroundResource(com.priberix.framework.R.drawable.common_white_8);
    }
}
