/*
 * Checkout-wide data: texts for package stations, pick suggestions and the password prompt, the
 * saved freight as a long, toast messages, an age-check flag, the trade request, store info, and
 * the selected coupon codes; needPopPwd is a string, not a boolean.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Global implements INoConfuse {
    public String morePackageStationTip;
    public long savingFreightFee;
    public String suggestPickAlert;
    public String suggestPickTitle;
    public String popPwdContent;
    public String beforePopPwdToast;
    public String beforePopPwdTitle;
    public List<String> toast;
    public boolean checkAge;
    public TradeRequest tradeRequest;
    public StoreInfo storeInfo;
    public String needPopPwd;
    public List<String> selectedCouponCodeList;
}
