/*
 * Carries one receive address: consignee name and phone, address text, community and region names,
 * coordinates, an alias, a version and a default flag. It can be filled in one step through the
 * long constructor. It can also be built up from the no-argument constructor with the setters,
 * each of which assigns one public field and does nothing else.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class ReceiveAddressParams extends ApiParam {
    public String consigneeName;
    public String mobilPhone;
    public String consigneeAddress;
    public boolean isDefault;
    public String webAddressId;
    public String communityName;
    public double lat;
    public double lng;
    public String addressAlias;
    public String version;
    public String provinceName;
    public String cityName;
    public String districtName;

    /**
     * Leaves every string null, both coordinates at 0.0 and isDefault false until setters or
     * direct field writes fill them.
     */
    public ReceiveAddressParams() {

    }

    /**
     * Takes lng before lat, while the fields declare lat first. A positional call such as (...,
     * 116.4, 39.9, ...) stores lng=116.4 and lat=39.9, so swapping the two arguments silently
     * moves the point.
     */
    public ReceiveAddressParams(String consigneeName, String mobilPhone, String consigneeAddress, boolean isDefault,
                                String webAddressId, String communityName, double lng, double lat, String addressAlias,
                                String version, String provinceName, String cityName, String districtName) {
        super();
        this.consigneeName = consigneeName;
        this.mobilPhone = mobilPhone;
        this.consigneeAddress = consigneeAddress;
        this.isDefault = isDefault;
        this.webAddressId = webAddressId;
        this.communityName = communityName;
        this.lat = lat;
        this.lng = lng;
        this.addressAlias = addressAlias;
        this.version = version;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.districtName = districtName;
    }

    public void setAddressAlias(String addressAlias) {
        this.addressAlias = addressAlias;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    /**
     * Named setDefault rather than setIsDefault, yet it writes the isDefault field.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMobilPhone(String mobilPhone) {
        this.mobilPhone = mobilPhone;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWebAddressId(String webAddressId) {
        this.webAddressId = webAddressId;
    }
}
