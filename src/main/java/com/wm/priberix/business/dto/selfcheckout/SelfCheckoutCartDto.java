/*
 * Cart wrapper holding one self-checkout store; it can be cloned into a copy.
 */
package com.wm.priberix.business.dto.selfcheckout;

import com.priberix.framework.network.http.BasePo;

public class SelfCheckoutCartDto extends BasePo implements Cloneable {
    public SelfCheckoutStore store;

    /**
     * Copies the store through its own clone; a null store throws NullPointerException here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        SelfCheckoutCartDto dto = (SelfCheckoutCartDto) super.clone();
        dto.store = (SelfCheckoutStore) this.store.clone();
        return dto;
    }
}
