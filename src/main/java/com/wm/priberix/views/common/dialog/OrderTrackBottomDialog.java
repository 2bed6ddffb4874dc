/*
 * Bottom-anchored, full-width dialog that shows an order's trace in a timeline view and closes
 * from its close icon. The layout is inflated and bound in the constructor, so showTrace can be
 * called before or after show().
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.OrderTraceVO;
import com.wm.priberix.pages.mine.order.orderdetail.view.OrderTimeLineView;

public class OrderTrackBottomDialog extends Dialog {

    @BindView(R.id.timeline_list_view)
    OrderTimeLineView timelineListView;

    public OrderTrackBottomDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        // The content is set here rather than in onCreate, so timelineListView is bound as soon as
        // the dialog is constructed.
        setContentView(R.layout.dialog_order_track_bottom);
        ButterKnife.bind(this, OrderTrackBottomDialog.this);
    }

    public void showTrace(OrderTraceVO orderTrace, String orderId) {
        // Passes the trace and order id straight to the timeline view, which does the rendering.
        timelineListView.setFeed(orderTrace, orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();

            // Only the width is forced to the screen width; the height stays as the theme and
            // layout give it.
            lp.width = AndroidUtil.getScreenWidth(getContext());
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(lp);
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
