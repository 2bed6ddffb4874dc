/*
 * Connects WareDetailBannerTagView's annotated fields to its inflated child views and sends logo
 * taps to its onClick(). The constructor looks up each required view by id in source and fails,
 * quoting the field name, if one is missing or of the wrong type. unbind() clears those fields and
 * the click listener, and it can be called only once.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;

public class WareDetailBannerTagView_ViewBinding implements Unbinder {
  private WareDetailBannerTagView target;

  private View viewIvLogo;

  @UiThread
  public WareDetailBannerTagView_ViewBinding(final WareDetailBannerTagView target, View source) {
    this.target = target;

    View view;
    target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.ivLogo, "field 'ivLogo' and method 'onClick'");
    target.ivLogo = Utils.castView(view, R.id.ivLogo, "field 'ivLogo'", NetImageView.class);
    viewIvLogo = view;
    // A debouncing listener, so rapid repeated taps on the logo run onClick only once within the
    // debounce window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareDetailBannerTagView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgRoot = null;
    target.ivLogo = null;
    target.llContent = null;

    viewIvLogo.setOnClickListener(null);
    viewIvLogo = null;
  }
}
