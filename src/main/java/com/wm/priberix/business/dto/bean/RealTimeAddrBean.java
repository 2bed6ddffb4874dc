/*
 * Stores a map coordinate as two decimal strings.
 */
package com.wm.priberix.business.dto.bean;

import com.priberix.framework.other.INoConfuse;
import com.google.android.gms.maps.model.LatLng;

public class RealTimeAddrBean implements INoConfuse {
    public String latitude;
    public String longitude;

    /**
     * Converts each double with String.valueOf, so a latitude of 31.5 becomes "31.5"; a null
     * latLng throws NullPointerException.
     */
    public RealTimeAddrBean(LatLng latLng) {
        this.latitude = String.valueOf(latLng.latitude);
        this.longitude = String.valueOf(latLng.longitude);
    }

    @Override
    public String toString() {
        return "RealTimeAddrBean{" +
                "latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
