/*
 * ButterKnife binder for CourierRewardView. The constructor finds five required views in source
 * and assigns them to the target's fields. unbind clears the reference to the target, then nulls
 * those fields, and may run only once.
 */
package com.wm.priberix.views.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.wm.priberix.R;

public class CourierRewardView_ViewBinding implements Unbinder {
    private CourierRewardView target;

    @UiThread
    public CourierRewardView_ViewBinding(CourierRewardView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted string names the field in the error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvCustomRewardAmount = Utils.findRequiredViewAsType(source, R.id.tvCustomRewardAmount, "field 'tvCustomRewardAmount'", TextView.class);
        target.recyclerViewRewardedNumber = Utils.findRequiredViewAsType(source, R.id.recyclerViewRewardedNumber, "field 'recyclerViewRewardedNumber'", RecyclerView.class);
        target.tvRewardedNumberOfPeople = Utils.findRequiredViewAsType(source, R.id.tvRewardedNumberOfPeople, "field 'tvRewardedNumberOfPeople'", TextView.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourierRewardView target = this.target;
        // A second call to unbind ends here, because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so any later call fails at the
        // check above.
        this.target = null;

        target.recyclerView = null;
        target.tvCustomRewardAmount = null;
        target.recyclerViewRewardedNumber = null;
        target.tvRewardedNumberOfPeople = null;
        target.lottieAnimationView = null;
    }
}
