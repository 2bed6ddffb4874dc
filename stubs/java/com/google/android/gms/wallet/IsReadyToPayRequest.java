package com.google.android.gms.wallet;

/**
 * Stand-in for play-services-wallet's IsReadyToPayRequest (Google Pay; not served): holds the
 * request JSON.
 */
public class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
