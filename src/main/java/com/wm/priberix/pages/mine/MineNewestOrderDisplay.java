/*
 * Card for the newest order: status title, description, update time, icon and an optional action
 * button. setData fills and shows it, or hides it when the info is null, switched off or has no
 * orderAction. Tapping the card forwards to orderAction. The button either fetches the delivery
 * contact when a phone number is present or forwards to statusAction, and repeated taps flagged by
 * CommonUtils2 are dropped.
 */
package com.wm.priberix.pages.mine;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.my.MineOrderStatusInfo;
import com.wm.priberix.business.dto.my.NewestOrderOfDeliverInfo;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.pages.mine.order.DeliveryPhoneCaller;

public class MineNewestOrderDisplay extends FrameLayout {
    @BindView(R.id.order_status_title)
    TextView orderStatusTitle;
    @BindView(R.id.order_status_content)
    TextView orderStatusContent;
    @BindView(R.id.order_status_time)
    TextView orderStatusTime;
    @BindView(R.id.order_status_button)
    TextView orderStatusButton;
    @BindView(R.id.order_status_noc)
    TextView orderStatusNoc;
    @BindView(R.id.niv_order_status_icon)
    NetImageView nivOrderStatusIcon;
    /**
     * The status on display; null while the card is hidden, so a card tap then does nothing.
     */
    private MineOrderStatusInfo orderStatus;
    private NewestOrderOfDeliverInfo deliverInfo;

    public MineNewestOrderDisplay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view and bound before initClickListener, which uses
        // orderStatusButton.
        View.inflate(context, R.layout.widget_my_order_status_new, this);
        ButterKnife.bind(this, this);
        initClickListener();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderStatus == null || TextUtils.isEmpty(orderStatus.orderAction)) {
                    return;
                }
                GANavigator.getInstance().forward(orderStatus.orderAction);
            }
        });
    }

    public void setData(MineOrderStatusInfo orderStatus) {
        // Any of three conditions hides the card: no data, showOrderInfo off, or an empty
        // orderAction.
        if (orderStatus == null || !orderStatus.showOrderInfo || StringUtil.isEmpty(orderStatus.orderAction)) {
            hide();
            return;
        }
        this.orderStatus = orderStatus;
        setVisibility(VISIBLE);
        // May be null; the button's click handler checks it before use.
        this.deliverInfo = orderStatus.hidePhoneParam;
        orderStatusTitle.setText(orderStatus.statusName);
        orderStatusContent.setText(orderStatus.statusDesc);
        orderStatusTime.setText(orderStatus.orderUpdateTime);
        nivOrderStatusIcon.setImageUrl(orderStatus.statusImg);

        // With no action text the button is GONE, so it takes no space.
        if (TextUtils.isEmpty(orderStatus.statusActionText)) {
            orderStatusButton.setVisibility(GONE);
        } else {
            orderStatusButton.setVisibility(VISIBLE);
            orderStatusButton.setText(orderStatus.statusActionText);

        }
    }

    private void initClickListener() {
        orderStatusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that CommonUtils2.isFrequentClick(1000) flags are dropped.
                if (CommonUtils2.isFrequentClick(1000)) {
                    return;
                }
                // The phone path takes priority: statusAction is used only when no delivery phone
                // number is present.
                if (deliverInfo != null && !StringUtil.isEmpty(deliverInfo.phoneNo)) {
                    DeliveryPhoneCaller phoneCall = new DeliveryPhoneCaller(getContext());
                    phoneCall.fetchDeliveryContact(deliverInfo.phoneNo, deliverInfo.orderId, 3);
                } else if (orderStatus != null && !TextUtils.isEmpty(orderStatus.statusAction)) {
                    GANavigator.getInstance().forward(orderStatus.statusAction);
                }
            }
        });
    }

    /**
     * Clearing orderStatus makes later card taps and the button's statusAction path do nothing
     * until setData runs again.
     */
    public void hide() {
        this.setVisibility(View.GONE);
        this.orderStatus = null;
    }

}
