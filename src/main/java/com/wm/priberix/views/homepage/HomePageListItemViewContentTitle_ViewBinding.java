/*
 * Connects HomePageListItemViewContentTitle's view fields to views found by id under the source
 * view, and routes clicks on item_more to onClickMore through ButterKnife's debouncing listener,
 * which drops rapid repeat clicks. unbind undoes this by clearing the fields and that listener; a
 * second unbind throws.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;

public class HomePageListItemViewContentTitle_ViewBinding implements Unbinder {
    private HomePageListItemViewContentTitle target;

    /**
     * Kept so that unbind can remove the click listener after the target's field has been cleared.
     */
    private View moreView;

    @UiThread
    public HomePageListItemViewContentTitle_ViewBinding(HomePageListItemViewContentTitle target, View source) {
        this.target = target;

        // The quoted text names the field in the error thrown when the id is absent or the view
        // has the wrong type.
        target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'mTitleImage'", NetImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.item_more, "field 'mItemMore' and method 'onClickMore'");
        target.mItemMore = Utils.castView(view, R.id.item_more, "field 'mItemMore'", RelativeLayout.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMore();
            }
        });
        target.mMoreLabel = Utils.findRequiredViewAsType(source, R.id.more_label, "field 'mMoreLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageListItemViewContentTitle target = this.target;
        // target is cleared before the fields, so any later unbind call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleImage = null;
        target.mTitle = null;
        target.mSubtitle = null;
        target.mItemMore = null;
        target.mMoreLabel = null;

        moreView.setOnClickListener(null);
        moreView = null;
    }
}
