/*
 * Request fields for sending a prize: phone, loginId, id and actId, all strings that the
 * constructor sets in argument order.
 */
package com.wm.priberix.business.http.param.home;

import com.priberix.framework.network.http.ApiParam;

public class SendPrizeParams extends ApiParam {
    public String phone;
    public String loginId;
    public String id;
    public String actId;

    public SendPrizeParams(String phone, String loginId, String id, String actId) {
        this.phone = phone;
        this.loginId = loginId;
        this.id = id;
        this.actId = actId;
    }
}
