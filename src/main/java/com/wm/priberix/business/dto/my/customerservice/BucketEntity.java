/*
 * Wraps a list of WareItemEntity goods; toString prints them through each item's own toString.
 */
package com.wm.priberix.business.dto.my.customerservice;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class BucketEntity implements INoConfuse {

    public List<WareItemEntity> items;//商品详情

    @Override
    public String toString() {
        return "BucketEntity{" +
                "items=" + items +
                '}';
    }
}
