/*
 * One package station choice: a checked flag, coordinates as doubles rather than the strings of
 * the address classes, a logo, a distance text, and the station's name and address.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class PackageStationVO implements INoConfuse {
    public boolean checked;
    public double latitude;
    public double longitude;
    public String stationStoreLogo;
    public String distanceContent;
    public String stationStoreName;
    public String stationAddress;
}
