/*
 * Turns observer-style location results into one-shot LatLng callbacks. addCallback queues a
 * listener and asks LocationService for a location through the shared observer. The next fix or
 * error goes to every queued listener, and then the list is emptied. Errors reach listeners with
 * the message text from LocationService and code 1002.
 */
package com.df.module.location;

import android.location.Location;

import androidx.annotation.NonNull;

import com.df.module.location.observer.LocationObserver;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationDispatcher {

    public interface LocationCallback2 {

        /**
         * 获取到了经纬度
         *
         *
         * @param latLng 定位好的经纬度
         */
        void onLatLng(LatLng latLng);

        /**
         * 发生错误
         *
         * @param message 错误信息
         */
        void onError(String message, int errCode);
    }

    private List<LocationCallback2> callbacks;
    private static LocationDispatcher instance;

    private LocationObserver observer = new LocationObserver() {
        @Override
        public void onLocationReceived(Location location) {
            // Null locations are dropped without notifying anyone, so queued listeners wait for a
            // later fix or error.
            if (location != null) {
                handleLocation(location);
            }
        }

        @Override
        public void onLocationError(int errorCode) {
            String errorMessage = LocationService.getInstance().getErrorMessage(errorCode);
            dispatchError(errorMessage, 1002);
        }
    };


    private LocationDispatcher() {
        LocationContext.getInstance().getAppContext();
        callbacks = new ArrayList<>();
    }

    private void registerObserver() {
        LocationService.getInstance().requestLocation(observer);
    }

    private void dispatchLatLng(LatLng latLng) {
        for (LocationCallback2 msg : callbacks) {
            msg.onLatLng(latLng);
        }
        // Clearing after delivery makes each registration one-shot; a caller that wants another
        // fix must call addCallback again.
        callbacks.clear();
    }

    private void dispatchError(String errorMessage, int errCode) {
        for (LocationCallback2 msg : callbacks)
            msg.onError(errorMessage, errCode);

        callbacks.clear();
    }

    public static LocationDispatcher getInstance() {
        if (instance == null)
            instance = new LocationDispatcher();
        return instance;
    }

    /**
     * 添加回调类，如果回调类已存在，不会重复添加
     *
     * @param callback 回调类
     */
    public void addCallback(@NonNull LocationCallback2 callback) {
        // contains uses equals, so adding the same listener twice before a result arrives still
        // gives one delivery, but the location request is reissued each time.
        if (!callbacks.contains(callback))
            callbacks.add(callback);

        registerObserver();
    }

    private void handleLocation(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        dispatchLatLng(new LatLng(latitude, longitude));
    }
}
