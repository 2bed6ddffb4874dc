/*
 * Asks the server how to reach the courier for an order, then either shows a contact dialog or
 * opens the dialer. fetchDeliveryContact posts the phone, order id and call tag. On success,
 * dialDeliveryPhone picks the route; on error, the server message is shown as a toast.
 */
package com.wm.priberix.pages.mine.order;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.ContactDeliveryInfo;
import com.wm.priberix.business.http.param.ContactDeliveryParams;
import com.wm.priberix.views.common.dialog.ContactDeliveryDialog;

public class DeliveryPhoneCaller {

    private final Context context;

    public DeliveryPhoneCaller(Context context) {
        this.context = context;
    }

    public void fetchDeliveryContact(final String phone, final String orderId, int callTag) {
        ApiParam param = new ContactDeliveryParams(phone, orderId, callTag);
        RequestManager.getInstance().post(BusinessApi.OrderTrack.concatDeliveryUrl, param.toJsonString(), ContactDeliveryInfo.class,
                new RequestListener<ContactDeliveryInfo>() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(ContactDeliveryInfo disdo) {
                        // The original phone and order id are passed along, so they are still
                        // available if the response body is null.
                        dialDeliveryPhone(context, disdo, phone, orderId);
                    }

                    @Override
                    public void onError(String responseCode, String errorMessage) {
                        ToastUtils.showInfo(context, errorMessage, Toast.LENGTH_SHORT);
                    }
                });
    }

    private void dialDeliveryPhone(Context context, ContactDeliveryInfo deliveryInfo, String phone, String orderId) {
        if (deliveryInfo != null) {
            // The dialog is used only when the server says to show the alternate number and that
            // number differs from the courier's own. For example, a deliveryPhone equal to xNumber
            // goes straight to the dialer.
            if (!TextUtils.equals(deliveryInfo.deliveryPhone, deliveryInfo.xNumber) && deliveryInfo.showXNumber) {
                // The dialog gets the order id through the info object, so it is copied in before
                // construction.
                deliveryInfo.orderId = orderId;
                ContactDeliveryDialog contactDeliveryDialog = new ContactDeliveryDialog(context, deliveryInfo);
                contactDeliveryDialog.show();
            } else {
                // An empty courier phone in a non-null response does nothing.
                if (!StringUtil.isEmpty(deliveryInfo.deliveryPhone)) {
                    AndroidUtil.startDialActivity(context, deliveryInfo.deliveryPhone);
                }
            }
        } else {
            // Without a response body, the phone passed to fetchDeliveryContact is dialed; if that
            // is empty too, an error is logged.
            if (!StringUtil.isEmpty(phone)) {
                AndroidUtil.startDialActivity(context, phone);
            } else {
                DMLog.e("配送员电话为空");
            }
        }
    }
}
