/*
 * Assigns CateStoreTabView's annotated fields from views found in the given source view. It routes
 * clicks on the left and right tabs to OnClickLeft and OnClickRight through debouncing listeners.
 * unbind clears those fields and listeners and can succeed only once.
 */
package com.wm.priberix.pages.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class CateStoreTabView_ViewBinding implements Unbinder {
    private CateStoreTabView target;

    /**
     * The tab views are kept so unbind can remove the click listeners set here.
     */
    private View leftTabView;
    private View rightTabView;

    @UiThread
    public CateStoreTabView_ViewBinding(final CateStoreTabView target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when the id is missing from the source.
        // castView also throws when the view has the wrong type.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        View view;
        view = Utils.findRequiredView(source, R.id.leftTab, "field 'leftTab' and method 'OnClickLeft'");
        target.leftTab = Utils.castView(view, R.id.leftTab, "field 'leftTab'", LinearLayout.class);
        leftTabView = view;
        // DebouncingOnClickListener ignores clicks arriving in quick succession, so a fast double
        // tap reaches OnClickLeft only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.rightTab, "field 'rightTab' and method 'OnClickRight'");
        target.rightTab = Utils.castView(view, R.id.rightTab, "field 'rightTab'", LinearLayout.class);
        rightTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickRight();
            }
        });
        target.leftLogo = Utils.findRequiredViewAsType(source, R.id.leftLogo, "field 'leftLogo'", ImageView.class);
        target.tvLeftCount = Utils.findRequiredViewAsType(source, R.id.tvLeftCount, "field 'tvLeftCount'", TextView.class);
        target.rightLogo = Utils.findRequiredViewAsType(source, R.id.rightLogo, "field 'rightLogo'", ImageView.class);
        target.tvRightCount = Utils.findRequiredViewAsType(source, R.id.tvRightCount, "field 'tvRightCount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CateStoreTabView target = this.target;
        // Clearing target first makes a second unbind throw instead of acting on fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.leftTab = null;
        target.rightTab = null;
        target.leftLogo = null;
        target.tvLeftCount = null;
        target.rightLogo = null;
        target.tvRightCount = null;

        // Listeners are removed through the kept views because the target's fields were set to
        // null above.
        leftTabView.setOnClickListener(null);
        leftTabView = null;
        rightTabView.setOnClickListener(null);
        rightTabView = null;
    }
}
