/*
 * Turns two map coordinates into a short distance label, measuring great-circle metres with the
 * spherical law of cosines and switching to kilometres above 1000 m.
 */
package com.wm.priberix.business.util;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

public class DistanceUtil {

    private static final float threshold = 1000;

    public static String getDistanceText(LatLng here, LatLng there) {
        float distance = Math.round((float) Math.abs(calculateDistance(here, there)));
        String unit = "m";
        if (distance > threshold) {
            // Converts to km with one decimal: 1549 m gives round(15.49) = 15, then 1.5, shown as
            // 1.5km; exactly 1000 m stays as 1000m.
            distance = Math.round(distance / threshold * 10) / 10f;
            unit = "km";
        } else if (distance < 0) {
            distance = 0;
        }
        String pattern = "##.##";
        if (unit == "m") {
            pattern = "#";
        }

        DecimalFormat fmt = new DecimalFormat(pattern);
        String fmtDistance = fmt.format(distance);
        return fmtDistance + unit;
    }

    private static double calculateDistance(LatLng here, LatLng there) {
        final int radius = 6371; // radius earth in km
        double lon1 = here.longitude * (Math.PI / 180);
        double lon2 = there.longitude * (Math.PI / 180);
        double lat1 = here.latitude * (Math.PI / 180);
        double lat2 = there.latitude * (Math.PI / 180);
        // The central angle times the Earth radius gives kilometres, which the next line turns
        // into metres.
        double d = radius * Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1));
        d = d * 1000;
        return d;
    }
}
