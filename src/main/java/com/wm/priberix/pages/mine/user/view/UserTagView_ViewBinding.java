/*
 * ButterKnife view binding for UserTagView: the constructor looks up the five ware views by id and
 * assigns them to the target's fields, and unbind clears them again.
 */
package com.wm.priberix.pages.mine.user.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class UserTagView_ViewBinding implements Unbinder {
  private UserTagView target;

  @UiThread
  public UserTagView_ViewBinding(UserTagView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mtwTl = Utils.findRequiredViewAsType(source, R.id.mtw_tl, "field 'mtwTl'", MineTwoWareView.class);
    target.mtwTr = Utils.findRequiredViewAsType(source, R.id.mtw_tr, "field 'mtwTr'", MineTwoWareView.class);
    target.mtwBl = Utils.findRequiredViewAsType(source, R.id.mtw_bl, "field 'mtwBl'", MineTwoWareView.class);
    target.mtwBc = Utils.findRequiredViewAsType(source, R.id.mtw_bc, "field 'mtwBc'", MineTwoWareView.class);
    target.mtwBr = Utils.findRequiredViewAsType(source, R.id.mtw_br, "field 'mtwBr'", MineTwoWareView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTagView target = this.target;
    // Nulling target first makes any second unbind call throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtwTl = null;
    target.mtwTr = null;
    target.mtwBl = null;
    target.mtwBc = null;
    target.mtwBr = null;
  }
}
