/*
 * Store record with location, coordinates, distance, vendor, delivery options and a list of
 * feature labels. It has no behaviour beyond toString. StoreBean copies each of these fields in
 * its constructor, so a field added here must also be added there.
 */
package com.wm.priberix.business.dto.storeaddr;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class RespStoreInfo implements INoConfuse {
    public String cityCode;// 城市code
    public String cityName;// 城市名称
    public String storeAddress;// 门店地址
    public String storeId;// 门店ID
    public String storeName;// 门店名称
    public String areaCode;// 区域code
    public String storeImg;// 门店图片
    public double latitude;// 门店纬度
    // 门店类型
    public String storeType;
    public double longitude;// 门店经度
    public double distance;// 用户与门店间的距离
    public boolean checked;// 门店选中状态
    public String areaName;// 区域名称
    public String venderId;       // vendorId该门店所属供应商Id
    public String venderName;     // 供应商名称
    public boolean delivery;      // 是否支持送货
    public boolean pickup;        // 是否支持自提
    public int deliveryType;      // 配送类型， 0: 表示送货、自提都支持   1:支持送货  2:自提 4:代下单
    public String venderLogo;     // 门店logo
    public List<RespStoreFeature> featurePhotos;

    /**
     * Named values for deliveryType; 0 means both delivery and pickup, and it is also the value an
     * unset int field holds.
     */
    public static final int DELIVERY_TYPE_DELIVERY = 1;
    public static final int DELIVERY_TYPE_SELF = 2;
    public static final int DELIVERY_TYPE_ALL = 0;
    public static final int DELIVERY_TYPE_AGENT = 4;

    /**
     * Builds a log string from most fields: venderName, pickup, deliveryType and featurePhotos are
     * left out, and venderId is printed under the label vendorId.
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
