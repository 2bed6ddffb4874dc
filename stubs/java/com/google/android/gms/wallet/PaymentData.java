package com.google.android.gms.wallet;

import android.content.Intent;

/**
 * Stand-in for play-services-wallet's PaymentData (Google Pay; not served): the payment result
 * JSON carried in a result Intent. The stand-in PaymentsClient never produces one.
 */
public class PaymentData {
    static final String EXTRA_JSON = "com.google.android.gms.wallet.PaymentData";
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    /** The payment data in the Intent, or null when it holds none. */
    public static PaymentData getFromIntent(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA_JSON);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
