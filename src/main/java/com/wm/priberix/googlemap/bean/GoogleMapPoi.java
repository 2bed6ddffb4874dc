package com.wm.priberix.googlemap.bean;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.FrontOrderVO;

/**
 * A place from the map service: its id, name, address parts and position.
 */
public class GoogleMapPoi extends BasePo {
    public String placeId;
    public String name;
    public String address;
    public String pathAddress;
    public String province;
    public String city;
    public String district;
    public double latitude;
    public double longitude;

    /**
     * The shop of an order as a place, from the order's own shop name and address.
     */
    public GoogleMapPoi(FrontOrderVO frontOrder) {
        this.name = frontOrder.shopName;
        this.address = frontOrder.shopAddress;
        this.pathAddress = frontOrder.shopAddress;
    }

    public GoogleMapPoi(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPathAddress() {
        return pathAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
