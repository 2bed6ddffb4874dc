/*
 * Renders one trade-deduction row in a holder: a label, HTML-formatted content, a tip icon, and a
 * checkbox showing whether the deduction is used. bindData keeps the bound item so that a tap on
 * the tip icon can pass its iconDesc to the app navigator.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.R;
import com.wm.priberix.business.http.param.OrderCheckoutTradeDeductInfo;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class CheckoutTradeDeductView extends BaseHolderView {

  @BindView(R.id.mLaberTV)
  TextView mLaberTV;
  @BindView(R.id.mContentTV)
  TextView mContentTV;
  @BindView(R.id.mTipIV)
  ImageView mTipIV;
  @BindView(R.id.mSelectCB)
  CheckBox mSelectCB;
  private OrderCheckoutTradeDeductInfo deductInfo;

  public CheckoutTradeDeductView(Context context) {
    super(context, R.layout.view_checkout_trade_deduct);
  }

  @Override
  protected void bindData(BasePo basePo, int position) {
    // The cast throws ClassCastException if the holder is given any other BasePo subtype.
    OrderCheckoutTradeDeductInfo data = (OrderCheckoutTradeDeductInfo) basePo;
    this.deductInfo = data;
    mLaberTV.setText(data.titleName);
    mContentTV.setText(Html.fromHtml(data.content));
    // The icon is shown only when iconDesc has text, which is the value viewTip forwards.
    if (!TextUtils.isEmpty(data.iconDesc)) {
      mTipIV.setVisibility(View.VISIBLE);
    } else {
      mTipIV.setVisibility(View.GONE);
    }
    mSelectCB.setChecked(data.useDeduct);
  }

  @OnClick(R.id.mTipIV)
  public void viewTip() {
    Main.getInstance().getGANavigator().forward(deductInfo.iconDesc);
  }

}
