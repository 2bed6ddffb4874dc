package com.wm.priberix.googlepay.wallet;

import com.priberix.framework.other.INoConfuse;

/**
 * The cashier's Google Pay settings, sent in a pay result's additionalInfo JSON.
 */
public class GooglePayInfo implements INoConfuse {
    /** Payment gateway that tokenizes the card, and the merchant's id at that gateway. */
    public String gateway;
    public String gatewayMerchantId;
    /** Google Pay merchant id and the name shown on the payment sheet. */
    public String merchantId;
    public String merchantName;
    public String countryCode;
    public String currencyCode;
}
