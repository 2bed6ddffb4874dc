/*
 * ButterKnife binding for a function item: it looks up the five item views by id, stores them in
 * the holder's fields, and clears them again on unbind.
 */
package com.wm.priberix.pages.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class MineFuncAdapter$FuncViewHolder_ViewBinding implements Unbinder {
  private MineFuncAdapter.FuncViewHolder target;

  @UiThread
  public MineFuncAdapter$FuncViewHolder_ViewBinding(MineFuncAdapter.FuncViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another type,
    // and the quoted field name appears in that error.
    target.mFuncImage = Utils.findRequiredViewAsType(source, R.id.my_func_image, "field 'mFuncImage'", NetImageView.class);
    target.mMarkImage = Utils.findRequiredViewAsType(source, R.id.my_func_mark_image, "field 'mMarkImage'", NetImageView.class);
    target.mFuncTitle = Utils.findRequiredViewAsType(source, R.id.my_func_title, "field 'mFuncTitle'", TextView.class);
    target.mFuncSubTitle = Utils.findRequiredViewAsType(source, R.id.my_func_subtitle, "field 'mFuncSubTitle'", TextView.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFuncAdapter.FuncViewHolder target = this.target;
    // Unbinding is one-shot: once target is cleared, a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFuncImage = null;
    target.mMarkImage = null;
    target.mFuncTitle = null;
    target.mFuncSubTitle = null;
    target.ivDot = null;
  }
}
