/*
 * Saves one invoice per login id as Gson JSON under the key loginId + "INVOICE_DATA" and reads it
 * back.
 */
package com.wm.priberix.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.wm.priberix.pages.shopcart.orderconfirm.NativeInvoiceInfo;

public class InvoiceCache {
    private SharedPreferences prefs;
    private static InvoiceCache instance;

    private InvoiceCache(Context context) {
        prefs = context.getSharedPreferences("INVOICE_CACHE", Context.MODE_PRIVATE);
    }

    public static synchronized InvoiceCache getInstance(Context context) {
        if (instance == null) {
            instance = new InvoiceCache(context);
        }
        return instance;
    }


    public void saveInvoice(String loginId, NativeInvoiceInfo invoice) {
        Gson gson = new Gson();
        String json = gson.toJson(invoice);
        // commit writes synchronously. A null loginId becomes the text "null" in the key, so every
        // such call shares one entry.
        prefs.edit().putString(loginId + "INVOICE_DATA", json).commit();
    }

    public NativeInvoiceInfo getInvoice(String loginId) {
        // With nothing saved, "{}" parses to a NativeInvoiceInfo whose fields all hold defaults,
        // not to null.
        String invoiceStr = prefs.getString(loginId + "INVOICE_DATA", "{}");
        Gson gson = new Gson();
        return gson.fromJson(invoiceStr, NativeInvoiceInfo.class);
    }

}
