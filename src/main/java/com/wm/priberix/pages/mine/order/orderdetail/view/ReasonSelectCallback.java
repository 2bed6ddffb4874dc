/*
 * Carries out a cancel with the reason picked in the dialog opened by CancelReasonsCallback;
 * position 1000 is ignored. Otherwise it logs a refund event with the order's price and id, then
 * cancels using the reason at that position.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import com.priberix.framework.firebase.point.FbPointManager;
import com.wm.priberix.views.order.DictSelectDialog;

class ReasonSelectCallback implements DictSelectDialog.OnDictSelectedListener {
	final CancelReasonsCallback cancelCallback;

	ReasonSelectCallback(CancelReasonsCallback cancelCallback) {
		this.cancelCallback = cancelCallback;
	}

	@Override
	public void onOptionSelected(int i) {
		if (i == 1000) {
			return;
		}
		FbPointManager.getInstance().refundLogEvent(cancelCallback.owner.order.orderPrice, cancelCallback.owner.order.orderId);
		// Action 5 and action 8 use different cancel endpoints; any other action stops after the
		// logged event.
		switch (cancelCallback.actionType) {
			case 5:
				cancelCallback.owner.cancelWithReason(cancelCallback.orderId,
						cancelCallback.owner.cancelReasons.get(i));
				return;
			case 8:
				cancelCallback.owner.cancelWithOtherReason(cancelCallback.orderId,
						cancelCallback.owner.cancelReasons.get(i));
				return;
		}
	}
}
