/*
 * One entry in a store's mapped-store list: master and slave shop ids, vendor id and type, logos,
 * names, sort order, a master flag and a selection flag.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;

public class StoreMappingInfo implements INoConfuse {

    /**
     * 门店id
     */
    public String masterShopId;
    /**
     * Shop id on the slave side of the mapping, paired with masterShopId above.
     */
    public String slaveShopId;

    /**
     * 商家id
     */
    public String venderId;

    /**
     * 商家logo
     */
    public String storeLogo;
    /**
     * 商家logo
     */
    public String logo;

    /**
     * 商家名称
     */
    public String otherName;

    /**
     * 门店名称
     */
    public String shopName;

    /**
     * 映射门店排列顺序
     */
    public int sort;

    /**
     * 标识是否在主门店下
     */
    public boolean master;

    /**
     * 映射门店中主门店所属商家类别,[10]快消店主,[30]个人店主,[40]平台
     */
    public int venderType;

    /**
     * 标识映射门店是否被选中 0代表未选中, 1代表选中
     */
    public int isSelect;
}
