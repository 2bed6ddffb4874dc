/*
 * Opens the remark input dialog on each tap of the note row, logging a statistics event first.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.view.View;

import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.wm.priberix.business.dto.checkout.Remark;
import com.wm.priberix.views.common.dialog.TextInputDialog;

class RemarkClickListener implements View.OnClickListener {
    final CheckoutInvoiceNoteView owner;
    final Remark remark;

    RemarkClickListener(CheckoutInvoiceNoteView owner, Remark remark) {
        this.owner = owner;
        this.remark = remark;
    }

    @Override
    public void onClick(View v) {
        ThrdStatisticsAPI.onEvent(owner.context, "settle_order_remark");
        // The dialog is built from placeholder and noteText as they are at the first tap, then
        // reused without being rebuilt from later values.
        if (owner.remarkDialog == null) {
            owner.remarkDialog = new TextInputDialog(owner.getContext(), owner.placeholder, owner.noteText);
            owner.remarkDialog.setListener(new RemarkInputListener(this));
        }
        owner.remarkDialog.show();
    }
}
