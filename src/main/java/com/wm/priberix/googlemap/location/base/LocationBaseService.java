package com.wm.priberix.googlemap.location.base;

import android.app.Service;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.wm.priberix.googlemap.location.constants.ProcessType;
import com.wm.priberix.map.location.LocationTracker;
import com.wm.priberix.map.location.listener.LocationProcessListener;
import com.wm.priberix.map.location.processor.LocationProcessor;

/**
 * Base service that, on every start, builds a location request from the subclass's
 * processor with itself as the listener.
 */
@SuppressWarnings("Registered")
public abstract class LocationBaseService extends Service implements LocationProcessListener {

    /**
     * Does nothing by default; subclasses override it to react to a change of process type.
     */
    @Override
    public void onProcessTypeChanged(@ProcessType int processType) {
    }

    /**
     * Called on every start command, so each start builds its tracker with whatever processor this
     * returns.
     */
    public abstract LocationProcessor getLocationProcessor();

    @Override
    @CallSuper
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The application context is used so the tracker does not hold on to the service itself.
        LocationTracker.Builder builder = new LocationTracker.Builder(getApplicationContext());
        builder.setLocationProcessor(getLocationProcessor());
        builder.setListener(this);
        builder.build();
        // The platform's default start mode is returned.
        return super.onStartCommand(intent, flags, startId);
    }
}
