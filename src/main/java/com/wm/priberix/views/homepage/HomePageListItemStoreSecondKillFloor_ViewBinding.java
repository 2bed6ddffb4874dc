/*
 * Fills the ten annotated view fields of HomePageListItemStoreSecondKillFloor from a source view
 * and later clears them. ButterKnife.bind(this, this) in that class applies this binding after its
 * layout has been inflated. Each lookup is required, so an id absent from source makes the
 * constructor fail rather than leave a field null. unbind can run once per binding.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.views.CountDownDayView;
import com.zcw.togglebutton.ToggleButton;

public class HomePageListItemStoreSecondKillFloor_ViewBinding implements Unbinder {
    /**
     * Kept until unbind. A null value marks the bindings as already cleared.
     */
    private HomePageListItemStoreSecondKillFloor target;

    @UiThread
    public HomePageListItemStoreSecondKillFloor_ViewBinding(HomePageListItemStoreSecondKillFloor target, View source) {
        this.target = target;

        // mShadowView is declared as a plain View, so it uses the untyped lookup. The other nine
        // fields are also checked against their declared class.
        target.mShadowView = Utils.findRequiredView(source, R.id.view_p_shadow, "field 'mShadowView'");
        target.mSecondKillPlanTime = Utils.findRequiredViewAsType(source, R.id.linear_layout_tabs, "field 'mSecondKillPlanTime'", LinearLayout.class);
        target.mSecondKillCountDown = Utils.findRequiredViewAsType(source, R.id.relative_layout_seckill_countdown, "field 'mSecondKillCountDown'", RelativeLayout.class);
        target.mSecondKillCountDownLabel = Utils.findRequiredViewAsType(source, R.id.text_seckill_beginning_label, "field 'mSecondKillCountDownLabel'", TextView.class);
        target.mSecondKillCountDownView = Utils.findRequiredViewAsType(source, R.id.view_seckill_count_down, "field 'mSecondKillCountDownView'", CountDownDayView.class);
        target.mSecondKillRemainerView = Utils.findRequiredViewAsType(source, R.id.relative_layout_seckill_remainder, "field 'mSecondKillRemainerView'", RelativeLayout.class);
        target.mSecondKillRemainerTitle = Utils.findRequiredViewAsType(source, R.id.text_seckill_reminder_title, "field 'mSecondKillRemainerTitle'", TextView.class);
        target.mSecondKillRemainerSwitch = Utils.findRequiredViewAsType(source, R.id.switcher_seckill_reminder, "field 'mSecondKillRemainerSwitch'", ToggleButton.class);
        target.mSecondKillRemainerTips = Utils.findRequiredViewAsType(source, R.id.text_seckill_reminder_tip, "field 'mSecondKillRemainerTips'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_seckill_products, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first means a second unbind finds null
        // and throws instead of clearing twice.
        HomePageListItemStoreSecondKillFloor target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every bound field is nulled, so the floor holds no references to its child views after
        // unbind.
        target.mShadowView = null;
        target.mSecondKillPlanTime = null;
        target.mSecondKillCountDown = null;
        target.mSecondKillCountDownLabel = null;
        target.mSecondKillCountDownView = null;
        target.mSecondKillRemainerView = null;
        target.mSecondKillRemainerTitle = null;
        target.mSecondKillRemainerSwitch = null;
        target.mSecondKillRemainerTips = null;
        target.mRecyclerView = null;
    }
}
