/*
 * Obtains the device location and looks up places through the app's map endpoints. startLocation
 * checks for location permission, or asks for it, then queues the caller in pendingCallbacks and
 * requests a fix from LocationService. The shared locationListener caches each fix in
 * RealTimeAddrCache and hands it to the queued callbacks, or passes an error to them, emptying the
 * queue either way. The search and lookup methods build a GooglePoiParam, post it to a backend URL
 * and report through PoiSearchCallback or PoiDetailCallback. A keyword search centers on the last
 * cached fix, if there is one.
 */
package com.wm.priberix.pages.home.storeaddr.util;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.NonNull;

import com.df.module.location.LocationService;
import com.df.module.location.observer.LocationObserver;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.PermissionUtil;
import com.google.android.gms.maps.model.LatLng;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.MainActivity;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.bean.RealTimeAddrBean;
import com.wm.priberix.business.prefs.RealTimeAddrCache;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;
import com.wm.priberix.googlemap.bean.GooglePoiParam;
import com.wm.priberix.googlemap.bean.GooglePoiResult;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchManager {
  private static final String TAG = "b";
  /**
   * Created on the first getInstance call and kept in a static field, so the queue of pending
   * callbacks is shared by every caller.
   */
  private static LocationSearchManager instance;
  /**
   * application level parameters
   */
  private Context context;
  /**
   * Callbacks waiting for the next location result; an entry leaves only when a result or an error
   * is delivered.
   */
  private List<LocationCallback2> pendingCallbacks;

  /**
   * A single listener object serves every request, so each LocationService result reaches whatever
   * callbacks are queued at that moment.
   */
  private LocationObserver locationListener = new LocationObserver() {
    @Override
    public void onLocationReceived(Location location) {
      // A null location is dropped without notifying anyone, so waiting callbacks stay queued
      // until a later result or error.
      if (location == null) {
        return;
      }
      handleLocation(location);
      DMLog.d(TAG, "location = " + location.toString());
    }

    @Override
    public void onLocationError(int code) {
      DMLog.d(TAG, "onLocateFail, errorCode = " + code);
      // Code 1002 marks failures from the location service, and it carries LocationService's
      // message for that code.
      String errorMsg = LocationService.getInstance().getErrorMessage(code);
      notifyLocationFailure(errorMsg, 1002);
    }
  };

  private LocationSearchManager() {
    context = PriberixApplication.getContext();
    PriberixApplication.getPriberixApplication();
    pendingCallbacks = new ArrayList<>();
  }

  /**
   * Lazily creates the one instance on the first call and returns it on every later call.
   */
  public static LocationSearchManager getInstance() {
    if (instance == null) {
      instance = new LocationSearchManager();
    }
    return instance;
  }

  private void requestLocation() {
    LocationService.getInstance().requestLocation(locationListener);
  }

  /**
   * Nearby search: posts the point and the configured radius with no queryFlag set, to the same
   * endpoint the other two searches use.
   */
  public void searchPoiByLatLng(double latitude, double longitude, @NonNull PoiSearchCallback poiSearchCallback) {
    DMLog.d(TAG, "searchPoi by latLng....");

    GooglePoiParam googlePoiParam = new GooglePoiParam();
    googlePoiParam.latitude = latitude;
    googlePoiParam.longitude = longitude;
    googlePoiParam.radius = AppConfigManager.getInstance().getLocationPoiRadius();
    postPoiSearch(googlePoiParam, poiSearchCallback);
  }

  private void notifyLocated(LatLng latLng) {
    // Cleared before notifying, so each callback fires once per request and one queued from a
    // callback waits for the next location.
    List<LocationCallback2> callbacks = new ArrayList<>(pendingCallbacks);
    pendingCallbacks.clear();
    for (LocationCallback2 callback : callbacks) {
      callback.onLocated(latLng);
    }
  }

  private void notifyLocationFailure(String message, int errorCode) {
    // a callback may ask for a new location: it waits for that one
    List<LocationCallback2> callbacks = new ArrayList<>(pendingCallbacks);
    pendingCallbacks.clear();
    for (LocationCallback2 callback : callbacks) {
      callback.onLocationError(message, errorCode);
    }
  }

  public void startLocation(boolean requestPermissionIfNot, @NonNull LocationCallback2 callback) {
    DMLog.d(TAG, "startLocation ...");
    // Permission checks and prompts use the main activity when one exists, and the application
    // context otherwise.
    Context activity = MainActivity.mContext;
    if (activity == null) {
      activity = context;
    }

    // Three outcomes are possible. With permission held, the callback is queued and a fix
    // requested. Without it and with requestPermissionIfNot, the user is prompted and the request
    // goes ahead only if granted. Otherwise the callback gets error 1001 at once without being
    // queued.
    if (PermissionUtil.hasPermissions(activity, com.yanzhenjie.permission.runtime.Permission.Group.LOCATION)) {
      addCallbackAndLocate(callback);
    } else {
      if (requestPermissionIfNot) {
        PermissionUtil.requestPermission(activity, new PermissionUtil.IPermission() {
          @Override
          public void onPermissionFali() {
            // A refused prompt reports 1001 with the denied text, while the off text is used when
            // no prompt was allowed.
            callback.onLocationError(context.getString(R.string.location_permission_denied), 1001);
          }

          @Override
          public void onPermissionSuccess(List<String> grantedPermissions) {
            addCallbackAndLocate(callback);
          }
        }, com.yanzhenjie.permission.runtime.Permission.Group.LOCATION);
      } else {
        callback.onLocationError(context.getString(R.string.location_permission_off), 1001);
      }
    }
  }

  private void handleLocation(Location location) {
    double latitude = location.getLatitude();
    double longitude = location.getLongitude();
    LatLng latLng = new LatLng(latitude, longitude);
    DMLog.d(TAG, "getDeviceLocation raw:(" + latitude + "," + longitude + ")");
    // The fix is cached before the callbacks run, so both the callbacks and later keyword searches
    // see it.
    RealTimeAddrCache.getInstance().saveRealTimeAddr(new RealTimeAddrBean(latLng));
    notifyLocated(latLng);
  }

  private void addCallbackAndLocate(@NonNull LocationCallback2 callback) {
    DMLog.d(TAG, "realStartLocation....");
    // The same callback object queued twice is notified once, yet each call still issues a new
    // location request.
    if (!pendingCallbacks.contains(callback)) {
      pendingCallbacks.add(callback);
    }
    requestLocation();
  }

  public void searchPoiByKeyword(String keyword, @NonNull PoiSearchCallback poiSearchCallback) {
    DMLog.d(TAG, "searchPoi by keyword....");

    GooglePoiParam googlePoiParam = new GooglePoiParam();
    // Without a cached fix, the center fields keep whatever GooglePoiParam starts with, and the
    // search rests on the keyword and radius.
    RealTimeAddrBean realTimeAddrBean = RealTimeAddrCache.getInstance().getRealTimeAddr();
    if (realTimeAddrBean != null) {
      googlePoiParam.latitude = Double.valueOf(realTimeAddrBean.latitude);
      googlePoiParam.longitude = Double.valueOf(realTimeAddrBean.longitude);
    }
    googlePoiParam.keyword = keyword;
    googlePoiParam.radius = AppConfigManager.getInstance().getLocationPoiRadius();
    // Apart from the keyword, queryFlag is the only field that tells the three searches apart:
    // textSearch here, geocoding below and none for nearby.
    googlePoiParam.queryFlag = "textSearch";
    postPoiSearch(googlePoiParam,poiSearchCallback);
  }

  public void searchPoiByGeocoding(double latitude, double longitude, @NonNull PoiSearchCallback poiSearchCallback) {
        DMLog.d(TAG, "searchPoi by geocoding....");

        GooglePoiParam googlePoiParam = new GooglePoiParam();
        googlePoiParam.latitude = latitude;
        googlePoiParam.longitude = longitude;
        googlePoiParam.radius = AppConfigManager.getInstance().getLocationPoiRadius();
        googlePoiParam.queryFlag = "geocoding";
        postPoiSearch(googlePoiParam,poiSearchCallback);
  }

  /**
   * All three searches go through here. Errors reach the callback with code 1003 and the server's
   * message, and the error type is dropped.
   */
  private synchronized void postPoiSearch(GooglePoiParam googlePoiParam, PoiSearchCallback callback) {
    RequestManager.getInstance().post(BusinessApi.GoogleMap2.nearbyPoiUrl, googlePoiParam.toJsonString(), GooglePoiResult.class, new RequestListener<GooglePoiResult>() {
      @Override
      public void onSuccess(GooglePoiResult googlePoiResult) {
        if(callback != null){
          // The list is passed on exactly as returned, with no filtering or sorting here.
          callback.onPoisFound(googlePoiResult.googleMapPois);
        }
      }

      @Override
      public void onError(String errorType, String errorMsg) {
        if(callback != null){
          callback.onPoiError(errorMsg, 1003);
        }
      }

      @Override
      public void onLoading() {

      }
    });
  }

  /**
   * Looks up one place by its place id and reports code 1004 on error; unlike the searches, it
   * sends no radius and no coordinates.
   */
  public void fetchPoiDetail(String placeId, PoiDetailCallback callback) {
    GooglePoiParam googlePoiParam = new GooglePoiParam();
    googlePoiParam.placeId = placeId;
    RequestManager.getInstance().post(BusinessApi.GoogleMap2.locationByPlaceIdUrl, googlePoiParam.toJsonString(), GoogleMapPoi.class, new RequestListener<GoogleMapPoi>() {
      @Override
      public void onSuccess(GoogleMapPoi googleMapPoi) {
        if(callback!=null){
          callback.onPoiFound(googleMapPoi);
        }
      }

      @Override
      public void onError(String errorType, String errorMsg) {
        if(callback!=null){
          callback.onPoiError(errorMsg, 1004);
        }
      }

      @Override
      public void onLoading() {

      }
    });
  }
  /**
   * Fetches a single place at a point through the location info endpoint, whereas
   * searchPoiByGeocoding returns a list; errors use code 1004, like fetchPoiDetail.
   */
  public void fetchPoiAtLatLng(double latitude, double longitude, PoiDetailCallback callback) {
    GooglePoiParam googlePoiParam = new GooglePoiParam();
    googlePoiParam.latitude = latitude;
    googlePoiParam.longitude = longitude;
    RequestManager.getInstance().post(BusinessApi.GoogleMap2.locationInfoUrl, googlePoiParam.toJsonString(), GoogleMapPoi.class, new RequestListener<GoogleMapPoi>() {
      @Override
      public void onSuccess(GoogleMapPoi googleMapPoi) {
        if(callback!=null){
          callback.onPoiFound(googleMapPoi);
        }
      }

      @Override
      public void onError(String errorType, String errorMsg) {
        if(callback!=null){
          callback.onPoiError(errorMsg, 1004);
        }
      }

      @Override
      public void onLoading() {

      }
    });
  }

  /**
   * Stops LocationService without clearing pendingCallbacks, so queued callbacks stay until a
   * later result or error reaches the listener.
   */
  public void stopLocation() {
    LocationService.getInstance().stop();
  }

    /**
     * Passes activity results straight to LocationService, so the host activity has to forward its
     * results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LocationService.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each queued callback receives one of these two calls for the request it joined, and is then
     * removed from the queue.
     */
    public interface LocationCallback2 {
        void onLocated(LatLng latLng);

    void onLocationError(String errorMsg, int errorCode);
  }

  public interface PoiSearchCallback {
    void onPoisFound(List<GoogleMapPoi> poiList);

    void onPoiError(String errorMsg, int errorCode);
  }

  public interface PoiDetailCallback {
    void onPoiFound(GoogleMapPoi googleMapPoi);

    void onPoiError(String errorMsg, int errorCode);
  }
}
