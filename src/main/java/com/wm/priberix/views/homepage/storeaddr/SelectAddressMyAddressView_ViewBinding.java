/*
 * Finds the required views of a SelectAddressMyAddressView in a source view, stores them in the
 * target's fields, and wires four of them to the target's handlers through debouncing click
 * listeners. The constructor does all the binding at once. unbind reverses it by clearing each
 * field and listener, and it can run only once. The four clickable views are kept here rather than
 * read back from the target, so unbind can still detach their listeners after the target's fields
 * are nulled.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.views.GradientButton;

/**
 * Binds the saved-address list, its login, empty and show-more views, and routes the taps on the
 * login button, the empty-view button, show-more and create-address to their methods.
 */
public class SelectAddressMyAddressView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this also serves as the flag that makes a second unbind throw.
     */
    private SelectAddressMyAddressView target;

    /**
     * Views that carry a click listener, held so that unbind can remove each listener.
     */
    private View showMoreView;
    private View loginView;
    private View emptyButtonView;
    private View createAddressView;

    @UiThread
    public SelectAddressMyAddressView_ViewBinding(final SelectAddressMyAddressView target, View source) {
        this.target = target;

        View view;
        // The description string only names the field and method in the failure raised when the id
        // is not found in source.
        view = Utils.findRequiredView(source, R.id.show_more_ll, "field 'showMoreLL' and method 'toggleShowAllAddress'");
        target.showMoreLL = view;
        showMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleShowAllAddress();
            }
        });
        target.showMoreTV = Utils.findRequiredViewAsType(source, R.id.show_more_tv, "field 'showMoreTV'", TextView.class);
        // The view with id login_ll must be a TextView, or the cast fails.
        target.loginTipsTV = Utils.findRequiredViewAsType(source, R.id.login_ll, "field 'loginTipsTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'login'");
        target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", GradientButton.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyViewErrorTV = Utils.findRequiredViewAsType(source, R.id.empty_view_error_tv, "field 'mEmptyViewErrorTV'", TextView.class);
        // The tv_show_unavailable_address view is stored as createAddressTV, and a tap on it calls
        // createAddressFromAddressView.
        view = Utils.findRequiredView(source, R.id.tv_show_unavailable_address, "field 'createAddressTV' and method 'createAddressFromAddressView'");
        target.createAddressTV = view;
        createAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createAddressFromAddressView();
            }
        });
        target.tvCreateAddressBtn = Utils.findRequiredViewAsType(source, R.id.tv_create_address_btn, "field 'tvCreateAddressBtn'", TextView.class);
        target.mMyAddressLV = Utils.findRequiredViewAsType(source, R.id.my_address_listview, "field 'mMyAddressLV'", JazzyListView.class);
        target.spaceLL = Utils.findRequiredView(source, R.id.ll_title_select_address_space, "field 'spaceLL'");
        // The empty-view button fills no field on the target. It is only wired to
        // createAddressFromEmptyView, and emptyButtonView keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.empty_view_btn, "method 'createAddressFromEmptyView'");
        emptyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createAddressFromEmptyView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAddressMyAddressView target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding no longer refers to the target even
        // if a later step fails.
        this.target = null;

        target.showMoreLL = null;
        target.showMoreTV = null;
        target.loginTipsTV = null;
        target.loginBtn = null;
        target.mEmptyView = null;
        target.mEmptyViewErrorTV = null;
        target.createAddressTV = null;
        target.tvCreateAddressBtn = null;
        target.mMyAddressLV = null;
        target.spaceLL = null;

        // Removing each listener drops the anonymous DebouncingOnClickListener, which captures
        // target.
        showMoreView.setOnClickListener(null);
        showMoreView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        emptyButtonView.setOnClickListener(null);
        emptyButtonView = null;
        createAddressView.setOnClickListener(null);
        createAddressView = null;
    }
}
