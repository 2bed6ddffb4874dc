/*
 * Connects a HomeStoreTabView to its inflated children and releases that connection later. The
 * constructor finds each required view by id in source and stores it in the target's fields. It
 * also routes clicks on the left and right tab views to OnClickLeft and OnClickRight. unbind
 * clears the same fields and click listeners, and it can only run once.
 */
package com.wm.priberix.pages.home.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class HomeStoreTabView_ViewBinding implements Unbinder {
    private HomeStoreTabView target;

    private View rightTabView;
    private View leftTabView;

    @UiThread
    public HomeStoreTabView_ViewBinding(HomeStoreTabView target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from source, so the layout must contain
        // every bound id.
        target.root = Utils.findRequiredView(source, R.id.store_tab_root, "field 'root'");
        View view = Utils.findRequiredView(source, R.id.right_tab_view, "field 'rightTab' and method 'OnClickRight'");
        target.rightTab = view;
        rightTabView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling the target's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickRight();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.left_tab_view, "field 'leftTab' and method 'OnClickLeft'");
        target.leftTab = view2;
        leftTabView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickLeft();
            }
        });
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImage'", ImageView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeStoreTabView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.root = null;
        target.rightTab = null;
        target.leftTab = null;
        target.rightImage = null;
        target.leftImage = null;

        // The listeners are removed so the tab views no longer reference the target's handlers.
        rightTabView.setOnClickListener(null);
        rightTabView = null;
        leftTabView.setOnClickListener(null);
        leftTabView = null;

        this.target = null;
    }
}
