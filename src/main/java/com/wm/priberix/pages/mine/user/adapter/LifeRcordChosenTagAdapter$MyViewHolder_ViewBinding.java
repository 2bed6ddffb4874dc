/*
 * Binds the chosen-tag list item's name text, image and root layout into
 * LifeRcordChosenTagAdapter.MyViewHolder by resource id, and unbind() nulls them again. The root
 * view must be a LinearLayout, or the typed lookup throws.
 */
package com.wm.priberix.pages.mine.user.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;

public class LifeRcordChosenTagAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private LifeRcordChosenTagAdapter.MyViewHolder holder;

    @UiThread
    public LifeRcordChosenTagAdapter$MyViewHolder_ViewBinding(LifeRcordChosenTagAdapter.MyViewHolder holder, View source) {
        // Each lookup is required, so the item layout must contain all three ids with views of the
        // listed classes.
        this.holder = holder;
        holder.tvWareName = Utils.findRequiredViewAsType(source, R.id.tvWareName, "field 'tvWareName'", TextView.class);
        holder.netImageView = Utils.findRequiredViewAsType(source, R.id.netImageView, "field 'netImageView'", NetImageView.class);
        holder.rooLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rooLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind() finds the holder already cleared and throws.
        LifeRcordChosenTagAdapter.MyViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.tvWareName = null;
        holder.netImageView = null;
        holder.rooLayout = null;
    }
}
