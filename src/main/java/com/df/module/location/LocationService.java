/*
 * Chooses a location source for each request and relays its results. requestLocation stores the
 * caller's observer, then uses the Play services fused provider when GmsAvailability reports it
 * and the platform LocationManager provider otherwise. Both providers are built with this object
 * as their observer, so each fix or error code passes through onLocationReceived or
 * onLocationError to the latest caller. getErrorMessage maps the numeric codes the providers emit
 * to string resources, and onActivityResult forwards settings-screen results to whichever
 * providers still exist.
 */
package com.df.module.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.df.module.location.observer.LocationObserver;
import com.df.module.location.provider.FusedProvider;
import com.df.module.location.provider.SystemLocationProvider;
import com.df.module.location.util.GmsAvailability;

/**
 * 定位服务类
 */
public class LocationService implements LocationObserver {

    private static LocationService instance;

    private FusedProvider fusedProvider;
    private SystemLocationProvider systemProvider;
    /**
     * Only the latest observer is kept; a second requestLocation replaces the first before its
     * result arrives.
     */
    private LocationObserver callback;
    private Context context;

    public static LocationService getInstance() {
        if (instance == null) {
            instance = new LocationService();
        }
        return instance;
    }

    public LocationService() {
        initProviders();
    }

    private void startFusedLocation() {
        if (fusedProvider == null)
            fusedProvider = new FusedProvider(context, this);
        fusedProvider.requestLastLocation();
    }

    private void startSystemLocation() {
        if (systemProvider == null)
            systemProvider = new SystemLocationProvider(context, this);
        systemProvider.start();
    }

    /**
     * Reads the application context from LocationContext, so that must be set first; providers are
     * built here and rebuilt lazily after stop() has cleared them.
     */
    private void initProviders() {
        context = LocationContext.getInstance().getAppContext();
        fusedProvider = new FusedProvider(context, this);
        systemProvider = new SystemLocationProvider(context, this);
    }

    /**
     * Both providers are nulled after stopping, so the next request builds fresh ones and
     * onActivityResult forwards to neither until then.
     */
    public void stop() {
        if (fusedProvider != null) {
            fusedProvider.stop();
            fusedProvider = null;
        }
        if (systemProvider != null) {
            systemProvider.stop();
            systemProvider = null;
        }
    }

    public String getErrorMessage(int errorCode) {
        // Any code outside 100 to 106 keeps this unknown-location string.
        String result = context.getString(R.string.location_unknown);

        switch (errorCode) {
            case 100:
                result = context.getString(R.string.location_timeout);
                break;
            case 101:
                result = context.getString(R.string.location_timeout_network);
                break;
            case 102:
                result = context.getString(R.string.location_timeout_gps);
                break;
            case 103:
                result = context.getString(R.string.location_network_not_available);
                break;
            case 104:
                result = context.getString(R.string.location_settings_no_open);
                break;
            case 105:
                result = context.getString(R.string.location_setting_check);
                break;
            case 106:
                result = context.getString(R.string.location_settings_try_high_accuracy);
                break;
        }

        return result;
    }

    public void requestLocation(LocationObserver callback) {
        this.callback = callback;

        if (!isNetworkConnected(context))
            this.callback.onLocationError(103);

        if (GmsAvailability.isGooglePlayAvailable())
            startFusedLocation();
        else startSystemLocation();
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        if (cm == null) {
            return false;
        } else {
            NetworkInfo info = null;
            // An exception here leaves info null, which is reported as disconnected.
            try {
                info = cm.getActiveNetworkInfo();
            } catch (Exception e) {
            }
            return info != null && info.isConnected();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fusedProvider != null)
            fusedProvider.onActivityResult(requestCode, resultCode, data);
        if (systemProvider != null)
            systemProvider.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLocationReceived(Location location) {
        callback.onLocationReceived(location);
    }

    @Override
    public void onLocationError(int errorCode) {
        callback.onLocationError(errorCode);
    }
}
