/*
 * Pairs a pay way code with a flag for whether its app is installed; CashierPayListParam carries a
 * list of these.
 */
package com.wm.priberix.business.http.param.pay;

import com.priberix.framework.other.INoConfuse;

public class AppInstalledStatus implements INoConfuse {
    public int payWay;
    public boolean status;

    public AppInstalledStatus(int payWay, boolean status) {
        this.payWay = payWay;
        this.status = status;
    }
}
