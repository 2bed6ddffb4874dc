/*
 * Wires an ImageDetailWatcher's view fields and its add-to-cart tap from a source view in the
 * constructor; unbind undoes that wiring once. The cart view is also kept in its own field, so
 * unbind can still clear its click listener after the target's fields are nulled.
 */
package com.wm.priberix.views.common.photoview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.wm.priberix.views.categorypage.waredetail.NumberIndicator;

/**
 * Binds the pager, the page indicator and the add-to-cart button by id, and the button's tap to
 * cartAdd. A missing view throws at bind time.
 */
public class ImageDetailWatcher_ViewBinding implements Unbinder {
  private ImageDetailWatcher target;

  /**
   * Held separately from target.tvCartAdd so its listener can be removed during unbind.
   */
  private View viewCartAdd;

  @UiThread
  public ImageDetailWatcher_ViewBinding(final ImageDetailWatcher target, View source) {
    this.target = target;

    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", HackyViewPager.class);
    target.numIndicator = Utils.findRequiredViewAsType(source, R.id.number_indicator, "field 'numIndicator'", NumberIndicator.class);
    // The description names both the field and the method, so a missing R.id.tvcart_add reports
    // both in the thrown exception.
    View view = Utils.findRequiredView(source, R.id.tvcart_add, "field 'tvCartAdd' and method 'cartAdd'");
    target.tvCartAdd = view;
    viewCartAdd = view;
    // The debouncing listener drops taps that follow the first within the same frame, so cartAdd
    // is not run twice for one quick double press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cartAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailWatcher target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the target from holding on to the bound views.
    target.vPager = null;
    target.numIndicator = null;
    target.tvCartAdd = null;

    viewCartAdd.setOnClickListener(null);
    viewCartAdd = null;
  }
}
