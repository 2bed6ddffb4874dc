package com.wm.priberix.googlemap.bean;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.FrontOrderVO;

public class GoogleMapPoi extends BasePo {
    public String address;
    public String name;
    public String district;
    public String city;
    public String province;
    public double latitude;
    public double longitude;
    private String pathAddress;
    private String placeId;
    public FrontOrderVO frontOrder;

    public GoogleMapPoi(FrontOrderVO frontOrder) {
        this.frontOrder = frontOrder;
    }

    public GoogleMapPoi(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getPathAddress() {
        return pathAddress;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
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
}
