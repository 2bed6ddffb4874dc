/*
 * Store model with the same fields as RespStoreInfo, built either empty or by copying one. The
 * copy constructor assigns each field in turn. Primitives are copied by value, while the strings
 * and the featurePhotos list are shared references, so changing that list through either object
 * changes it for both.
 */
package com.wm.priberix.business.dto.storeaddr;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class StoreBean implements INoConfuse {

    public String storeId;// 门店ID
    public String storeName;// 门店名称
    public String cityName;// 城市名称
    public String cityCode; // 城市code
    public String areaCode; // 行政区域code
    public String areaName;// 区域名称
    public String storeAddress;// 门店地址
    public String storeImg;// 门店图片
    public boolean checked;// 门店选中状态
    // 门店类型
    public String storeType;
    public double longitude;// 门店经度
    public double latitude;// 门店纬度
    public double distance;// 用户与门店间的距离
    public String venderId;       // vendorId该门店所属供应商Id
    public String venderName;     // 供应商名称
    public boolean delivery;      // 是否支持送货
    public boolean pickup;        // 是否支持自提
    public int deliveryType;      // 配送类型： 0: 表示送货、自提都支持   1:支持送货  2:自提  4:代下单
    public String venderLogo;     // 门店logo
    public List<RespStoreFeature> featurePhotos;

    /**
     * Leaves every field at its default: strings and the list null, numbers 0, flags false.
     */
    public StoreBean() {
    }

    /**
     * Requires a non-null respStoreInfo, since every line dereferences it. A new field in either
     * class needs a matching line here, or the copy keeps its default of null, 0 or false.
     */
    public StoreBean(RespStoreInfo respStoreInfo) {
        this.storeId = respStoreInfo.storeId;
        this.storeName = respStoreInfo.storeName;
        this.cityName = respStoreInfo.cityName;
        this.cityCode = respStoreInfo.cityCode;
        this.areaCode = respStoreInfo.areaCode;
        this.areaName = respStoreInfo.areaName;
        this.storeAddress = respStoreInfo.storeAddress;
        this.storeImg = respStoreInfo.storeImg;
        this.checked = respStoreInfo.checked;
        this.storeType = respStoreInfo.storeType;
        this.longitude = respStoreInfo.longitude;
        this.latitude = respStoreInfo.latitude;
        this.distance = respStoreInfo.distance;
        this.venderId = respStoreInfo.venderId;
        this.venderName = respStoreInfo.venderName;
        this.delivery = respStoreInfo.delivery;
        this.pickup = respStoreInfo.pickup;
        this.deliveryType = respStoreInfo.deliveryType;
        this.venderLogo = respStoreInfo.venderLogo;
        this.featurePhotos = respStoreInfo.featurePhotos;
    }


    /**
     * Prints the same "RespStoreInfo" label and field set as RespStoreInfo.toString, so a log line
     * does not show which of the two types produced it; venderName, pickup, deliveryType and
     * featurePhotos are omitted.
     */
    @Override
    public String toString() {
        return "RespStoreInfo [cityCode=" + cityCode + ", cityName=" + cityName + ", storeAddress=" + storeAddress
                + ", storeId=" + storeId + ", storeName=" + storeName + ", areaCode=" + areaCode + ", storeImg="
                + storeImg
                + ", latitude=" + latitude + ", storeType=" + storeType + ", longitude=" + longitude + ", distance="
                + distance
                + ", checked=" + checked + ", areaName=" + areaName + ", vendorId=" + venderId + ", dlivery=" + delivery
                + ", venderLogo=" + venderLogo + "]";
    }
}
