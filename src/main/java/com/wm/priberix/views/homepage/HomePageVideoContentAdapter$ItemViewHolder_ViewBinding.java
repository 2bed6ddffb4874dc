/*
 * Connects the ItemViewHolder's fields to the views of one inflated card. The constructor looks up
 * each view by id in the source view and requires it to exist with the given type, storing it on
 * the target. unbind clears every field and forgets the target.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class HomePageVideoContentAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    private HomePageVideoContentAdapter.ItemViewHolder target;

    @UiThread
    public HomePageVideoContentAdapter$ItemViewHolder_ViewBinding(HomePageVideoContentAdapter.ItemViewHolder target,
            View source) {
        this.target = target;

        // Each lookup fails with an error naming the field in the quoted description if the id is
        // missing or has another type.
        target.contanier = Utils.findRequiredViewAsType(source, R.id.contanier, "field 'contanier'",
                RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", NetImageView.class);
        target.playImage = Utils.findRequiredViewAsType(source, R.id.playImage, "field 'playImage'", ImageView.class);
        target.visitCount = Utils.findRequiredViewAsType(source, R.id.visitCount, "field 'visitCount'", TextView.class);
        target.commentConut = Utils.findRequiredViewAsType(source, R.id.comment_conut, "field 'commentConut'",
                TextView.class);
        target.likeConut = Utils.findRequiredViewAsType(source, R.id.like_conut, "field 'likeConut'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageVideoContentAdapter.ItemViewHolder target = this.target;
        // A second unbind call throws, since the target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.contanier = null;
        target.title = null;
        target.image = null;
        target.playImage = null;
        target.visitCount = null;
        target.commentConut = null;
        target.likeConut = null;
    }
}
