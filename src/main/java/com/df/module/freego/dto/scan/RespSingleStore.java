/*
 * One store entry in a store list. StoreChooseAdapter reads storeLogo, storeName, storeAddress,
 * venderName and shopHours, and shopHours also decides whether the store counts as open. Unlike
 * RespScanStore, delivery and pickup support here are booleans.
 */
package com.df.module.freego.dto.scan;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class RespSingleStore implements INoConfuse {
    public int agingCode;
    public int id;
    //该门店是否为最近的门店
    public boolean nearest;
    //该门店所属省份
    public String province;
    //该门店所属城市
    public String cityName;
    //该门店所属区
    public String areaName;
    //该门店的距离
    public int distance;
    //该门店的营业时间
    public String shopHours;
    //该门店的id
    public int storeId;
    public String deliveryInfo;
    //该门店的门店类型
    public String storeType;
    //该门店的地址
    public String storeAddress;
    //门店名称
    public String storeName;
    //门店的供应商ID
    public int venderId;
    public String venderName;
    //SAPId
    public int sapId;
    public int status;
    public boolean newShop;
    public int flagOnline;
    public int areaCode;
    /**
     * bssid and the payment fields are typed Object and need a type check before use.
     */
    public Object bssid;
    public Object onlinePay;
    public Object offlinePay;
    public int autoFreegoSelectedDis;
    public Object storeImg;
    public double latitude;
    public double longitude;
    public Object defaultPaymentType;
    public String venderLogo;
    public int flagOpen;
    public int cityCode;
    public String storeLogo;
    public int provinceCode;
    //该门店是否支持配送
    public boolean delivery;
    //该门店是否支持上门取货
    public boolean pickup;
    //业务类型
    public List<Integer> businessTypes;
}
