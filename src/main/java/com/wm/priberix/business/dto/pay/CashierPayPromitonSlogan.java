/*
 * Serializable set of three marketing texts: a tag, a slogan and an after-payment slogan.
 */
package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;

public class CashierPayPromitonSlogan implements INoConfuse, Serializable {

    public String proTag;
    public String proSlogan;
    public String proSloganAfterPay;
}
