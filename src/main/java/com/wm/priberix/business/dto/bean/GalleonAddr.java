/*
 * A coordinate pair kept as strings, not parsed numbers; its only constructor takes the latitude
 * first, then the longitude.
 */
package com.wm.priberix.business.dto.bean;

import com.priberix.framework.other.INoConfuse;

public class GalleonAddr implements INoConfuse {
    public String latitude;
    public String longitude;

    public GalleonAddr(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
