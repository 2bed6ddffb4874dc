/*
 * Looks up each row view of a CardBagViewHolder by id and writes it into the holder's matching
 * field, then clears those fields on unbind. The constructor must receive the inflated row view;
 * each lookup throws, naming the field, if the id is missing or the view has another type. unbind
 * may be called only once.
 */
package com.wm.priberix.pages.mine.card;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class CardBagViewHolder_ViewBinding implements Unbinder {
  private CardBagViewHolder target;

  @UiThread
  public CardBagViewHolder_ViewBinding(CardBagViewHolder target, View source) {
    this.target = target;

    target.iconShop = Utils.findRequiredViewAsType(source, R.id.icon_shop, "field 'iconShop'", NetImageView.class);
    target.textLabelTitle = Utils.findRequiredViewAsType(source, R.id.text_label_title, "field 'textLabelTitle'", TextView.class);
    target.textLabelSubTitle = Utils.findRequiredViewAsType(source, R.id.text_label_sub_title, "field 'textLabelSubTitle'", TextView.class);
    target.textCardMoney = Utils.findRequiredViewAsType(source, R.id.text_card_money, "field 'textCardMoney'", TextView.class);
    target.textScore = Utils.findRequiredViewAsType(source, R.id.text_score, "field 'textScore'", TextView.class);
    target.imgGoPay = Utils.findRequiredViewAsType(source, R.id.img_go_pay, "field 'imgGoPay'", NetImageView.class);
    target.mArrow = Utils.findRequiredView(source, R.id.w_arrow, "field 'mArrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CardBagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails the null check above.
    this.target = null;

    target.iconShop = null;
    target.textLabelTitle = null;
    target.textLabelSubTitle = null;
    target.textCardMoney = null;
    target.textScore = null;
    target.imgGoPay = null;
    target.mArrow = null;
  }
}
