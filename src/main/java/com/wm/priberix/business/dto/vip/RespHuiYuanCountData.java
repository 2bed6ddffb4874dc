/*
 * Response with a count and hint text plus the card holder's name, phone and card number.
 */
package com.wm.priberix.business.dto.vip;

import com.priberix.framework.network.http.BasePo;

public class RespHuiYuanCountData extends BasePo{
    public int count;
    public String hint;
    public String cardUserName;
    public String cardUserPhone;
    public String cardNum;
}
