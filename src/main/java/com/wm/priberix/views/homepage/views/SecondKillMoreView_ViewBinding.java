/*
 * Connects the text_forward view of a SecondKillMoreView to its actionForwardPage method through a
 * debouncing click listener, and removes that listener in unbind. unbind may run only once; a
 * second call throws.
 */
package com.wm.priberix.views.homepage.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class SecondKillMoreView_ViewBinding implements Unbinder {
    private SecondKillMoreView target;

    private View forwardView;

    @UiThread
    public SecondKillMoreView_ViewBinding(final SecondKillMoreView target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing from source; the description string is part of that error
        // message.
        view = Utils.findRequiredView(source, R.id.text_forward, "method 'actionForwardPage'");
        forwardView = view;
        // The debouncing listener drops rapid repeat clicks, so actionForwardPage runs once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionForwardPage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first marks the binding as released, which is what makes the guard above
        // catch a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        forwardView.setOnClickListener(null);
        forwardView = null;
    }
}
