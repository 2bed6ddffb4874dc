/*
 * Connects CouponListItemOfflineView's annotated fields to the views in its inflated layout and
 * later releases them. The constructor looks up each id in source and assigns the view to the
 * matching field of target. If a view is missing or has the wrong type, the lookup fails with a
 * message naming that field. unbind sets every field and the stored target to null. The direct
 * assignments need the target's fields to be non-private.
 */
package com.wm.priberix.views.categorypage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.views.common.CustomTextView;

public class CouponListItemOfflineView_ViewBinding implements Unbinder {
  private CouponListItemOfflineView target;

  /**
   * Runs on the UI thread. It is reached through ButterKnife.bind(this, this) in the view's
   * initView, with the card as both target and source.
   */
  @UiThread
  public CouponListItemOfflineView_ViewBinding(CouponListItemOfflineView target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.tvQuotaRemark = Utils.findRequiredViewAsType(source, R.id.tv_quota_remark, "field 'tvQuotaRemark'", TextView.class);
    target.mCouponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'mCouponMoney'", TextView.class);
    target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_display_name, "field 'tvDisplayName'", TextView.class);
    target.mCouponRules = Utils.findRequiredViewAsType(source, R.id.coupon_rules, "field 'mCouponRules'", CustomTextView.class);
    target.mCouponRulesMore = Utils.findRequiredViewAsType(source, R.id.coupon_rules_more, "field 'mCouponRulesMore'", ImageView.class);
    target.mEffectiveDate = Utils.findRequiredViewAsType(source, R.id.coupon_effective_date, "field 'mEffectiveDate'", TextView.class);
    target.mStatusCode = Utils.findRequiredViewAsType(source, R.id.coupon_status_code, "field 'mStatusCode'", ImageView.class);
    target.ruleLayout = Utils.findRequiredViewAsType(source, R.id.ruleLayout, "field 'ruleLayout'", ViewGroup.class);
    target.nivLogo = Utils.findRequiredViewAsType(source, R.id.niv_logo, "field 'nivLogo'", NetImageView.class);
    target.tvDayLeft = Utils.findRequiredViewAsType(source, R.id.tv_dayLeft, "field 'tvDayLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListItemOfflineView target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops this card's references to its child views.
    target.root = null;
    target.tvQuotaRemark = null;
    target.mCouponMoney = null;
    target.tvDisplayName = null;
    target.mCouponRules = null;
    target.mCouponRulesMore = null;
    target.mEffectiveDate = null;
    target.mStatusCode = null;
    target.ruleLayout = null;
    target.nivLogo = null;
    target.tvDayLeft = null;
  }
}
