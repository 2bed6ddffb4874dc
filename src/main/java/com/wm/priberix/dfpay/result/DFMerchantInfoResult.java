/*
 * Parsed response holding two strings, merchantNo and venderId.
 */
package com.wm.priberix.dfpay.result;

import com.priberix.framework.network.http.BasePo;

public class DFMerchantInfoResult extends BasePo {

    public String merchantNo;//商户号

    public String venderId;//供应商id

}
