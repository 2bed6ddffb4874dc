/*
 * Binds WareDetailBaseInfoView's fields in the ButterKnife style. The constructor looks up each id
 * in source, checks its type and assigns it straight into the target's fields. A missing view or a
 * wrong type fails with a message that names the field. unbind clears the same fields and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.views.GradientButton;
import com.wm.priberix.views.categorypage.home.WareCountSmallView;

/**
 * Assigns the target's package-private fields directly, so it has to stay in the same package as
 * WareDetailBaseInfoView.
 */
public class WareDetailBaseInfoView_ViewBinding implements Unbinder {
  private WareDetailBaseInfoView target;

  @UiThread
  public WareDetailBaseInfoView_ViewBinding(WareDetailBaseInfoView target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType checks both that the view exists and that it casts to the given
    // class; the quoted field name appears in the error message when either check fails.
    target.tvName =
        Utils.findRequiredViewAsType(source, R.id.tv_waredetail_baseinfo_name,
            "field 'tvName'", TextView.class);
    target.tvAdvertise =
        Utils.findRequiredViewAsType(source, R.id.tv_waredetail_baseinfo_advertise, "field 'tvAdvertise'",
            TextView.class);
    target.tvPrice =
            Utils.findRequiredViewAsType(source, R.id.tv_waredetail_baseinfo_price, "field 'tvPrice'",
                    TextView.class);
    target.tvOriginPrice =
            Utils.findRequiredViewAsType(source, R.id.tv_waredetail_baseinfo_origin_price, "field 'tvOriginPrice'",
                    TextView.class);
    target.tvLabel =
            Utils.findRequiredViewAsType(source, R.id.tv_waredetail_baseinfo_label, "field 'tvLabel'",
                    TextView.class);
    target.tvLabelExtra = Utils.findRequiredViewAsType(source, R.id.tv_waredetail_baseinfo_label_extra, "field 'tvLabelExtra'",
            TextView.class);
    target.tvSold =
            Utils.findRequiredViewAsType(source, R.id.tv_waredetail_baseinfo_sold, "field 'tvSold'",
                    TextView.class);
    target.rlCartLayout =
        Utils.findRequiredViewAsType(source, R.id.rl_waredetail_cart_layout, "field 'rlCartLayout'",
            RelativeLayout.class);
    target.countSmallView =
        Utils.findRequiredViewAsType(source, R.id.warecount_view, "field 'countSmallView'",
            WareCountSmallView.class);
    target.vAddShopCart =
        Utils.findRequiredViewAsType(source, R.id.ll_add_shopcart, "field 'vAddShopCart'",
            GradientButton.class);
    target.ivAnfieldStar =
        Utils.findRequiredViewAsType(source, R.id.iv_waredetail_anfield_star, "field 'ivAnfieldStar'",
            ImageView.class);
    target.tvWaredetailAnfieldPrice =
        Utils.findRequiredViewAsType(source, R.id.tv_waredetail_anfield_price, "field 'tvWaredetailAnfieldPrice'",
            TextView.class);
    target.llWaredetailAnfieldPrice =
        Utils.findRequiredViewAsType(source, R.id.ll_waredetail_anfield_price, "field 'llWaredetailAnfieldPrice'",
            LinearLayout.class);
    target.rlWaredetailAnfieldJoinTip =
        Utils.findRequiredViewAsType(source, R.id.rl_waredetail_anfield_join_tip, "field 'rlWaredetailAnfieldJoinTip'",
            RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareDetailBaseInfoView target = this.target;
    // The null target marks bindings that were already cleared, which makes unbind a one-shot
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling the view fields, so this binding no longer holds the
    // view.
    this.target = null;

    target.tvName = null;
    target.tvAdvertise = null;
    target.tvPrice = null;
    target.tvOriginPrice = null;
    target.tvLabel = null;
    target.tvLabelExtra = null;
    target.tvSold = null;
    target.rlCartLayout = null;
    target.countSmallView = null;
    target.vAddShopCart = null;
    target.ivAnfieldStar = null;
    target.tvWaredetailAnfieldPrice = null;
    target.llWaredetailAnfieldPrice = null;
    target.rlWaredetailAnfieldJoinTip = null;
  }
}
