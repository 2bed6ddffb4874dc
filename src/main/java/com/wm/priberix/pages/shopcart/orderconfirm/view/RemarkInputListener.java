/*
 * Applies confirmed remark text to the note view: shows it, stores it in noteText and reports it
 * through the view's listener.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.text.TextUtils;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.views.common.dialog.TextInputDialog;

class RemarkInputListener implements TextInputDialog.OnTextConfirmListener {
    final RemarkClickListener clickListener;

    RemarkInputListener(RemarkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTextConfirm(String text) {
        // Empty or null input is stored as "" and restores a hint: the Remark placeholder when a
        // Remark was given and the placeholder is non-empty, otherwise the default string
        // resource.
        if (TextUtils.isEmpty(text)) {
            if (clickListener.remark != null && !StringUtil.isEmpty(clickListener.owner.placeholder)) {
                clickListener.owner.tvNote.setHint(clickListener.owner.placeholder);
            } else {
                clickListener.owner.tvNote.setHint(clickListener.owner.getContext().getString(R.string.priberix_shopcart_order_note_hint));
            }
            text = "";
        }
        clickListener.owner.tvNote.setText(text);
        clickListener.owner.noteText = text;
        if (clickListener.owner.listener != null) {
            clickListener.owner.listener.onNoteChanged(clickListener.owner.noteText);
        }
    }
}
