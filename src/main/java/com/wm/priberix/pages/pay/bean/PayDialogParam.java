/*
 * Serializable settings for a payment dialog: the amount, type and origin, plus display options.
 */
package com.wm.priberix.pages.pay.bean;

import com.priberix.framework.network.http.ApiParam;

import java.io.Serializable;

public class PayDialogParam extends ApiParam implements Serializable {
    public String money;
    public int type;
    public int from;
    public boolean anim;
    public String moneyTip;
    public String bottomTip;
    public String bankIcon;
    public boolean backOnLeft;

    public PayDialogParam(String money, int type, int from) {
        this.money = money;
        this.type = type;
        this.from = from;

        // Both tips start as empty strings and animation starts off; bankIcon stays null and
        // backOnLeft stays false.
        anim = false;
        moneyTip = "";
        bottomTip = "";
    }
}
