/*
 * Lists an order's bill lines, one row per item, and can show a delivery-man button.
 * bindOrderItems hides the whole view when the list is null or empty. Otherwise it rebuilds the
 * rows from scratch and sets up the button from OrderBtnInfoVO. The URL it stores in btnUrl is
 * what a later tap forwards to the navigator.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.OrderBtnInfoVO;
import com.wm.priberix.business.dto.OrderItemVO;
import com.wm.priberix.views.order.OrderStyleUtil;

import java.util.List;

public class OrderDetailOrderInfoItem extends FrameLayout {

    @BindView(R.id.ll_bill_container)
    LinearLayout llBillContainer;

    @BindView(R.id.tv_action_courier_home)
    TextView tvActionCourierHome;
    private Context context;
    private String btnUrl;
    public OrderDetailOrderInfoItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.order_detail_order_info, this);
        ButterKnife.bind(this, this);
        this.context = context;
    }

    public void bindOrderItems(OrderBtnInfoVO deliveryManDetailBtnVO, List<OrderItemVO> orderItemVOList) {
        //如果为空列表
        if (orderItemVOList == null || orderItemVOList.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        //先清除子控件
        if (llBillContainer.getChildCount() > 0) {
            llBillContainer.removeAllViews();
        }

        for (OrderItemVO vo : orderItemVOList) {
            // Null entries are skipped, so a list holding only nulls leaves the view visible but
            // with no rows.
            if (vo == null) {
                continue;
            }
            SimpleDoubleTextViewItem item = new SimpleDoubleTextViewItem(context);
            item.setPadding(0, AndroidUtil.dp2px(context, 18), 0, 0);
            item.bindItem(vo);
            llBillContainer.addView(item);
        }

        // The button shows only when the VO is non-null, btnShow is true and btnTitle is
        // non-empty. When it is hidden, btnUrl keeps the value from any earlier bind, but a gone
        // view cannot be tapped.
        if(deliveryManDetailBtnVO != null && deliveryManDetailBtnVO.btnShow && !TextUtils.isEmpty(deliveryManDetailBtnVO.btnTitle)){
            btnUrl = deliveryManDetailBtnVO.btnUrl;
            tvActionCourierHome.setVisibility(VISIBLE);
            tvActionCourierHome.setTextColor(OrderStyleUtil.getTitleColor(context, deliveryManDetailBtnVO.btnColorType));
            tvActionCourierHome.setText(deliveryManDetailBtnVO.btnTitle);
        }else {
            tvActionCourierHome.setVisibility(GONE);
        }

    }


    @OnClick(R.id.tv_action_courier_home)
    public void onViewClicked() {
        // This handler runs only from the visible button, and the button is only made visible
        // after btnUrl has been assigned.
        GANavigator.getInstance().forward(btnUrl);
    }
}
