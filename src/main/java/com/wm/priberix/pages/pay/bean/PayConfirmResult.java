/*
 * Response for a payment confirmation; getData returns the orderPayProgressVO field as it is.
 */
package com.wm.priberix.pages.pay.bean;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.OrderPayProgressVO;

public class PayConfirmResult extends BasePo {
    public OrderPayProgressVO orderPayProgressVO;

    public OrderPayProgressVO getData(){
        return orderPayProgressVO;
    }
}
