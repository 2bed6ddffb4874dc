/*
 * Binds SingleContentItemView in the ButterKnife manner: the constructor finds each required view
 * id in source, stores it in the target's fields, and wires the like and card views to the
 * target's click methods. The two clicked views are also kept here so that unbind can remove their
 * listeners. unbind clears every field and listener, and calling it a second time throws.
 */
package com.wm.priberix.views.homepage.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;

public class SingleContentItemView_ViewBinding implements Unbinder {
    private SingleContentItemView target;

    /**
     * Held only so unbind can detach the listeners; item_layout has no matching field on the
     * target, so this is its only reference.
     */
    private View itemLikeView;
    private View itemLayoutView;

    @UiThread
    public SingleContentItemView_ViewBinding(final SingleContentItemView target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the quoted field if the id is absent or the
        // view has a different type.
        target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", NetImageView.class);
        target.mItemMarkImage = Utils.findRequiredViewAsType(source, R.id.item_mark_image, "field 'mItemMarkImage'", ImageView.class);
        target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
        target.mItemSubtitle = Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'mItemSubtitle'", TextView.class);
        target.mItemVisit = Utils.findRequiredViewAsType(source, R.id.item_visit, "field 'mItemVisit'", TextView.class);
        target.mItemComment = Utils.findRequiredViewAsType(source, R.id.item_comment, "field 'mItemComment'", TextView.class);
        // item_like is both a field and a click target, so it is found once as a plain View, cast
        // for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.item_like, "field 'mItemLike' and method 'onClickLikeView'");
        target.mItemLike = Utils.castView(view, R.id.item_like, "field 'mItemLike'", TextView.class);
        itemLikeView = view;
        // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
        // a rapid double tap calls onClickLikeView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLikeView();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_layout, "method 'onClickView'");
        itemLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleContentItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are, so a repeated unbind trips the check above
        // instead of running again.
        this.target = null;

        target.mItemImage = null;
        target.mItemMarkImage = null;
        target.mItemTitle = null;
        target.mItemSubtitle = null;
        target.mItemVisit = null;
        target.mItemComment = null;
        target.mItemLike = null;

        itemLikeView.setOnClickListener(null);
        itemLikeView = null;
        itemLayoutView.setOnClickListener(null);
        itemLayoutView = null;
    }
}
