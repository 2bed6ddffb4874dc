/*
 * Butter Knife binding for HomeAdvertBottomView. The constructor finds the close icon and the
 * advert image in source, stores them into the view's fields, and attaches debounced click
 * listeners that call dismiss and clickAdvertImg. unbind reverses this once, clearing the fields
 * and removing both listeners.
 */
package com.wm.priberix.pages.home.advert;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;

public class HomeAdvertBottomView_ViewBinding implements Unbinder {
    private HomeAdvertBottomView target;
    /**
     * The clicked views are kept here so unbind can remove their listeners after the view's fields
     * are cleared.
     */
    private View closeView;
    private View advertView;

    @UiThread
    public HomeAdvertBottomView_ViewBinding(final HomeAdvertBottomView target, View source) {
        this.target = target;

        // findRequiredView throws with the given description if the layout lacks this id, and
        // castView checks the view's type before it is assigned.
        View view = Utils.findRequiredView(source, R.id.icon_close, "field 'iconClose' and method 'dismiss'");
        target.iconClose = Utils.castView(view, R.id.icon_close, "field 'iconClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });


        View view2 = Utils.findRequiredView(source, R.id.image_advert, "field 'imageAdvert' and method 'clickAdvertImg'");
        target.imageAdvert = Utils.castView(view2, R.id.image_advert, "field 'imageAdvert'", NetImageView.class);
        advertView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAdvertImg();
            }
        });


    }

    @CallSuper
    @Override
    public void unbind() {
        HomeAdvertBottomView target = this.target;
        // A second unbind throws, because target is nulled on the first call before anything else
        // is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconClose = null;
        target.imageAdvert = null;

        closeView.setOnClickListener(null);
        closeView = null;
        advertView.setOnClickListener(null);
        advertView = null;
    }
}
