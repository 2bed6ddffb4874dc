/*
 * Looks up each child view of a WareDetailExtendView by id inside a source view and assigns it to
 * the matching field, failing on a missing id or an unexpected type. No listeners are installed,
 * so unbind() only clears the fields and this object's own reference, and a second unbind()
 * throws. After unbind(), any WareDetailExtendView method that touches these fields would hit null
 * references.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class WareDetailExtendView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); it is the only record of whether the bindings are
   * still active.
   */
  private WareDetailExtendView target;

  @UiThread
  public WareDetailExtendView_ViewBinding(WareDetailExtendView target, View source) {
    this.target = target;

    // Fields declared as plain View use findRequiredView; typed fields use findRequiredViewAsType,
    // which also checks the view's class against the field type.
    target.llLines = Utils.findRequiredView(source, R.id.ll_ware_detail_lines, "field 'llLines'");
    target.couponRootLayout = Utils.findRequiredView(source, R.id.ll_detail_extend_quan_layout, "field 'couponRootLayout'");
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_extend_quan_title, "field 'tvCouponTitle'", TextView.class);
    target.rlCouponLayout = Utils.findRequiredViewAsType(source, R.id.rl_detail_extend_quan_layout, "field 'rlCouponLayout'", RelativeLayout.class);
    target.packageRootLayout = Utils.findRequiredView(source, R.id.rl_detail_extend_package, "field 'packageRootLayout'");
    target.packageLayout = Utils.findRequiredView(source, R.id.ll_detail_extend_package, "field 'packageLayout'");
    target.tvPackageTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_extend_package_title, "field 'tvPackageTitle'", TextView.class);
    target.packageChooseLayout = Utils.findRequiredViewAsType(source, R.id.rl_detail_extend_package_layout, "field 'packageChooseLayout'", RelativeLayout.class);
    // The promotion and business views must be those exact custom types in the layout, since the
    // host calls their bindData and setData methods directly.
    target.mPromotionView = Utils.findRequiredViewAsType(source, R.id.promotion_view, "field 'mPromotionView'", WareDetailPromotionView.class);
    target.mBizView = Utils.findRequiredViewAsType(source, R.id.biz_view, "field 'mBizView'", WareDetailBizView.class);
    target.specChooseRootLayout = Utils.findRequiredView(source, R.id.rl_detail_spec_choose, "field 'specChooseRootLayout'");
    target.specChooseContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_detail_spec_choose_layout, "field 'specChooseContentLayout'", RelativeLayout.class);
    target.extraRootLayout = Utils.findRequiredView(source, R.id.rl_detail_specinfo, "field 'extraRootLayout'");
    target.tvExtraContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_spec_info_content, "field 'tvExtraContent'", TextView.class);
    target.vBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'vBottom'");
    // Bound as ViewGroup, the type its field declares, so any container type in the layout
    // satisfies the check.
    target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_ware_detail_brand, "field 'llBrand'", ViewGroup.class);
    target.ivBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_ware_detail_brand_logo, "field 'ivBrandLogo'", NetImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_ware_detail_brand_name, "field 'tvBrandName'", TextView.class);
    target.tvBrandFans = Utils.findRequiredViewAsType(source, R.id.tv_ware_detail_brand_fans, "field 'tvBrandFans'", TextView.class);
    // The follow button must be a BrandFollowButtonView because the host calls its updateState
    // method.
    target.btFollow = Utils.findRequiredViewAsType(source, R.id.bt_ware_detail_brand_follow, "field 'btFollow'", BrandFollowButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareDetailExtendView target = this.target;
    // Reading and clearing this.target first makes a repeated unbind() fail immediately instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only field references are cleared; the views stay in the hierarchy, so this drops the host's
    // handles without changing what is on screen.
    target.llLines = null;
    target.couponRootLayout = null;
    target.tvCouponTitle = null;
    target.rlCouponLayout = null;
    target.packageRootLayout = null;
    target.packageLayout = null;
    target.tvPackageTitle = null;
    target.packageChooseLayout = null;
    target.mPromotionView = null;
    target.mBizView = null;
    target.specChooseRootLayout = null;
    target.specChooseContentLayout = null;
    target.extraRootLayout = null;
    target.tvExtraContent = null;
    target.vBottom = null;
    target.llBrand = null;
    target.ivBrandLogo = null;
    target.tvBrandName = null;
    target.tvBrandFans = null;
    target.btFollow = null;
  }
}
