package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

/**
 * 配送方式
 */

public class Shipment implements INoConfuse {

    /**
     * pickup : ok 自提
     * delivery : ok 配送
     * nonPOIContent : 分销新增 系统自定义文案
     */
    public Delivery delivery;
    /**
     * Pickup and delivery options sit side by side; each may be absent.
     */
    public Pickup pickup;
    public String nonPOIContent;
    public ShipTime shipTime;

    public String moduleName;
    public int rank;
}
