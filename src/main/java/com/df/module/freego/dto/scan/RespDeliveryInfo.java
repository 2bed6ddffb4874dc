/*
 * Holds a store's delivery and pickup settings, with support flags as ints and allowed dates as
 * integer lists.
 */
package com.df.module.freego.dto.scan;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class RespDeliveryInfo implements INoConfuse {
    //允许配送时间
    public List<Integer> deliveryDate;
    public int deliveryType;
    //该门店是否支持配送
    public int delivery;
    //允许上门取货时间
    public List<Integer> pickupDate;
    public int pickupType;
    //该门店是否支持上门取回
    public int pickup;
    //配送范围
    public int deliveryRange;
    //配送专线范围
    public int deliveryLineRange;
}
