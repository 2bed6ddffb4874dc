/*
 * Assigns the countdown floor's container, label and digit-field views by ID from the source view,
 * and nulls all seven on unbind.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class HomePageListItemCountDownFloor_ViewBinding implements Unbinder {
    private HomePageListItemCountDownFloor target;

    @UiThread
    public HomePageListItemCountDownFloor_ViewBinding(HomePageListItemCountDownFloor target, View source) {
        this.target = target;

        // Each lookup throws if its ID is missing or the view has the wrong type. A layout lacking
        // any one of these views fails at bind time.
        target.mCountDownContainer = Utils.findRequiredViewAsType(source, R.id.countdown_container, "field 'mCountDownContainer'", RelativeLayout.class);
        target.mCountDownLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mCountDownLabel'", TextView.class);
        target.mCountDownHour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'mCountDownHour'", TextView.class);
        target.mCountDownHourLabel = Utils.findRequiredViewAsType(source, R.id.hour_label, "field 'mCountDownHourLabel'", TextView.class);
        target.mCountDownMinute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'mCountDownMinute'", TextView.class);
        target.mCountDownMinuteLabel = Utils.findRequiredViewAsType(source, R.id.minute_label, "field 'mCountDownMinuteLabel'", TextView.class);
        target.mCountDownSecond = Utils.findRequiredViewAsType(source, R.id.second, "field 'mCountDownSecond'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemCountDownFloor target = this.target;
        // The target reference is cleared after the first call, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, floor code that runs afterwards, such as a timer tick or a refresh,
        // would find the views gone.
        target.mCountDownContainer = null;
        target.mCountDownLabel = null;
        target.mCountDownHour = null;
        target.mCountDownHourLabel = null;
        target.mCountDownMinute = null;
        target.mCountDownMinuteLabel = null;
        target.mCountDownSecond = null;
    }
}
