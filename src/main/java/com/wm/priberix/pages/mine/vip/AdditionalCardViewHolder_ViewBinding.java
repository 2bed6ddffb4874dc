/*
 * Connects AdditionalCardViewHolder's title view to the inflated row and clears it again on
 * unbind; the given root must contain text_label_title.
 */
package com.wm.priberix.pages.mine.vip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class AdditionalCardViewHolder_ViewBinding implements Unbinder {
  private AdditionalCardViewHolder holder;

  @UiThread
  public AdditionalCardViewHolder_ViewBinding(AdditionalCardViewHolder target, View source) {
    this.holder = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView.
    target.textLabelTitle = Utils.findRequiredViewAsType(source, R.id.text_label_title, "field 'textLabelTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalCardViewHolder target = holder;
    // A second unbind throws, because the first one already nulled holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.textLabelTitle = null;
  }
}
