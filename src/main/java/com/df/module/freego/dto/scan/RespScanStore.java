/*
 * Describes one store as returned by a store lookup: its ids, owner and contact numbers, three
 * levels of region ids and names, coordinates, opening and closing times as strings, and many
 * status flags. It has public fields only and no behavior, so every check on these values happens
 * in the code that reads it. Several values that read like yes or no flags are ints, not booleans.
 */
package com.df.module.freego.dto.scan;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class RespScanStore implements INoConfuse {
    /**
     * This field and the other Object-typed fields, such as storeImg, config and pstoreId, keep
     * whatever value the response gives, and need a type check or cast before use.
     */
    public Object managementAreaId;
    //门店logo
    public String storeLogo;
    //门店ID
    public int storeId;
    //门店店主
    public String owner;
    //门店电话
    public String tel;
    //门店监控电话
    public String monitorTelephone;
    public String storePricekeeper;
    public int stationId;
    public int erpUserId;
    //一级城市id
    public int provincialLevelId;
    //二级城市id
    public int municipalLevelId;
    //三级城市id
    public int districtLevelId;
    //一级城市名称
    public String provincialLevelName;
    //二级城市名称
    public String municipalLevelName;
    //3级城市名称
    public String districtLevelName;
    //门店经度
    public double longitude;
    //门店纬度
    public double latitude;
    /**
     * Kept as an int rather than a boolean, like flagOpen below.
     */
    public int flagOnline;
    public int flagOpen;
    //门店类型
    public int storeType;
    public Object storeImg;
    //门店地址
    public String storeAddress;
    //门店名称
    public String storeName;
    //SapId
    public String sapId;
    //是否新开门店
    public boolean newShop;
    /**
     * The numeric region id sits next to the regionName string below.
     */
    public int regionId;
    //门店所在区
    public String regionName;
    //门店的虚拟门店类型
    public Object virtualStoreType;
    //门店营业时间
    public String openingTime;
    //门店打烊时间
    public String closingTime;
    //门店供应商ID
    public int venderId;
    //供应商品牌ID
    public Object venderBrandId;
    //是否允许配送
    public int delveryCheck;
    public Object newManageAreaId;
    //是否支持预售
    public Object supportPreSell;
    public Object pstoreId;
    //是否二十四小时营业
    public int twentyFourHoursStore;
    //门店线下服务是否打开
    public int supportOfflineService;
    /**
     * Typed Object, unlike the String offline contact fields that follow it.
     */
    public Object offlineOpenStoreDate;
    public String offlineEmail;
    public String offlineName;
    public String offlinePhone;
    //门店线下负责人
    public String offlineOwner;
    //是否为测试门店
    public int testStore;
    public int largeArea;
    //门店状态
    public int status;
    //门店备注信息
    public String remark;
    //门店创建时间
    public long created;
    //门店更新时间
    public long modified;
    public Object modelCode;
    //门店商家的邮箱
    public String email;
    public String reportPhone;
    public Object config;
    public Object cstoreId;
    //营业类型
    public List<Integer> businessTypes;
}
