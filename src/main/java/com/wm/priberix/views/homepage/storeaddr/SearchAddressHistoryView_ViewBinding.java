/*
 * Binds the history list and the clear icon of SearchAddressHistoryView, and routes taps on that
 * icon into its clearHistory method. Unbind nulls the fields and detaches the click listener. The
 * icon is kept in clearView because unbind must remove the listener from it after the target's own
 * field has been cleared.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;
import com.wm.priberix.views.homepage.storeaddr.swipemenulistview.SwipeMenuListView;

public class SearchAddressHistoryView_ViewBinding implements Unbinder {
    private SearchAddressHistoryView target;

    private View clearView;

    @UiThread
    public SearchAddressHistoryView_ViewBinding(final SearchAddressHistoryView target, View source) {
        this.target = target;

        View view;
        target.mHistoryLV = Utils.findRequiredViewAsType(source, R.id.history_listview, "field 'mHistoryLV'", SwipeMenuListView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mClearIV' and method 'clearHistory'");
        target.mClearIV = view;
        clearView = view;
        // DebouncingOnClickListener suppresses rapid repeated taps before forwarding one to
        // clearHistory.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearHistory();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAddressHistoryView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHistoryLV = null;
        target.mClearIV = null;

        // Removing the listener releases the anonymous class that captures target.
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
