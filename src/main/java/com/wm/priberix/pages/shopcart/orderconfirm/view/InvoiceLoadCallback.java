/*
 * Receives the invoice page's result. When the result carries an invoice as JSON, it stores the
 * invoice on the note view, redraws that view, clears the shared expanded flag and reports the new
 * invoice to the view's listener.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.text.TextUtils;

import com.priberix.framework.utils.GsonUtil;
import com.priberix.gacommon.common.PageCallback;
import com.wm.priberix.pages.shopcart.orderconfirm.NativeInvoiceInfo;

import java.util.Map;

class InvoiceLoadCallback implements PageCallback {
    final InvoiceClickListener clickListener;

    InvoiceLoadCallback(InvoiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void callback(Map<String, String> params) {
        String nativeInvoiceInfoStr = params.get("nativeInvoiceInfoJsonStr");
        // A missing or empty value leaves the view, the flag and the listener untouched.
        if (!TextUtils.isEmpty(nativeInvoiceInfoStr)) {
            clickListener.wareState.expanded = false;
            clickListener.owner.nativeInvoiceInfo = GsonUtil.loadFromJson(nativeInvoiceInfoStr, NativeInvoiceInfo.class);
            clickListener.owner.refreshState();
            if (clickListener.owner.listener != null) {
                clickListener.owner.listener.onNativeInvoiceChanged(clickListener.owner.nativeInvoiceInfo);
            }
        }
    }
}
