/*
 * Connects FootPrintGroupView's checkbox, date text and checkbox area to the views with those ids
 * inside source. Clicks on the area are routed to onGroupViewClicked through a debouncing
 * listener. A missing or wrongly typed view makes the constructor throw with the field name.
 * unbind clears the fields and the listener once, and a second call throws IllegalStateException.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wm.priberix.R;

public class FootPrintGroupView_ViewBinding implements Unbinder {
    private FootPrintGroupView target;

    private View checkBoxLayoutClickView;

    @UiThread
    public FootPrintGroupView_ViewBinding(final FootPrintGroupView target, View source) {
        this.target = target;

        View view;
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // check_box_layout is both a field and the click source, so it is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.check_box_layout, "field 'checkBoxLayout' and method 'onGroupViewClicked'");
        target.checkBoxLayout = Utils.castView(view, R.id.check_box_layout, "field 'checkBoxLayout'", RelativeLayout.class);
        checkBoxLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGroupViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FootPrintGroupView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a repeated unbind fails at the check above.
        this.target = null;

        target.checkBox = null;
        target.tvTime = null;
        target.checkBoxLayout = null;

        // Removing the listener stops clicks from reaching a target whose fields are cleared.
        checkBoxLayoutClickView.setOnClickListener(null);
        checkBoxLayoutClickView = null;
    }
}
