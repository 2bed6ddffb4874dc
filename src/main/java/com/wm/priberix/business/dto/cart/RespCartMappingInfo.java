/*
 * Links a slave store to its master store, with the brand logo, brand name and display order.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

public class RespCartMappingInfo implements INoConfuse {
    public String logo;//品牌logo
    public String otherName;//品牌名称
    public int masterStoreId;//主店门面ID（如门面B依赖于门面A，那么门面B为从店，门面A为主店）
    public int slaveStoreId;//从店门面ID
    public int sort;//展示排序（依赖关系不同，排序顺序值不同）
}
