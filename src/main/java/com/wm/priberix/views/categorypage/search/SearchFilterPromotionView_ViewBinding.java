/*
 * Generated-style binder for `SearchFilterPromotionView`. The constructor looks up the content,
 * text and image views under `source`, assigns them to the target's package-visible fields, and
 * sends clicks on content to the target's `onClick`. `unbind` clears those fields and the click
 * listener, and may run only once.
 */
package com.wm.priberix.views.categorypage.search;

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

public class SearchFilterPromotionView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by `unbind`. A null value marks the bindings as already
     * cleared.
     */
    private SearchFilterPromotionView target;

    /**
     * Kept separately so `unbind` can detach the click listener after the target's `content` field
     * has been nulled.
     */
    private View viewContent;

    @UiThread
    public SearchFilterPromotionView_ViewBinding(final SearchFilterPromotionView target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookup throws when the id is absent, so a layout without these
        // views fails at construction time.
        view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onClick'");
        target.content = Utils.castView(view, R.id.content, "field 'content'", LinearLayout.class);
        viewContent = view;
        // The debouncing listener drops a second click that arrives right after the first, so a
        // double tap toggles the view only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFilterPromotionView target = this.target;
        // A second `unbind` call fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.textView = null;
        target.imageView = null;

        // The listener is removed from the saved view because the target no longer holds a
        // reference to it.
        viewContent.setOnClickListener(null);
        viewContent = null;
    }
}
