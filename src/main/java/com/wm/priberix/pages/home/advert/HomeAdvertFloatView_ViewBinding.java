/*
 * Butter Knife binding that fills imageFloatView from source by id, requiring a NetImageView, and
 * clears it again in unbind.
 */
package com.wm.priberix.pages.home.advert;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;

public class HomeAdvertFloatView_ViewBinding implements Unbinder {
    private HomeAdvertFloatView target;

    @UiThread
    public HomeAdvertFloatView_ViewBinding(HomeAdvertFloatView target, View source) {
        this.target = target;

        target.imageFloatView = Utils.findRequiredViewAsType(source, R.id.image_float_view,
                "field 'imageFloatView'", NetImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeAdvertFloatView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw IllegalStateException instead of
        // clearing twice.
        this.target = null;

        target.imageFloatView = null;
    }
}
