/*
 * Fills SimpleCountDownView's three text fields by looking up the required views by id in the
 * source view. unbind nulls them again and forgets the target. A second unbind throws
 * IllegalStateException.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class SimpleCountDownView_ViewBinding implements Unbinder {

    private SimpleCountDownView target;

    @UiThread
    public SimpleCountDownView_ViewBinding(SimpleCountDownView target, View source) {
        this.target = target;

        target.textHour = Utils.findRequiredViewAsType(source, R.id.textHour, "field 'textHour'", TextView.class);
        target.textMinute = Utils.findRequiredViewAsType(source, R.id.textMinute, "field 'textMinute'", TextView.class);
        target.textSecond = Utils.findRequiredViewAsType(source, R.id.textSecond, "field 'textSecond'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleCountDownView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textHour = null;
        target.textMinute = null;
        target.textSecond = null;
    }
}
