/*
 * Binds the views of one exchange-list row to the fields of a row holder and releases them again.
 * The constructor fills every field from the row view, and unbind nulls the same fields. Each
 * lookup throws if the id is missing from the row layout or the view can't be cast to the field's
 * type. The quoted field name goes into that error so the mismatch can be traced. Calling unbind
 * twice is rejected, so whoever creates a binding must call unbind exactly once.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;

public class ExchangeListDialog$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind relies on this to detect a repeated call.
   */
  private ExchangeListDialog.MyViewHolder target;

  @UiThread
  public ExchangeListDialog$MyViewHolder_ViewBinding(ExchangeListDialog.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches under the row's root view, so these ids must exist in the row layout
    // the holder is built from.
    target.moreList = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'moreList'", TextView.class);
    target.flTitleDisableExchangeEntrance = Utils.findRequiredViewAsType(source, R.id.fl_I_header_disable_exchange_entrance, "field 'flTitleDisableExchangeEntrance'", LinearLayout.class);
    target.checkBoxFl = Utils.findRequiredViewAsType(source, R.id.fl_checkBox, "field 'checkBoxFl'", FrameLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.image_checkbox, "field 'checkBox'", ImageView.class);
    target.netImageView = Utils.findRequiredViewAsType(source, R.id.iv_ware_image, "field 'netImageView'", NetImageView.class);
    target.tvExchangeNotice = Utils.findRequiredViewAsType(source, R.id.tv_exchange_notice, "field 'tvExchangeNotice'", TextView.class);
    target.tvWareName = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tvWareName'", TextView.class);
    target.tvExchangePrice = Utils.findRequiredViewAsType(source, R.id.tv_exchange_price, "field 'tvExchangePrice'", TextView.class);
    target.tvOrigionPrice = Utils.findRequiredViewAsType(source, R.id.tv_origion_price, "field 'tvOrigionPrice'", TextView.class);
    target.tvWareNumber = Utils.findRequiredViewAsType(source, R.id.tv_ware_number, "field 'tvWareNumber'", TextView.class);
    // mask and rlWareInfo are bound as plain View, so only their presence is checked, not their
    // type.
    target.mask = Utils.findRequiredView(source, R.id.v_mask, "field 'mask'");
    target.rlWareInfo = Utils.findRequiredView(source, R.id.rl_ware_info, "field 'rlWareInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeListDialog.MyViewHolder target = this.target;
    // Throws on a second call so that a holder isn't unbound twice without anyone noticing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so the holder isn't reachable from here
    // afterwards.
    this.target = null;

    target.moreList = null;
    target.flTitleDisableExchangeEntrance = null;
    target.checkBoxFl = null;
    target.checkBox = null;
    target.netImageView = null;
    target.tvExchangeNotice = null;
    target.tvWareName = null;
    target.tvExchangePrice = null;
    target.tvOrigionPrice = null;
    target.tvWareNumber = null;
    target.mask = null;
    target.rlWareInfo = null;
  }
}
