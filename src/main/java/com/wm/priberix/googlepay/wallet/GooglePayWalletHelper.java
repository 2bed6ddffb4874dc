package com.wm.priberix.googlepay.wallet;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Optional;

/**
 * Builds the Google Pay (Wallet API version 2) request JSON and the payments client. Cards only:
 * PAN and device tokens of the usual networks, tokenized by the gateway the cashier names.
 */
public class GooglePayWalletHelper {

    private static final String[] ALLOWED_CARD_NETWORKS = {"AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA"};
    private static final String[] ALLOWED_AUTH_METHODS = {"PAN_ONLY", "CRYPTOGRAM_3DS"};

    /**
     * The client for the release or the test environment; the Wallet stand-in takes only the
     * activity.
     */
    public static PaymentsClient createPaymentsClient(Activity activity, boolean isRelease) {
        return new PaymentsClient(activity);
    }

    private static JSONObject baseRequest() throws JSONException {
        return new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
    }

    private static JSONObject baseCardPaymentMethod() throws JSONException {
        JSONObject parameters = new JSONObject()
                .put("allowedAuthMethods", new JSONArray(ALLOWED_AUTH_METHODS))
                .put("allowedCardNetworks", new JSONArray(ALLOWED_CARD_NETWORKS));
        return new JSONObject().put("type", "CARD").put("parameters", parameters);
    }

    /** The isReadyToPay request; empty when it cannot be built. */
    public static Optional<JSONObject> buildIsReadyToPayJson() {
        try {
            JSONObject request = baseRequest();
            request.put("allowedPaymentMethods", new JSONArray().put(baseCardPaymentMethod()));
            return Optional.of(request);
        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    /**
     * The payment sheet request for a final total of price; empty without settings or price.
     */
    public static Optional<JSONObject> buildPaymentDataJson(String price, GooglePayInfo info) {
        if (info == null || price == null || price.length() == 0) {
            return Optional.empty();
        }
        try {
            JSONObject tokenization = new JSONObject()
                    .put("type", "PAYMENT_GATEWAY")
                    .put("parameters", new JSONObject()
                            .put("gateway", info.gateway)
                            .put("gatewayMerchantId", info.gatewayMerchantId));
            JSONObject cardPaymentMethod = baseCardPaymentMethod().put("tokenizationSpecification", tokenization);
            JSONObject transaction = new JSONObject()
                    .put("totalPrice", price)
                    .put("totalPriceStatus", "FINAL")
                    .put("countryCode", info.countryCode)
                    .put("currencyCode", info.currencyCode);
            JSONObject merchant = new JSONObject().put("merchantName", info.merchantName);
            if (info.merchantId != null) {
                merchant.put("merchantId", info.merchantId);
            }
            JSONObject request = baseRequest()
                    .put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod))
                    .put("transactionInfo", transaction)
                    .put("merchantInfo", merchant);
            return Optional.of(request);
        } catch (JSONException e) {
            return Optional.empty();
        }
    }
}
