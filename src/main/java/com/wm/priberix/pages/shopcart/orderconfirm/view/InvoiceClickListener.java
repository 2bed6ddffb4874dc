package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.utils.StringUtil;
import com.priberix.gacommon.base.UrlEncoder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wm.priberix.R;
import com.wm.priberix.pages.main.Main;

class InvoiceClickListener implements View.OnClickListener {
    final boolean invoiceUnavailable;
    final String addressName;
    final String addressPhone;
    final String postAddress;
    final String contactPostAddress;

    final boolean useContact;
    final CheckoutWareState wareState;

    final CheckoutInvoiceNoteView owner;

    InvoiceClickListener(CheckoutInvoiceNoteView owner, boolean invoiceUnavailable, String addressName, String addressPhone, String postAddress, String contactPostAddress, boolean useContact, CheckoutWareState wareState) {
        this.owner = owner;
        this.invoiceUnavailable = invoiceUnavailable;
        this.addressName = addressName;
        this.addressPhone = addressPhone;
        this.postAddress = postAddress;
        this.contactPostAddress = contactPostAddress;
        this.useContact = useContact;
        this.wareState = wareState;
    }

    /**
     * The checks run in a fixed order and the first that fails ends the tap: intercept flag,
     * invoicing disabled, invoiceUnavailable, then an empty contact address. Example: with
     * invoiceEnabled 0 and invoiceUnavailable true, only the disabled toast appears, and only if
     * its text is non-empty.
     */
    @Override
    public void onClick(View v) {
        // The intercept flag blocks the tap even when there is no message to show.
        if (owner.invoiceInfo.invoiceInterceptShowCode) {
            if (!TextUtils.isEmpty(owner.invoiceInfo.invoiceInterceptShowContent)) {
                ToastUtils.showError(owner.context, owner.invoiceInfo.invoiceInterceptShowContent, Toast.LENGTH_SHORT);
            }
            return;
        }

        //判断发票功能是否开启
        if (owner.invoiceInfo.invoiceEnabled == 0) {
            if (!TextUtils.isEmpty(owner.invoiceInfo.invoiceNotEnabledToast)) {
                ToastUtils.showError(owner.context, owner.invoiceInfo.invoiceNotEnabledToast, Toast.LENGTH_SHORT);
            }
            return;
        }

        String address;
        if (useContact) {
            address = contactPostAddress;
        } else {
            address = postAddress;
        }

        if (invoiceUnavailable) {
            ToastUtils.showError(owner.getContext(), owner.getContext().getString(
                    R.string.priberix_invoice_watermark_unavailable), 0);
            return;
        }

        // Only the contact path requires an address; with useContact false, an empty postAddress
        // is just left out of the link.
        if (useContact && StringUtil.isEmpty(address)) {
            ToastUtils.showError(owner.context, owner.getContext().getString(
                    R.string.priberix_address_select_empty_address), 0);
            return;
        }

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        StringBuilder orderInvoicePage = new StringBuilder();
        // With no invoice chosen yet, the native parameter is present but empty, e.g.
        // ...&mNativeInvoiceInfoJsonStr=&useContactAndPhone=false when no address, name or phone
        // is set.
        StringBuilder stringBuilder = orderInvoicePage.append("app://OrderInvoicePage?mInvoiceInfoJsonStr=")
                .append(UrlEncoder.escape(gson.toJson(owner.invoiceInfo)))
                .append("&mNativeInvoiceInfoJsonStr=").append(owner.nativeInvoiceInfo == null ? "" : UrlEncoder.escape(gson.toJson(owner.nativeInvoiceInfo)));

        // Address, name and phone are escaped too; the navigator unescapes each value for the page.
        if (!StringUtil.isEmpty(address)) {
            stringBuilder.append("&mPostAddress=" + UrlEncoder.escape(address));
        }
        if (!StringUtil.isEmpty(addressName)) {
            stringBuilder.append("&mAddressName=" + UrlEncoder.escape(addressName));
        }
        if (!StringUtil.isEmpty(addressPhone)) {
            stringBuilder.append("&mAddressPhone=" + UrlEncoder.escape(addressPhone));
        }
        stringBuilder.append("&useContactAndPhone=" + wareState.expanded);
        // The callback keeps this listener so the returned result can reach the owner view and
        // wareState.
        Main.getInstance().getGANavigator().forward(stringBuilder.toString(), new InvoiceLoadCallback(InvoiceClickListener.this));
        // Logged only when the link is forwarded; taps stopped by a check are not counted.
        ThrdStatisticsAPI.onEvent(owner.context, "settle_receipt");
    }
}
