/*
 * Obtains one location through the platform LocationManager. start reads the device location mode:
 * high-accuracy and battery-saving modes use the network provider, sensors-only uses GPS, and off
 * reports 104; for the last two a settings dialog is first offered once when an activity exists,
 * and returning from the settings screen repeats the check. For the chosen provider a last-known
 * fix that passes LocationUtil's check is delivered at once; otherwise live updates start with a
 * 5-second timer whose expiry reports 101 for network or 102 for GPS. The first update stops both
 * listener and timer.
 */
package com.df.module.location.provider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.df.module.location.LocationContext;
import com.df.module.location.R;
import com.df.module.location.observer.LocationObserver;
import com.df.module.location.timeout.DelayedCallback;
import com.df.module.location.util.LocationUtil;

public class SystemLocationProvider implements LocationListener, DelayedCallback.TimeoutListener, DialogInterface.OnClickListener {

    private static final int REQUEST_OPEN_LOCATION_SETTINGS = 26;

    private Context context;
    private Activity activity;

    private LocationManager locationManager;

    private DelayedCallback timeout;
    private final LocationObserver observer;

    private boolean dialogShown;
    private int availabilityState;

    public SystemLocationProvider(Context context, LocationObserver observer) {
        this.context = context;
        this.activity = LocationContext.getInstance().getActivity();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        this.observer = observer;
    }

    void requestFromProvider(String provider) {
        Location location = getLastKnown(provider);
        // The fix, possibly null, is judged by LocationUtil with 30000 ms and 30.0 limits; if it
        // fails, live updates start.
        boolean locationValid = LocationUtil.isLocationValid(location, 30000L, 30.0F);
        if (!locationValid) {
            startProvider(provider);
        } else {
            observer.onLocationReceived(location);
        }
    }

    private Location getLastKnown(String provider) {
        Location location = null;
        try {
            location = locationManager.getLastKnownLocation(provider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    private void startProvider(String provider) {
        // Clears any earlier timer and listener so one request is active at a time.
        stop();
        // The provider name is the timer tag, which onTimeout uses to pick the error code.
        timeout = new DelayedCallback(provider, this);
        timeout.schedule(5000);
        try {
            // Updates at least 1000 ms apart with no minimum distance; if this call throws, the
            // timer still runs and later reports the timeout error.
            locationManager.requestLocationUpdates(provider, 1000, 0, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        observer.onLocationReceived(location);
        stop();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onTimeout(String provider) {
        // A tag matching neither provider reports nothing but still stops the request.
        if (provider.equals(LocationManager.NETWORK_PROVIDER))
            observer.onLocationError(101);

        if (provider.equals(LocationManager.GPS_PROVIDER))
            observer.onLocationError(102);

        stop();
    }

    public void stop() {
        cancelTimeout();
        removeUpdates();
    }

    public void start() {
        checkAvailability();
    }

    private void checkAvailability() {
        availabilityState = LocationUtil.getLocationMode(context);
        // The network provider is used whenever the mode allows it.
        if (availabilityState == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY || availabilityState == Settings.Secure.LOCATION_MODE_BATTERY_SAVING) {
            tryNetworkProvider();
        } else if (availabilityState == Settings.Secure.LOCATION_MODE_SENSORS_ONLY) {
            // The dialog is offered only once per instance; after that, or with no activity, GPS
            // is tried directly.
            if (dialogShown || activity == null)
                tryGpsProvider();
            else showSettingsDialog(context.getString(R.string.location_dialog_settings_try_high_accuracy));
        } else {
            // With location off, after the dialog or without an activity, 104 is reported.
            if (dialogShown || activity == null)
                observer.onLocationError(104);
            else showSettingsDialog(context.getString(R.string.location_dialog_settings_open));
        }
    }

    void tryNetworkProvider() {
        if (isNetworkEnabled())
            requestFromProvider(LocationManager.NETWORK_PROVIDER);
        else observer.onLocationError(105);
    }

    void tryGpsProvider() {
        if (isGpsEnabled())
            requestFromProvider(LocationManager.GPS_PROVIDER);
        else observer.onLocationError(105);
    }

    private boolean isNetworkEnabled() {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void cancelTimeout() {
        if (timeout != null)
            timeout.cancel();
    }

    private void removeUpdates() {
        locationManager.removeUpdates(this);
    }

    public void reportLocationUnavailable() {
        observer.onLocationError(105);
    }

    void showSettingsDialog(String message) {
        // Set before showing, so the re-check after the settings screen does not open the dialog
        // again.
        dialogShown = true;
        if (activity != null)
            buildDialog(activity, message).show();
        else observer.onLocationError(105);
    }

    public Dialog buildDialog(@NonNull Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .create();
    }

    public void openLocationSettings() {
        try {
            if (activity != null) {
                activity.startActivityForResult(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_OPEN_LOCATION_SETTINGS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored; the mode is read again to see whether the user changed it.
        if (requestCode == REQUEST_OPEN_LOCATION_SETTINGS)
            checkAvailability();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // OK opens system location settings; Cancel reports 105.
            case DialogInterface.BUTTON_POSITIVE:
                openLocationSettings();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                reportLocationUnavailable();
                break;
        }
    }
}
