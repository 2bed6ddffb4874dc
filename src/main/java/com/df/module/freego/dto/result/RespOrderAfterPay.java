/*
 * Wraps a single OrderAfterPayVO. Its toString uses the label OrderAfterPayVOResponse and nests
 * the inner object's text.
 */
package com.df.module.freego.dto.result;

import com.priberix.framework.other.INoConfuse;

/**
 * @Description:
 * 前置订单支付成功之后接口
 */
public class RespOrderAfterPay implements INoConfuse {

    public OrderAfterPayVO orderAfterPayVO;

    @Override
    public String toString() {
        return "OrderAfterPayVOResponse{" +
                "orderAfterPayVO=" + orderAfterPayVO +
                '}';
    }

}
