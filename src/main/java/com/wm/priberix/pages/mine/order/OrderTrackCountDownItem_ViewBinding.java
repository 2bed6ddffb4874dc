/*
 * ButterKnife binder for OrderTrackCountDownItem. The constructor looks up the two required child
 * views in source and assigns them to the item's fields, and unbind clears them again. Each binder
 * can be unbound only once.
 */
package com.wm.priberix.pages.mine.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.views.homepage.SimpleCountDownView;

public class OrderTrackCountDownItem_ViewBinding implements Unbinder {
    private OrderTrackCountDownItem target;

    @UiThread
    public OrderTrackCountDownItem_ViewBinding(OrderTrackCountDownItem target, View source) {
        this.target = target;

        // Both lookups are required, so a layout missing either id, or holding a view of another
        // type, fails here during binding instead of later.
        target.countDownTitle = Utils.findRequiredViewAsType(source, R.id.count_down_title, "field 'countDownTitle'", TextView.class);
        target.countdownTimeView = Utils.findRequiredViewAsType(source, R.id.count_down_time_view, "field 'countdownTimeView'", SimpleCountDownView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderTrackCountDownItem target = this.target;
        // A second unbind throws, because the first one already cleared target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countDownTitle = null;
        target.countdownTimeView = null;
    }
}
