/*
 * Binds and releases the five view fields of SelectAddressMyAddressAdapter.ViewHolder. The
 * constructor looks up each field by id in the row view, and fails with an error naming the field
 * if that view is absent or has the wrong type. unbind sets all five fields back to null. Binding
 * must run on the UI thread before the holder is used, and unbind may run only once.
 */
package com.wm.priberix.pages.home.storeaddr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class SelectAddressMyAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectAddressMyAddressAdapter.ViewHolder holder;

  @UiThread
  public SelectAddressMyAddressAdapter$ViewHolder_ViewBinding(SelectAddressMyAddressAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    holder.telTV = Utils.findRequiredViewAsType(source, R.id.telTV, "field 'telTV'", TextView.class);
    holder.addressTV = Utils.findRequiredViewAsType(source, R.id.addressTV, "field 'addressTV'", TextView.class);
    holder.invalidIV = Utils.findRequiredViewAsType(source, R.id.invalidIv, "field 'invalidIV'", ImageView.class);
    holder.usedIV = Utils.findRequiredViewAsType(source, R.id.usedIv, "field 'usedIV'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectAddressMyAddressAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding drops its reference before clearing the fields, so a second unbind hits the null
    // check above.
    this.holder = null;

    holder.nameTV = null;
    holder.telTV = null;
    holder.addressTV = null;
    holder.invalidIV = null;
    holder.usedIV = null;
  }
}
