package com.google.android.gms.wallet;

/**
 * Stand-in for play-services-wallet's PaymentDataRequest (Google Pay; not served): holds the
 * request JSON.
 */
public class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
