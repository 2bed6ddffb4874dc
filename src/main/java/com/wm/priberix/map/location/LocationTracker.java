/*
 * Connects a LocationProcessor to a LocationProcessListener. The Builder collects the context, the
 * processor and the listener, and build() hands them to the private constructor. That constructor
 * initializes the processor at once with the context and listener, so the processor is ready as
 * soon as the tracker exists. The setters may be called in any order before build().
 */
package com.wm.priberix.map.location;

import android.content.Context;

import com.wm.priberix.map.location.listener.LocationProcessListener;
import com.wm.priberix.map.location.processor.LocationProcessor;

/**
 * Ties a LocationProcessor to the listener that follows its steps. Made by its Builder.
 */
public class LocationTracker {

    private final Context context;
    private final LocationProcessor processor;
    private final LocationProcessListener listener;

    private LocationTracker(Builder builder) {
        this.context = builder.context;
        this.processor = builder.processor;
        this.listener = builder.listener;
        // Without a processor nothing is initialized; when a processor is set, a null listener is
        // still passed through to it.
        if (processor != null) {
            processor.initialize(context, listener);
        }
    }

    public static class Builder {
        private final Context context;
        private LocationProcessor processor;
        private LocationProcessListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLocationProcessor(LocationProcessor processor) {
            this.processor = processor;
            return this;
        }

        public Builder setListener(LocationProcessListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new tracker and initializes the same processor again, so one builder
         * should normally be built once.
         */
        public LocationTracker build() {
            return new LocationTracker(this);
        }
    }
}
