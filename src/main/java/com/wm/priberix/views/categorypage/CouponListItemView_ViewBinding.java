/*
 * Binds the views of a coupon list item. The constructor looks up each child by id inside the
 * given view and stores it in the matching field of the target. unbind sets every one of those
 * fields back to null. A binding is built once per inflated item and can be unbound only once.
 */
package com.wm.priberix.views.categorypage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.obvotec.intl.R;
import com.wm.priberix.views.common.CustomTextView;

public class CouponListItemView_ViewBinding implements Unbinder {
	private CouponListItemView target;

	/**
	 * Each lookup throws an exception naming the field when the id is missing from the view. The
	 * typed lookups also throw when the view found is not of the requested class, so the layout
	 * must hold every one of these ids with a matching widget type.
	 */
	@UiThread
	public CouponListItemView_ViewBinding(CouponListItemView target, View view) {
		// The target is kept until unbind so that the same fields can be cleared later.
		this.target = target;

		target.root = Utils.findRequiredView(view, R.id.root, "field 'root'");
		target.tvQuotaRemark = Utils.findRequiredViewAsType(view, R.id.tv_quota_remark, "field 'tvQuotaRemark'", TextView.class);
		target.tvSuperimpose = Utils.findRequiredViewAsType(view, R.id.tv_superimpose, "field 'tvSuperimpose'", TextView.class);
		target.mCouponMoney = Utils.findRequiredViewAsType(view, R.id.coupon_money, "field 'mCouponMoney'", TextView.class);
		target.tvDisplayName = Utils.findRequiredViewAsType(view, R.id.tv_display_name, "field 'tvDisplayName'", TextView.class);
		target.mCouponRules = Utils.findRequiredViewAsType(view, R.id.coupon_rules, "field 'mCouponRules'", CustomTextView.class);
		target.mCouponRulesMore = Utils.findRequiredViewAsType(view, R.id.coupon_rules_more, "field 'mCouponRulesMore'", ImageView.class);
		target.mEffectiveDate = Utils.findRequiredViewAsType(view, R.id.effective_date, "field 'mEffectiveDate'", TextView.class);
		target.mStatusCode = Utils.findRequiredViewAsType(view, R.id.status_code, "field 'mStatusCode'", ImageView.class);
		target.mCouponActivity = Utils.findRequiredViewAsType(view, R.id.coupon_activity, "field 'mCouponActivity'", TextView.class);
		target.ruleLayout = Utils.findRequiredViewAsType(view, R.id.rl_input, "field 'ruleLayout'", ViewGroup.class);
		target.vDashLine = Utils.findRequiredView(view, R.id.v_dash_line, "field 'vDashLine'");
		target.salesTypeLayout = Utils.findRequiredViewAsType(view, R.id.ll_sales_type, "field 'salesTypeLayout'", LinearLayout.class);
		target.tvTypeLabel = Utils.findRequiredViewAsType(view, R.id.tv_type_label, "field 'tvTypeLabel'", TextView.class);
		target.nivLogo = Utils.findRequiredViewAsType(view, R.id.niv_logo, "field 'nivLogo'", NetImageView.class);
		target.tvDayLeft = Utils.findRequiredViewAsType(view, R.id.tv_day_left, "field 'tvDayLeft'", TextView.class);
		target.ivCheck = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
		target.rlInvalid = Utils.findRequiredViewAsType(view, R.id.rl_invalid, "field 'rlInvalid'", RelativeLayout.class);
		target.tvInvalid = Utils.findRequiredViewAsType(view, R.id.tv_invalid, "field 'tvInvalid'", TextView.class);
		target.llBottomView = Utils.findRequiredViewAsType(view, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
		target.rlCenterView = Utils.findRequiredViewAsType(view, R.id.rl_center_view, "field 'rlCenterView'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// A local copy of the target is kept so its fields can still be cleared after the binding
		// itself forgets it.
		CouponListItemView target = this.target;
		// A second unbind finds the target already null and throws, so clearing twice fails loudly
		// instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field drops the item view's references to its child views, and any code
		// that reads these fields after unbind gets null.
		target.root = null;
		target.tvQuotaRemark = null;
		target.tvSuperimpose = null;
		target.mCouponMoney = null;
		target.tvDisplayName = null;
		target.mCouponRules = null;
		target.mCouponRulesMore = null;
		target.mEffectiveDate = null;
		target.mStatusCode = null;
		target.mCouponActivity = null;
		target.ruleLayout = null;
		target.vDashLine = null;
		target.salesTypeLayout = null;
		target.tvTypeLabel = null;
		target.nivLogo = null;
		target.tvDayLeft = null;
		target.ivCheck = null;
		target.rlInvalid = null;
		target.tvInvalid = null;
		target.llBottomView = null;
		target.rlCenterView = null;
	}
}
