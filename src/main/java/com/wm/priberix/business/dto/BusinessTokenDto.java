/*
 * Response with a business token and voice code availability.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class BusinessTokenDto  extends BasePo {
    public String businessToken;
    public boolean voiceCodeCanUse;
}
