/*
 * Caches the latest located position as JSON in the "RealTimeAddr" preferences file and mirrors
 * its coordinates to GAStorage. It can also request a fresh location fix and report it through
 * BootTracker. Saving and reading share only the preferences, and reportRealTimeAddr does not save
 * what it finds.
 */
package com.wm.priberix.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.priberix.framework.utils.GsonUtil;
import com.priberix.gastorage.GAStorage;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.dto.bean.GalleonAddr;
import com.wm.priberix.business.dto.bean.RealTimeAddrBean;
import com.wm.priberix.business.tracking.BootTracker;
import com.wm.priberix.pages.home.storeaddr.util.LocationSearchManager;

public class RealTimeAddrCache {
    private static RealTimeAddrCache instance;
    /**
     * Opened from the application context when the single instance is created.
     */
    private final SharedPreferences prefs = PriberixApplication.getContext().getSharedPreferences("RealTimeAddr", Context.MODE_PRIVATE);

    private RealTimeAddrCache() {
    }

    public synchronized static RealTimeAddrCache getInstance(){
        if (instance == null) {
            instance = new RealTimeAddrCache();
        }
        return instance;
    }
    /**
     * Writes synchronously with commit, then stores a GalleonAddr built from the bean's latitude
     * and longitude under "address.realTimePosition"; realTimeAddrBean must not be null.
     */
    public void saveRealTimeAddr(RealTimeAddrBean realTimeAddrBean) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(realTimeAddrBean);
        editor.putString("RealTimeAddrJsonStr",json);
        editor.commit();
        GalleonAddr galleonAddr = new GalleonAddr(realTimeAddrBean.latitude, realTimeAddrBean.longitude);
        GAStorage.getInstance().set("address.realTimePosition", gson.toJson(galleonAddr));
    }
    /**
     * Returns null when nothing is stored, when the value is empty, or when loadFromJson gives
     * null.
     */
    public RealTimeAddrBean getRealTimeAddr() {
        String json = prefs.getString("RealTimeAddrJsonStr", null);
        if(!TextUtils.isEmpty(json)) {
            RealTimeAddrBean realTimeAddrBean = GsonUtil.loadFromJson(json, RealTimeAddrBean.class);
            if(realTimeAddrBean != null) {
                return realTimeAddrBean;
            }
        }
        return null;
    }


    /**
     * Starts a location request on every call but reports only when isAddr is true: action "1"
     * with the coordinates as text (31.2 and 121.5 become "31.2" and "121.5"), or with two empty
     * strings on an error or a null location.
     */
    public void reportRealTimeAddr(final boolean isAddr) {
        LocationSearchManager.getInstance().startLocation(false, new LocationSearchManager.LocationCallback2() {
            @Override
            public void onLocationError(String error, int errorCode) {
                if (isAddr) {
                    BootTracker bootTracker = new BootTracker(PriberixApplication.getContext(), null);
                    bootTracker.reportBootAction("1", "", "");
                }
            }

            @Override
            public void onLocated(LatLng location) {
                if (isAddr) {
                    if (location != null) {
                        BootTracker bootTracker = new BootTracker(PriberixApplication.getContext(), null);
                        bootTracker.reportBootAction("1", String.valueOf(location.latitude), String.valueOf(location.longitude));
                    } else {
                        BootTracker bootTracker = new BootTracker(PriberixApplication.getContext(), null);
                        bootTracker.reportBootAction("1", "", "");
                    }
                }


            }
        });
    }

}
