/*
 * Response with one text field, msg, from the send-prize call.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

public class RespSendPrizeData extends BasePo {
    public String msg;
}
