/*
 * Source-only int annotation listing location process stages, numbered 1 to 5. Parameters such as
 * the one in LocationBaseService.onProcessTypeChanged use it.
 */
package com.wm.priberix.googlemap.location.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressWarnings("unused")
public @interface ProcessType {
    int ASKING_PERMISSIONS = 1, GETTING_LOCATION_FROM_GOOGLE_PLAY_SERVICES = 2, GETTING_LOCATION_FROM_GPS_PROVIDER = 3,
            GETTING_LOCATION_FROM_NETWORK_PROVIDER = 4,
            GETTING_LOCATION_FROM_CUSTOM_PROVIDER = 5;
}
