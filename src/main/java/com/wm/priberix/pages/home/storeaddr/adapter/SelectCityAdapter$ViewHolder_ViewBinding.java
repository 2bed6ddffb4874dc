/*
 * Fills and clears the two fields of SelectCityAdapter$ViewHolder. The constructor finds
 * current_view as a plain View and name_tv as a TextView in the row, and fails with the field name
 * if either is missing. unbind sets both fields to null and throws if it is called a second time.
 */
package com.wm.priberix.pages.home.storeaddr.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.wm.priberix.R;

public class SelectCityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCityAdapter$ViewHolder holder;

  @UiThread
  public SelectCityAdapter$ViewHolder_ViewBinding(SelectCityAdapter$ViewHolder holder, View source) {
    this.holder = holder;

    holder.currentView = Utils.findRequiredView(source, R.id.current_view, "field 'currentView'");
    holder.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectCityAdapter$ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.currentView = null;
    holder.nameTV = null;
  }
}
