/*
 * Obtains one location through the Play services fused client. requestLastLocation first tries the
 * cached fix and delivers it if LocationUtil judges it recent within 30 seconds; an older fix
 * starts live updates, while a failed or empty lookup first checks location settings, which may
 * launch the system resolution dialog on the stored activity. Live updates run with a 5-second
 * timer: the first fix stops updates and timer, and onTimeout hands the work to a new
 * SystemLocationProvider reporting to the same observer. Settings problems become error codes 104,
 * 105 or 106 depending on the device location mode.
 */
package com.df.module.location.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.df.module.location.LocationContext;
import com.df.module.location.observer.LocationObserver;
import com.df.module.location.timeout.DelayedCallback;
import com.df.module.location.util.LocationUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FusedProvider implements DelayedCallback.TimeoutListener {

    private static final String TIMEOUT_TAG = "google_location";

    /**
     * Updates are asked for every 2000 ms but may arrive every 1000 ms; max wait is 2000 * 5 / 4 =
     * 2500 ms, so batched fixes are held at most 2.5 s.
     */
    private static final long UPDATE_INTERVAL = 2000;
    private static final long FASTEST_INTERVAL = 1000;
    /**
     * Zero displacement means updates are not filtered by distance moved.
     */
    private static float SMALLEST_DISPLACEMENT = 0.0F;

    private static final int REQUEST_CHECK_SETTINGS = 25;

    private Context context;
    private Activity activity;

    private final LocationObserver observer;
    private final LocationRequest request;

    /**
     * Lets the resolution dialog launch at most once per provider instance; later
     * RESOLUTION_REQUIRED results report a settings error instead.
     */
    private boolean resolutionRequested = false;
    private FusedLocationProviderClient client;
    private DelayedCallback timeout;

    public FusedProvider(Context context, LocationObserver observer) {
        this.context = context;
        activity = LocationContext.getInstance().getActivity();
        this.observer = observer;
        this.request = createRequest();
        this.client = LocationServices.getFusedLocationProviderClient(this.context);
    }

    private void startUpdates() {
        // Stopping first cancels any earlier timer and listener, so one update stream and one
        // timer are live at a time.
        stop();
        timeout = new DelayedCallback(TIMEOUT_TAG, this);
        // Arms the 5000 ms timer whose onTimeout switches to the platform provider if no fix
        // arrives.
        timeout.schedule(5000);
        client.requestLocationUpdates(request, fusedCallback, null);
    }

    private void reportSettingsError() {
        int locationMode = LocationUtil.getLocationMode(context);
        // Location off gives 104, sensors-only gives 106 (the high-accuracy hint), and any other
        // mode gives 105.
        if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
            observer.onLocationError(104);
        } else if (locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY) {
            observer.onLocationError(106);
        } else {
            observer.onLocationError(105);
        }
    }

    private LocationCallback fusedCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            super.onLocationResult(result);

            if (result != null) {
                Location location = result.getLastLocation();

                // When a batch holds several fixes the last list entry is taken; three fixes yield
                // index 2.
                if (result.getLocations().size() > 1)
                    location = result.getLocations().get(result.getLocations().size() - 1);

                if (location != null) {
                    observer.onLocationReceived(location);
                    // Stopping after the first fix makes the request single-shot and cancels the
                    // fallback timer.
                    stop();
                }
            }
        }
    };

    private void cancelTimeout() {
        if (timeout != null)
            timeout.cancel();
    }

    private LocationRequest createRequest() {
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setFastestInterval(FASTEST_INTERVAL)
                .setInterval(UPDATE_INTERVAL)
                .setMaxWaitTime(UPDATE_INTERVAL * 5 / 4)
                .setSmallestDisplacement(SMALLEST_DISPLACEMENT);
    }

    private void removeUpdates() {
        client.removeLocationUpdates(fusedCallback);
    }

    public void stop() {
        cancelTimeout();
        removeUpdates();
    }

    public void requestLastLocation() {
        client.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                Location result = null;

                if (task.isSuccessful() && task.getResult() != null) {
                    result = task.getResult();
                    // A recent cached fix (window 30 * 1000 = 30000 ms) goes straight to the
                    // observer without starting updates or a timer.
                    if (LocationUtil.isLocationRecent(result, 30 * 1000))
                        observer.onLocationReceived(result);
                    else startUpdates();
                } else {
                    // No cached fix, or a failed lookup, goes through the settings check before
                    // any updates start.
                    checkSettings();
                }
            }
        });
    }

    void checkSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(request);

        LocationServices.getSettingsClient(context)
                .checkLocationSettings(builder.build())
                .addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                    @Override
                    public void onComplete(Task<LocationSettingsResponse> task) {
                        try {
                            // getResult throws ApiException when settings are not satisfied;
                            // reaching the next line means updates can start.
                            LocationSettingsResponse response = task.getResult(ApiException.class);
                            startUpdates();
                        } catch (ApiException exception) {
                            switch (exception.getStatusCode()) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    // The dialog needs an activity to host it; without one, or on
                                    // a second attempt, the mode-based settings error is reported.
                                    if (!resolutionRequested && activity != null) {
                                        try {
                                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                                            // Flag set only after the resolution starts
                                            // successfully; if it throws, a settings error is
                                            // reported instead.
                                            resolvable.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                                            resolutionRequested = true;
                                        } catch (Exception ex) {
                                            reportSettingsError();
                                        }
                                    } else {
                                        reportSettingsError();
                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    // Settings that no dialog can change map straight to 105.
                                    observer.onLocationError(105);
                                    break;
                                default:
                                    reportSettingsError();
                                    break;
                            }
                        }
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings-resolution request is handled; other request codes, and result codes
        // other than OK and canceled, are ignored.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    startUpdates();
                    break;
                case Activity.RESULT_CANCELED:
                    reportSettingsError();
                    break;
            }
        }
    }

    @Override
    public void onTimeout(String tag) {
        // Only updates are removed here; the new platform provider reports to the same observer,
        // so the caller gets its fix or its error instead.
        removeUpdates();
        new SystemLocationProvider(context, observer).start();
    }
}
