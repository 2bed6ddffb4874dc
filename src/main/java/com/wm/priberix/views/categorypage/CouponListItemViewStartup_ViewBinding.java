/*
 * Binds and releases CouponListItemViewStartup's annotated child views. The constructor looks up
 * each id in source, checks the type and assigns it to the target's field. unbind clears every
 * field and target, and throws IllegalStateException if called again.
 */
package com.wm.priberix.views.categorypage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class CouponListItemViewStartup_ViewBinding implements Unbinder {
  private CouponListItemViewStartup target;

  /**
   * Runs on the UI thread, reached through ButterKnife.bind(this, this) in the card's initView.
   */
  @UiThread
  public CouponListItemViewStartup_ViewBinding(CouponListItemViewStartup target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.mCouponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'mCouponMoney'", TextView.class);
    target.tvQuotaRemark = Utils.findRequiredViewAsType(source, R.id.tv_quota_remark, "field 'tvQuotaRemark'", TextView.class);
    target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_display_name, "field 'tvDisplayName'", TextView.class);
    target.mEffectiveDate = Utils.findRequiredViewAsType(source, R.id.coupon_effective_date, "field 'mEffectiveDate'", TextView.class);
    target.nivLogo = Utils.findRequiredViewAsType(source, R.id.niv_logo, "field 'nivLogo'", NetImageView.class);
    target.mCouponActivity = Utils.findRequiredViewAsType(source, R.id.coupon_activity, "field 'mCouponActivity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListItemViewStartup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the card's references to its child views.
    target.root = null;
    target.mCouponMoney = null;
    target.tvQuotaRemark = null;
    target.tvDisplayName = null;
    target.mEffectiveDate = null;
    target.nivLogo = null;
    target.mCouponActivity = null;
  }
}
