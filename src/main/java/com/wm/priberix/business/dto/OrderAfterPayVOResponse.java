/*
 * Response wrapper around one OrderAfterPayVO; its toString nests the inner object's toString
 * output.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class OrderAfterPayVOResponse implements INoConfuse {
    public OrderAfterPayVO orderAfterPayVO;

    @Override
    public String toString() {
        return "OrderAfterPayVOResponse{" +
                "orderAfterPayVO=" + orderAfterPayVO +
                '}';
    }
}
