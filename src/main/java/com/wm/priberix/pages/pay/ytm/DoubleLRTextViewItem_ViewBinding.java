/*
 * Binds and clears the two TextView fields of a DoubleLRTextViewItem, keeping the target so unbind
 * can null them later.
 */
package com.wm.priberix.pages.pay.ytm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class DoubleLRTextViewItem_ViewBinding implements Unbinder {
  private DoubleLRTextViewItem target;

  @UiThread
  public DoubleLRTextViewItem_ViewBinding(DoubleLRTextViewItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleLRTextViewItem target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the item's references to its views after unbinding.
    target.tvTitle = null;
    target.tvContent = null;
  }
}
