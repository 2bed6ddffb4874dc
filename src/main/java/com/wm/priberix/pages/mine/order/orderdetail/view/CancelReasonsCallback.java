/*
 * Handles the cancel-reason list returned for an OrderDetailStatusItem. It refills the owner's
 * shared cancelReasons list and opens a selection dialog, and ReasonSelectCallback later reads
 * actionType and orderId from this object. Both outcomes post an ExitEvent first; an error shows
 * the server's message as a toast.
 */
package com.wm.priberix.pages.mine.order.orderdetail.view;

import android.app.Dialog;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.network.listener.RequestListener;
import com.wm.priberix.business.dto.CancelReasonsBean;
import com.wm.priberix.business.event.ExitEvent;
import com.wm.priberix.views.order.DictSelectDialog;

import de.greenrobot.event.EventBus;

class CancelReasonsCallback implements RequestListener<CancelReasonsBean> {
	final OrderDetailStatusItem owner;
	final int actionType;
	final String orderId;

	CancelReasonsCallback(OrderDetailStatusItem owner, int actionType, String orderId) {
		this.owner = owner;
		this.actionType = actionType;
		this.orderId = orderId;
	}

	@Override
	public void onSuccess(CancelReasonsBean data) {
		EventBus.getDefault().post(new ExitEvent());
		// On null data or no reasons the previous list is kept; on null data no title is passed.
		if (data != null && data.dicts != null) {
			owner.cancelReasons.clear();
			owner.cancelReasons.addAll(data.dicts);
		}
		// The dialog gets owner.cancelReasons itself, so the position the listener later receives
		// indexes this same list.
		final Dialog dialog = new DictSelectDialog(owner.getContext(),
				data != null ? data.orderCancelTitle : null, owner.cancelReasons, new ReasonSelectCallback(this));

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onError(String errorCode, String errorDesc) {
		EventBus.getDefault().post(new ExitEvent());
		ToastUtils.showError(owner.getContext(), errorDesc, Toast.LENGTH_SHORT);
	}

	@Override
	public void onLoading() {

	}
}
