/*
 * Confirms removal of a whole ware group: it closes the dialog, then removes by suitId with an
 * empty sku, using the group's count and checked state and the ware's store id.
 */
package com.wm.priberix.pages.shopcart;

import android.view.View;

import com.priberix.framework.views.dialog.manager.CommonDialog;

class SuitConfirmListener implements View.OnClickListener {
    final CommonWareCallback callback;
    final CommonDialog dialog;

    SuitConfirmListener(CommonWareCallback callback, CommonDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CartManager.getInstance(callback.owner.context)
                .removeWare(
                        "",
                        callback.group.suitId,
                        callback.group.suitCount,
                        callback.group.checked,
                        callback.ware.storeId);
    }
}
