/*
 * Passes a dialog selection to the cancel flow by calling cancelOtherOrder with the reason at that
 * position.
 */
package com.wm.priberix.pages.mine.order;

import com.wm.priberix.views.order.DictSelectDialog;

class ReasonSelectListener implements DictSelectDialog.OnDictSelectedListener {
    final CancelReasonsListener listener;

    ReasonSelectListener( CancelReasonsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOptionSelected(int which) {
        // A position of 1000 cancels nothing; any other position indexes mCancelReasons directly.
        if (which != 1000) {
            listener.page.cancelOtherOrder(listener.orderId, listener.page.mCancelReasons.get(which));
        }
    }
}
