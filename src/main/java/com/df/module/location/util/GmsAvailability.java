/*
 * Reports whether Google Play services can be used with the app context held by LocationContext;
 * any status other than SUCCESS counts as unavailable.
 */
package com.df.module.location.util;

import com.df.module.location.LocationContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Google 服务是否可用
 */

public class GmsAvailability {

    public static boolean isGooglePlayAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(LocationContext.getInstance().getAppContext()) == ConnectionResult.SUCCESS;
    }


}
