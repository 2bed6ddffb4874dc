/*
 * BaseEvent bundling an integer payWay with a CashierPayTypeInfo and a CashierPayTypeItemInfo. All
 * three are stored as given in public fields, and null is accepted for either object.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;
import com.wm.priberix.business.dto.pay.CashierPayTypeInfo;
import com.wm.priberix.business.dto.pay.CashierPayTypeItemInfo;

public class OrderPayBankCardEvent extends BaseEvent {

    public int payWay;
    public CashierPayTypeInfo payTypeInfo;
    public CashierPayTypeItemInfo payTypeItemInfo;

    public OrderPayBankCardEvent(int payWay, CashierPayTypeInfo payTypeInfo,
                                 CashierPayTypeItemInfo payTypeItemInfo) {
        super();
        this.payWay = payWay;
        this.payTypeInfo = payTypeInfo;
        this.payTypeItemInfo = payTypeItemInfo;
    }
}
