/*
 * Callback pair carrying either a location fix or a numeric error code.
 */
package com.df.module.location.observer;

import android.location.Location;

public interface LocationObserver {
    void onLocationReceived(Location location);
    void onLocationError(int errorCode);
}
