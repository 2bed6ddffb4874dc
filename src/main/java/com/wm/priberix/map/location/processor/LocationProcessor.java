package com.wm.priberix.map.location.processor;

import android.content.Context;

import com.wm.priberix.googlemap.location.constants.ProcessType;
import com.wm.priberix.map.location.listener.LocationProcessListener;

/**
 * One way of getting a location; a LocationTracker gives it the context and the listener that
 * hears of each process step.
 */
public abstract class LocationProcessor {

    private Context context;
    private LocationProcessListener listener;

    public void initialize(Context context, LocationProcessListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Tells the listener, when there is one, that the process moved to another step.
     */
    protected void setProcessType(@ProcessType int processType) {
        if (listener != null) {
            listener.onProcessTypeChanged(processType);
        }
    }
}
