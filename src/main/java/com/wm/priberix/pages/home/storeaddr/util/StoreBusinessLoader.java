/*
 * Loads the home page's store and business data for the user's place. locateAndLoad picks a
 * location source: a located poi when no address is saved, a poi found within a five-second wait
 * when location is forced, or else the saved address alone. It then goes through a load method to
 * fetchWithWifiScan, which may add nearby Wi-Fi readings, and on to requestStoreBusiness, which
 * posts the shared params and passes the result to the callback. The singleton holds one params
 * object and one callback field, so a load started while another is still in flight takes over
 * both. Failures set locationStatus and post StoreBusinessEvent.EVENT_REQUEST_FAIL.
 */
package com.wm.priberix.pages.home.storeaddr.util;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.other.AppBase;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.gabridge.page.Page;
import com.google.android.gms.maps.model.LatLng;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.event.GuideAddressEvent;
import com.wm.priberix.business.event.StoreBusinessEvent;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.http.param.home.business.BusinessParams;
import com.wm.priberix.business.http.param.home.business.BusinessWifiInfo;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.receiver.AutoUnregisterReceiver;
import com.wm.priberix.business.tracking.ActRenderTracker;
import com.wm.priberix.business.util.JsonUtil;
import com.wm.priberix.business.util.WifiScanUtil;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.googlemap.bean.GoogleMapPoi;
import com.wm.priberix.pages.main.Main;
import com.df.lib.ui.toast.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StoreBusinessLoader {
    /**
     * Resolves to the nested holder's simple name, "InstanceHolder", so log lines carry that tag
     * rather than this class's name.
     */
    private static final String TAG = InstanceHolder.class.getSimpleName();

    /**
     * onSuccess may receive null when the request succeeds with an empty body. When the request
     * fails but a stored response exists, onSuccess receives that stored copy instead of onError
     * being called.
     */
    public interface StoreBusinessCallback {
        void onSuccess(StoreBusinessResp response);

        void onError(String errorCode, String errorMsg);
    }

    /**
     * While true, requests send a null mode. The first non-null response sets it to false, and
     * after that StoreManager's mode is sent.
     */
    public boolean onlineMode = true;
    /**
     * Controls only whether responses are applied to StoreManager. Responses are saved to storage
     * either way.
     */
    public boolean cacheEnabled = true;
    /**
     * Set to 1 by location and geocoding errors and to 2 by notifyLocationFailed.
     */
    public int locationStatus = 0;  /*0 初始状态; 1 地址定位出错；2 获取门店失败*/
    /**
     * A single request body reused by every load. Each path overwrites the locations, the Wi-Fi
     * list, the mode and the online fields before posting.
     */
    private BusinessParams params = new BusinessParams();
    /**
     * Read when the response arrives, so the result goes to whichever callback was stored last.
     */
    private StoreBusinessCallback callback;
    private GoogleMapPoi poi;
    /**
     * Holds comma-prefixed millisecond spans between the steps of one load. Each load entry point
     * clears it.
     */
    private StringBuilder timingLog = new StringBuilder();
    private long lastTickTime;
    /**
     * Kept as a field so the tick that starts the poi request can cancel it.
     */
    private CountDownTimer countDownTimer;
    public boolean dataReady;
    /**
     * True only while the last answer is a stored response served after a failed request. A
     * successful request resets it.
     */
    public boolean usingCachedData;
    /**
     * Set once a forced-location poi has produced a store response.
     */
    public boolean addressGuided;

    private StoreBusinessLoader() {
        // default private constructor
    }

    public static StoreBusinessLoader getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Requests with an empty delivery location and locateUser false, so only the device fix is
     * sent as the user location. On success the saved address is notified with code 1. If the
     * chosen store is marked noServiceStore, the load is redone with a located poi. A null
     * response or an error ends in status 2.
     */
    private void loadWithoutLocation() {
        loadStoreBusiness(false, new BusinessLocation(), new StoreBusinessCallback() {
            @Override
            public void onSuccess(StoreBusinessResp response) {
                if (response != null) {
                    AddressCache.getInstance().saveAddrAndNotify(AddressCache.getInstance().addrBean, 1);
                    StoreInfo currentStore = StoreManager.getInstance().currentStore;
                    if (currentStore != null && currentStore.noServiceStore) {
                        reloadWithGooglePoi();
                    }
                } else {
                    notifyLocationFailed();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                notifyLocationFailed();
            }
        });
    }

    /**
     * 根据当前定位到的poi重新加载门店数据
     */
    private void reloadWithGooglePoi() {
        // Locates, geocodes, takes the first poi and reloads with it. On success the poi is saved
        // as the address with code 2. Errors at any step are dropped without touching
        // locationStatus.
        LocationSearchManager.getInstance().startLocation(false, new LocationSearchManager.LocationCallback2() {
            @Override
            public void onLocated(LatLng target) {
                LocationSearchManager.getInstance().searchPoiByGeocoding(target.latitude, target.longitude, new LocationSearchManager.PoiSearchCallback() {
                    @Override
                    public void onPoisFound(List<GoogleMapPoi> poiList) {
                        if (poiList != null && poiList.size() > 0) {
                            poi = poiList.get(0);
                            StoreBusinessLoader.getInstance().loadStoreBusiness(true, new BusinessLocation(poi), new StoreBusinessCallback() {
                                @Override
                                public void onSuccess(StoreBusinessResp response) {
                                    if (response != null) {
                                        AddressCache.getInstance().saveAddrAndNotify(new AddrBean(poi), 2);
                                    }
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                }
                            });
                        } else {
                            DMLog.d(TAG, "reloadStoreBusiness, no poi");
                        }
                    }

                    @Override
                    public void onPoiError(String errorMsg, int errorCode) {
                    }
                });
            }

            @Override
            public void onLocationError(String errorMsg, int errorCode) {
            }
        });

    }


    /**
     * 1.没有地址时，定位后使用定位到的poi请求数据
     * 2.有地址，强制使用定位而且有定位权限时，最多等待5秒定位，拿到poi则使用poi请求数据
     * 否则不带位置信息请求数据
     */
    public void locateAndLoad() {
        // No saved address: the located point is geocoded by searchPoi, which both requests the
        // data and saves the address.
        if (AddressCache.getInstance().addrBean == null) {
            LocationSearchManager.getInstance().startLocation(false, new LocationSearchManager.LocationCallback2() {
                @Override
                public void onLocated(LatLng target) {
                    if(target!=null) {
                        searchPoi(target.latitude, target.longitude);
                    }else {
                        // A null fix sets the status and posts the same event as onLocationError
                        // below.
                        locationStatus = 1;
                        EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_REQUEST_FAIL));
                    }

                }

                @Override
                public void onLocationError(String errorMsg, int errorCode) {
                    locationStatus = 1;
                    EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_REQUEST_FAIL));
                }
            });
        } else {
            // The five-second wait is used only when the config forces the located address and the
            // location permission is granted.
            boolean useLocation = AppConfigManager.getInstance().isForceUseLocationAddress();
            boolean hasLocationPermission = PermissionUtil.hasPermissions(PriberixApplication.getContext(), com.yanzhenjie.permission.runtime.Permission.Group.LOCATION);
            if (useLocation && hasLocationPermission) {
                poi = null;
                // Ticks about once a second for five seconds, and each tick checks whether
                // geocoding has filled poi. For example, if the poi arrives at 2.3 s, the tick
                // near 3 s sends the request and cancels the timer, so onFinish does not run.
                countDownTimer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // poi is cleared before the timer starts, so a poi left over from an
                        // earlier search does not pass this check.
                        if (poi != null) {
                            // On success, sets addressGuided, posts GuideAddressEvent and saves
                            // the poi as the address with code 1.
                            loadStoreBusiness(true, new BusinessLocation(poi), new StoreBusinessCallback() {
                                @Override
                                public void onSuccess(StoreBusinessResp response) {
                                    if (response != null) {
                                        addressGuided = true;
                                        EventBus.getDefault().post(new GuideAddressEvent());
                                        AddressCache.getInstance().saveAddrAndNotify(new AddrBean(poi), 1);
                                    } else {
                                        notifyLocationFailed();
                                    }
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    notifyLocationFailed();
                                }
                            });
                            // Cancelling stops the later ticks and onFinish, which would otherwise
                            // each send another request with the same poi.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // If the timer ran out without a poi, fall back to loading with the saved
                        // address only; if a poi came in too late for a tick, it is sent here.
                        if (poi == null) {
                            loadWithoutLocation();
                        } else {
                            // Runs the poi branch. countDownTimer is still set at this point, so
                            // that branch also clears it.
                            onTick(0);
                        }
                    }
                };
                countDownTimer.start();
                // Runs alongside the timer and only fills poi. The timer's ticks decide when, and
                // whether, to request.
                LocationSearchManager.getInstance().startLocation(false, new LocationSearchManager.LocationCallback2() {
                    @Override
                    public void onLocated(LatLng target) {
                        if (target != null) {
                            LocationSearchManager.getInstance().searchPoiByGeocoding(target.latitude, target.longitude, new LocationSearchManager.PoiSearchCallback() {
                                @Override
                                public void onPoisFound(List<GoogleMapPoi> poiList) {
                                    if (null != poiList && poiList.size() > 0) {
                                        poi = poiList.get(0);
                                    }
                                }

                                @Override
                                public void onPoiError(String errorMsg, int errorCode) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onLocationError(String errorMsg, int errorCode) {
                    }
                });

            } else {
                // Without forced location or permission, the saved address is used without waiting
                // for a fix.
                loadWithoutLocation();
            }
        }
    }

    /**
     * Status 2 marks a failed store request, as opposed to 1 for a location or geocoding failure.
     */
    private void notifyLocationFailed() {
        locationStatus = 2;

        EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_REQUEST_FAIL));
    }

    /**
     * Returns the readings from the last scan, or an empty string when the list is null (no scan
     * or timeout) or empty.
     */
    public String getWifiInfoJson() {
        List<BusinessWifiInfo> wifiList = params.wifiList;
        if (wifiList == null || wifiList.isEmpty()) {
            return "";
        } else {
            return JsonUtil.getInstance().toJson(wifiList);
        }
    }

    /**
     * Uses only the first geocoded poi. Success notifies the address with code 2. A null response,
     * a request error or an empty poi list give status 2, while a geocoding error gives status 1.
     */
    private void searchPoi(double lat, double lgt) {
        LocationSearchManager.getInstance().searchPoiByGeocoding(lat, lgt, new LocationSearchManager.PoiSearchCallback() {
            @Override
            public void onPoisFound(List<GoogleMapPoi> poiList) {
                if (poiList != null && poiList.size() > 0) {
                    poi = poiList.get(0);
                    // the located place is the address the store answer's pages (cart, splash) go by
                    AddressCache.getInstance().saveAddr(new AddrBean(poi));
                    loadStoreBusiness(true, new BusinessLocation(poi), new StoreBusinessCallback() {
                        @Override
                        public void onSuccess(StoreBusinessResp response) {
                            if(response!=null) {
                                AddressCache.getInstance().saveAddrAndNotify(new AddrBean(poi), 2);
                            }else {
                                notifyLocationFailed();
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            notifyLocationFailed();
                        }
                    });
                } else {
                    DMLog.d(TAG, "searchPoi, no poi");
                    notifyLocationFailed();
                }
            }

            @Override
            public void onPoiError(String errorMsg, int errorCode) {
                // Geocoding errors set the status and post the failure event, like the
                // empty-result branch above.
                locationStatus = 1;
                EventBus.getDefault().post(new StoreBusinessEvent(StoreBusinessEvent.EVENT_REQUEST_FAIL));
            }
        });
    }


    /**
     * With locateUser true, the given location is both the delivery and the user location.
     * Otherwise a fresh device fix becomes the user location, or null if locating fails, and the
     * request goes ahead either way.
     */
    public void loadStoreBusiness(boolean locateUser,BusinessLocation businessLocation,StoreBusinessCallback callback) {
        recordTiming(false, false);
        this.callback = callback;
        if (locateUser) {
            params.deliveryLocation = businessLocation;
            params.userLocation = businessLocation;
            fetchStoreBusiness();
        } else {
            params.deliveryLocation = businessLocation;
            LocationSearchManager.getInstance().startLocation(false, new LocationSearchManager.LocationCallback2() {
                @Override
                public void onLocated(LatLng target) {
                    params.userLocation = new BusinessLocation(target.latitude, target.longitude);
                    fetchStoreBusiness();
                }

                @Override
                public void onLocationError(String errorMsg, int errorCode) {
                    params.userLocation = null;
                    fetchStoreBusiness();
                }
            });
        }
    }

    /**
     * Lets the caller set separate delivery and user locations, skipping any device location
     * lookup.
     */
    public void loadWithLocations(BusinessLocation businessLocation, BusinessLocation addressLocation, StoreBusinessCallback callback) {
        recordTiming(false, false);
        this.callback = callback;
        params.deliveryLocation = businessLocation;
        params.userLocation = addressLocation;
        fetchStoreBusiness();
    }

    /**
     * The only entry that passes forceUpdate true, which reaches StoreManager.applyBusinessResp.
     */
    public void loadWithDeliveryLocation(BusinessLocation businessLocation, StoreBusinessCallback callback) {
        recordTiming(false, false);
        this.callback = callback;
        params.deliveryLocation = businessLocation;
        params.userLocation = new BusinessLocation(true);
        fetchWithWifiScan(true);
    }

    private void fetchStoreBusiness() {
        fetchWithWifiScan(false);
    }

    /**
     * Scans unless the device runs Android 6.0 or later without location permission. Example: on
     * API 23 without permission the condition is false, wifiList becomes null and the request is
     * sent right away.
     */
    private void fetchWithWifiScan(final boolean forceUpdate) {
        recordTiming(true, false);

        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.hasPermissions(AppBase.INSTANCE, com.yanzhenjie.permission.runtime.Permission.Group.LOCATION))) {
            WifiScanUtil.startWifiScan(PriberixApplication.getContext(), new AutoUnregisterReceiver(PriberixApplication.getContext()) {
                @Override
                public void onScanResults(Context context, Intent intent) {
                    if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                        WifiManager wifiManager = (WifiManager) PriberixApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        if (wifiManager != null) {
                            List<ScanResult> scanResults = wifiManager.getScanResults();
                            List<BusinessWifiInfo> wifiList = new ArrayList<>();
                            if (scanResults != null && !scanResults.isEmpty()) {
                                // Each kept result becomes a BSSID paired with its signal level as
                                // text.
                                List<ScanResult> retList = WifiScanUtil.filterTopResults(scanResults, 2);
                                for (ScanResult scanResult : retList) {
                                    BusinessWifiInfo wifiInfo = new BusinessWifiInfo(scanResult.BSSID, String.valueOf(scanResult.level));
                                    wifiList.add(wifiInfo);
                                }
                            }
                            // An empty list when the scan found nothing, as opposed to null when
                            // no WifiManager is available.
                            params.wifiList = wifiList;
                        } else {
                            params.wifiList = null;
                        }
                        requestStoreBusiness(forceUpdate);
                    }
                }

                // A scan that never reports still lets the request go out, without Wi-Fi data.
                @Override
                public void onScanTimeout() {
                    params.wifiList = null;
                    requestStoreBusiness(forceUpdate);
                }
            });
        } else {
            params.wifiList = null;
            requestStoreBusiness(forceUpdate);
        }
    }

    private void requestStoreBusiness(final boolean forceUpdate) {
        recordTiming(true, false);
        // 首次成功返回前不传mode
        if (onlineMode) {
            params.mode = null;
        } else {
            params.mode = StoreManager.getInstance().mode;
        }
        // 上次在线选择的门店及业态都不为空时传上去
        StoreInfo lastOnlineStore = StoreBusinessStorage.getInstance().getLastOnlineSelectStore();
        BusinessInfo businessInfo = StoreBusinessStorage.getInstance().getSelectBusiness();
        // Both the store and the business must be stored. Otherwise the fields are cleared,
        // because params is shared and would still carry the previous request's values.
        if (lastOnlineStore != null && businessInfo != null) {
            params.onlineStore = lastOnlineStore.storeId;
            params.onlineShowType = businessInfo.showType;
            params.onlineBizCode = businessInfo.businessCode;
        } else {
            params.onlineStore = null;
            params.onlineShowType = 0;
            params.onlineBizCode = 0;
        }
        RequestManager.getInstance().post(BusinessApi.HomeCms.businessUrl, params.toJsonString(), StoreBusinessResp.class, new RequestListener<StoreBusinessResp>() {
            @Override
            public void onSuccess(StoreBusinessResp storeBusinessResp) {
                recordTiming(true, true);
                usingCachedData = false;
                if (storeBusinessResp != null) {
                    // The response is rebuilt before it is applied and saved, so StoreManager and
                    // storage both get the rebuilt form.
                    storeBusinessResp.rebuildOnlineData();
                    onlineMode = false;
                    if (cacheEnabled) {
                        StoreManager.getInstance().applyBusinessResp(storeBusinessResp, forceUpdate);
                    }
                    // Saved whether or not cacheEnabled is set, so the error path below can fall
                    // back to it.
                    StoreBusinessStorage.getInstance().saveStoreBusinessResp(storeBusinessResp);
                }
                // Also receives null, and the callers in this class treat null as a failure.
                if (callback != null) {
                    callback.onSuccess(storeBusinessResp);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                recordTiming(true, true);

                // With no callback set, an error does nothing, not even the cache lookup.
                if (callback != null) {
                    StoreBusinessResp resp =
                            StoreBusinessStorage.getInstance().getStoreBusinessResp();
                    // Without a stored response the error is passed on unchanged.
                    if (resp == null) {
                        callback.onError(errorCode, errorMsg);
                    } else {
                        usingCachedData = true;
                        // 如果允许缓存，则更新
                        if (cacheEnabled) {
                            StoreManager.getInstance().setBusinessResp(resp);
                        }
                        // The stored copy is handed over as a success. The top page's loading
                        // dialog is dismissed, and a toast is shown only when the network is down.
                        callback.onSuccess(resp);
                        dismissLoading();
                        if (!AndroidUtil.isNetworkAvailable(PriberixApplication
                                .getContext())) {
                            // 如果无网络，提示
                            String toastTxt = PriberixApplication.getContext().getString(R.string
                                    .network_error_toast_txt);
                            ToastUtils.showError(PriberixApplication.getContext(), toastTxt, Toast.LENGTH_SHORT);
                        }
                    }
                }
            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * Closes the loading dialog only when the top page of the main navigator is a BasePage.
     */
    private void dismissLoading() {
        if (Main.getInstance() != null && Main.getInstance().getGANavigator() != null) {
            Page page = (Page) Main.getInstance().getGANavigator().getTopPage();
            if (page instanceof BasePage) {
                ((BasePage) page).dismissLoadingDialog();
            }
        }
    }

    /**
     * Called with false at the start of a load to reset the log and the start time; each true call
     * appends the milliseconds since the previous mark. Example: reset at t, scan start at t+5,
     * request at t+805, reply at t+1105 gives ",5,800,300"; the leading comma is dropped and "5",
     * "800", "300" are tracked. Errors such as too few values are caught and printed.
     */
    private void recordTiming(boolean recordTick, boolean sendTimingLog) {
        if (recordTick) {
            long span = System.currentTimeMillis() - lastTickTime;
            timingLog.append(",").append(span);
            lastTickTime = System.currentTimeMillis();
        } else {
            lastTickTime = System.currentTimeMillis();
            timingLog.setLength(0);
        }
        if (sendTimingLog) {
            timingLog.delete(0, 1);
            try {
                String[] values = timingLog.toString().split(",");
                ActRenderTracker tracker = new ActRenderTracker(PriberixApplication.getContext());
                tracker.trackActRender(values[0], values[1], values[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The instance is created when getInstance is first called.
     */
    private static class InstanceHolder {
        private static StoreBusinessLoader instance = new StoreBusinessLoader();
    }
}
