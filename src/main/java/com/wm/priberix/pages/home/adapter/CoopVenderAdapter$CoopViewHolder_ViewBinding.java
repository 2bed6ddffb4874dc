/*
 * Binds the single vendor image field of a CoopViewHolder from the source view by id, throwing
 * with the field name if the view is missing or of another type. unbind() clears the holder
 * reference first and then the field, and a second call throws because the reference is already
 * null.
 */
package com.wm.priberix.pages.home.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class CoopVenderAdapter$CoopViewHolder_ViewBinding implements Unbinder {
    private CoopVenderAdapter.CoopViewHolder target;

    @UiThread
    public CoopVenderAdapter$CoopViewHolder_ViewBinding(CoopVenderAdapter.CoopViewHolder target, View source) {
        this.target = target;

        target.venderImage = Utils.findRequiredViewAsType(source, R.id.img_venders, "field 'venderImage'", NetImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoopVenderAdapter.CoopViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.venderImage = null;
    }
}
