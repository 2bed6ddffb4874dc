/*
 * Checks LocationDispatcher's one-shot fix against Robolectric's ShadowLocationManager: a network
 * fix arrives at a LocationCallback2 as a LatLng, no fix within 5 s gives the network-timeout
 * message with code 1002, and location turned off with no activity gives the settings-off message.
 * setUp resets both singletons and points LocationContext at the test application with no
 * activity. Each test then registers its callback with addCallback and either injects a fix,
 * advances the main looper's clock, or reads the result at once.
 */
package com.df.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * A one-shot location fix through LocationDispatcher, with readable error messages.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationJobTest {

    /**
     * The fields below hold what the callback last delivered; null and 0 until it is called, which
     * the assertNull checks rely on.
     */
    private Application app;
    private ShadowLocationManager locations;
    private LatLng latLng;
    private String error;
    private int errorCode;

    private final LocationDispatcher.LocationCallback2 callback = new LocationDispatcher.LocationCallback2() {
        @Override
        public void onLatLng(LatLng value) {
            latLng = value;
        }

        @Override
        public void onError(String message, int errCode) {
            error = message;
            errorCode = errCode;
        }
    };

    @Before
    public void setUp() throws Exception {
        // The service and dispatcher are process singletons holding the context of their first use.
        for (Class<?> c : new Class<?>[]{LocationService.class, LocationDispatcher.class}) {
            // Each singleton's static instance is set to null, so the next getInstance builds a
            // fresh one for this test's application.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        LocationContext.getInstance().setAppContext(app);
        // No activity: the settings-off test depends on the dispatcher having none to work with.
        LocationContext.getInstance().setActivity(null);
        // The shadow lets each test switch location and providers on or off and inject fixes.
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void networkFixReachesCallbackAsLatLng() {
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Registered after the provider is enabled, so the request goes to the network provider.
        LocationDispatcher.getInstance().addCallback(callback);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.3);
        fix.setLongitude(114.17);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix is handed to the registered listeners; idling the main looper then runs the work
        // posted to deliver it to the callback.
        locations.simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        // Doubles are compared with a tolerance of 1e-9, so 22.3 matches exactly as set.
        assertEquals(22.3, latLng.latitude, 1e-9);
        assertEquals(114.17, latLng.longitude, 1e-9);
        assertNull(error);
    }

    @Test
    public void noFixWithinFiveSecondsReportsNetworkTimeout() {
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LocationDispatcher.getInstance().addCallback(callback);

        // Advances the main looper's clock by 5000 ms and runs the tasks that fall due, so the
        // timeout fires with no fix delivered.
        ShadowLooper.idleMainLooper(5000, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(app.getString(R.string.location_timeout_network), error);
        assertEquals(1002, errorCode);
        assertNull(latLng);
    }

    @Test
    public void locationOffWithoutActivityReportsSettingsOff() {
        locations.setLocationEnabled(false);
        LocationDispatcher.getInstance().addCallback(callback);

        // No looper idling here: the error is already set when addCallback returns.
        assertEquals(app.getString(R.string.location_settings_no_open), error);
        assertNull(latLng);
    }
}
