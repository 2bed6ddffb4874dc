/*
 * Connects HomeNavBarView's fields to views looked up by id inside the given source view, and
 * attaches click handlers to the address, search, select-store and ScanGo areas. A required lookup
 * fails with a message naming the field when the id is absent or the view has another type. The
 * four clickable views are kept so unbind can detach their listeners. unbind nulls each field it
 * set and clears the target, so a second call throws.
 */
package com.wm.priberix.pages.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.module.msgcenter.R;

public class HomeNavBarView_ViewBinding implements Unbinder {
  private HomeNavBarView target;

  /**
   * These views are held only so unbind can remove the listeners set in the constructor.
   */
  private View addressClickView;
  private View searchClickView;
  private View storeClickView;
  private View scanGoClickView;

  @UiThread
  public HomeNavBarView_ViewBinding(final HomeNavBarView target, View source) {
    this.target = target;

    View view;
    target.mNavBarRoot = Utils.findRequiredViewAsType(source, R.id.nav_bar_root, "field 'mNavBarRoot'", RelativeLayout.class);
    // The view is found once as a plain View and then cast, so the same instance gets both the
    // field and the click listener. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.nav_bar_address_view, "field 'mNavBarAddressView' and method 'actionSelectAddress'");
    target.mNavBarAddressView = Utils.castView(view, R.id.nav_bar_address_view, "field 'mNavBarAddressView'", RelativeLayout.class);
    addressClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // forwards to the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSelectAddress();
      }
    });
    target.mNavBarLocation = Utils.findRequiredViewAsType(source, R.id.nav_bar_location, "field 'mNavBarLocation'", ImageView.class);
    target.mNavBarAddress = Utils.findRequiredViewAsType(source, R.id.nav_bar_address, "field 'mNavBarAddress'", TextView.class);
    target.mNavBarAddressArrow = Utils.findRequiredViewAsType(source, R.id.nav_bar_address_arrow, "field 'mNavBarAddressArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nav_bar_search_view, "field 'mNavBarSearchView' and method 'onClickSearch'");
    target.mNavBarSearchView = Utils.castView(view, R.id.nav_bar_search_view, "field 'mNavBarSearchView'", RelativeLayout.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    target.mNavBarVoiceLogo = Utils.findRequiredViewAsType(source, R.id.nav_bar_voice_logo, "field 'mNavBarVoiceLogo'", ImageView.class);
    target.mNavBarSearchTips = Utils.findRequiredViewAsType(source, R.id.nav_bar_search_tips, "field 'mNavBarSearchTips'", TextView.class);
    target.mHomeSelectStoreView = Utils.findRequiredViewAsType(source, R.id.iv_sel_store, "field 'mHomeSelectStoreView'", HomeSelectStoreView2.class);
    view = Utils.findRequiredView(source, R.id.select_store_layout, "field 'mIvSelectStoreLayout' and method 'actionSelectStore'");
    // This field is declared as a plain View, so no cast is needed.
    target.mIvSelectStoreLayout = view;
    storeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSelectStore();
      }
    });
    // No type check is made, matching these plain View fields.
    target.mIvYuuLayout = Utils.findRequiredView(source, R.id.iv_yuu_layout, "field 'mIvYuuLayout'");
    target.mStoreLayout = Utils.findRequiredView(source, R.id.store_layout, "field 'mStoreLayout'");
    target.mSearchVariableLayout = Utils.findRequiredView(source, R.id.search_variable_layout, "field 'mSearchVariableLayout'");
    view = Utils.findRequiredView(source, R.id.iv_scan_go_layout, "field 'mIvScanGoLayout' and method 'onJumpScanGo'");
    target.mIvScanGoLayout = Utils.castView(view, R.id.iv_scan_go_layout, "field 'mIvScanGoLayout'", FrameLayout.class);
    scanGoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpScanGo();
      }
    });
    target.mIvScanGoBig = Utils.findRequiredView(source, R.id.iv_scan_go_big, "field 'mIvScanGoBig'");
    target.mIvScanGoSmall = Utils.findRequiredView(source, R.id.iv_scan_go_small, "field 'mIvScanGoSmall'");
    target.mBigIconDot = Utils.findRequiredViewAsType(source, R.id.big_icon_dot, "field 'mBigIconDot'", ImageView.class);
    target.mSmallIconDot = Utils.findRequiredViewAsType(source, R.id.small_icon_dot, "field 'mSmallIconDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNavBarView target = this.target;
    // The target is cleared just below, so a repeated unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavBarRoot = null;
    target.mNavBarAddressView = null;
    target.mNavBarLocation = null;
    target.mNavBarAddress = null;
    target.mNavBarAddressArrow = null;
    target.mNavBarSearchView = null;
    target.mNavBarVoiceLogo = null;
    target.mNavBarSearchTips = null;
    target.mHomeSelectStoreView = null;
    target.mIvSelectStoreLayout = null;
    target.mIvYuuLayout = null;
    target.mStoreLayout = null;
    target.mSearchVariableLayout = null;
    target.mIvScanGoLayout = null;
    target.mIvScanGoBig = null;
    target.mIvScanGoSmall = null;
    target.mBigIconDot = null;
    target.mSmallIconDot = null;

    // With the listeners removed, a later click can no longer reach the target through these
    // views.
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    storeClickView.setOnClickListener(null);
    storeClickView = null;
    scanGoClickView.setOnClickListener(null);
    scanGoClickView = null;
  }
}
