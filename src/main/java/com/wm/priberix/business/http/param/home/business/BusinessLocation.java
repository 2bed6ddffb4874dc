/*
 * Carries a latitude and longitude pair for request parameters, filled from the cached address,
 * stored preferences, raw numbers or a map point. Every constructor ends by calling
 * verifyLocationCorrect, so no built instance keeps a coordinate equal to zero.
 */
package com.wm.priberix.business.http.param.home.business;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;

public class BusinessLocation implements INoConfuse {
    public Double latitude;
    public Double longitude;

    /**
     * Reads the address cache's current bean; when there is no bean, both fields stay null.
     */
    public BusinessLocation() {
        if (AddressCache.getInstance().addrBean != null) {
            this.latitude = AddressCache.getInstance().addrBean.latitude;
            this.longitude = AddressCache.getInstance().addrBean.longitude;
        }
        verifyLocationCorrect();
    }

    /**
     * When user is false nothing is read, so both fields stay null.
     */
    public BusinessLocation(boolean user) {
        if (user) {
            this.latitude = Double.valueOf(AppPreferences.getLocationLatitude());
            this.longitude = Double.valueOf(AppPreferences.getLocationLongitude());
        }
        verifyLocationCorrect();
    }

    public BusinessLocation(double latitude, double longitude) {
        this.latitude = Double.valueOf(latitude);
        this.longitude = Double.valueOf(longitude);
        verifyLocationCorrect();
    }

    /**
     * If the point returns null for a coordinate, that field stays null.
     */
    public BusinessLocation(GoogleMapPoi poi) {
        this.latitude = poi.getLatitude();
        this.longitude = poi.getLongitude();
        verifyLocationCorrect();
    }

    // A coordinate of exactly zero is treated as no location at all.
    private void verifyLocationCorrect() {
        // The null checks keep unboxing from failing when a source left a field null. If either
        // side is zero, both are dropped, so (31.2, 0.0) becomes (null, null).
        if ((this.latitude != null && this.latitude.doubleValue() == 0.0d) || (this.longitude != null && this.longitude.doubleValue() == 0.0d)) {
            this.latitude = null;
            this.longitude = null;
        }
    }
}
