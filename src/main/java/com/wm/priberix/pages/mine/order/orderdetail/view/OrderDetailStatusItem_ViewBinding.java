/*
 * Binds seven view fields of OrderDetailStatusItem by id and registers no click handlers. Six of
 * the lookups check the type of the view found, while llOrderStateTip is fetched as a plain View,
 * so any view with that id is accepted.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.views.order.MTCardTipView;

public class OrderDetailStatusItem_ViewBinding implements Unbinder {
    private OrderDetailStatusItem target;

    @UiThread
    public OrderDetailStatusItem_ViewBinding(OrderDetailStatusItem target, View source) {
        this.target = target;

        // Each quoted description names the field in the error raised when its id is missing or
        // the view found has the wrong type.
        target.tvOrderStateTip = Utils.findRequiredViewAsType(source, R.id.tv_order_state_tip, "field 'tvOrderStateTip'", TextView.class);
        target.llOrderStateTip = Utils.findRequiredView(source, R.id.ll_order_state_tip, "field 'llOrderStateTip'");
        target.btnsListContainer = Utils.findRequiredViewAsType(source, R.id.action_btn_list, "field 'btnsListContainer'", BtnsListCotainer.class);
        target.tvOrderStateDes = Utils.findRequiredViewAsType(source, R.id.tv_order_state_des, "field 'tvOrderStateDes'", TextView.class);
        target.foldTextView = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'foldTextView'", FoldTextView.class);
        target.tipNetImageView = Utils.findRequiredViewAsType(source, R.id.img_order_state, "field 'tipNetImageView'", NetImageView.class);
        target.mtCardTipView = Utils.findRequiredViewAsType(source, R.id.mtcardtview, "field 'mtCardTipView'", MTCardTipView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works once only: clearing target first makes a repeat call throw.
        OrderDetailStatusItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point every status field is null. This is why the content view checks its
        // status item for null before calling refreshBtnList or release.
        target.tvOrderStateTip = null;
        target.llOrderStateTip = null;
        target.btnsListContainer = null;
        target.tvOrderStateDes = null;
        target.foldTextView = null;
        target.tipNetImageView = null;
        target.mtCardTipView = null;
    }
}
