/*
 * Process-wide singleton that requests the home advert for the current store and fans the response
 * out to registered AdvertListeners. requestAdvert does nothing until StoreManager holds a store
 * business response, and it records the app mode the request was sent under. Callbacks drop the
 * result if the mode has changed by the time it arrives. The stored request time and the
 * needCoupon flag travel with each request, and the first success carrying a nonzero reqTime
 * clears the flag and persists that time.
 */
package com.wm.priberix.pages.home.advert;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.homepage.HomeAdvertPo;
import com.wm.priberix.business.http.param.home.HomeAdvertParams;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class HomeAdvertManager {
    /**
     * Stays true until a response carries a nonzero reqTime; setNeedCoupon can set it again.
     */
    private boolean needCoupon = true;
    /**
     * Overwritten by each request, so the callbacks of any request compare against the mode of the
     * latest one.
     */
    private String appMode;

    /**
     * Copy-on-write lets listeners add or remove themselves during notification without breaking
     * the loop.
     */
    private CopyOnWriteArrayList<AdvertListener> listeners = new CopyOnWriteArrayList<AdvertListener>();

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static HomeAdvertManager instance = new HomeAdvertManager();
    }

    public static HomeAdvertManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(AdvertListener listener) {
        // A listener already registered is not added twice, so it is notified once per response.
        if (listeners == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(AdvertListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private HomeAdvertManager() {
    }

    public void setNeedCoupon(boolean needCoupon) {
        this.needCoupon = needCoupon;
    }

    public void requestAdvert() {
        // Without a store response no request is sent and no listener hears anything.
        if (StoreManager.getInstance().storeBusinessResp == null)
            return;
        appMode = StoreManager.getInstance().mode;

        HomeAdvertParams params = new HomeAdvertParams();
        /** 获取店铺ID */
        params.storeId = StoreManager.getInstance().getCurrentShopId();
        params.appMode = appMode;

        params.reqTime = AppPreferences.getHomeAdvertReqTime();
        params.reqCoupon = needCoupon;
        RequestManager.getInstance().post(BusinessApi.HomeCms.popsUrl, params.toJsonString(),
                HomeAdvertPo.class, new RequestListener<HomeAdvertPo>() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(HomeAdvertPo homeAdvertPo) {
                        String currentMode = StoreManager.getInstance().mode;
                        // Example: a request sent in one mode whose reply arrives after the mode
                        // changed reaches no listener.
                        if (appMode != null && appMode.equals(currentMode)) {
                            // With needCoupon true and a nonzero reqTime, that time is stored for
                            // the next request and coupons are no longer asked for; a zero reqTime
                            // leaves both unchanged.
                            if (needCoupon && homeAdvertPo.reqTime != 0) {
                                needCoupon = false;
                                AppPreferences.setHomeAdvertReqTime(homeAdvertPo.reqTime);
                            }
                            for (AdvertListener l : listeners) {
                                l.onAdvertSuccess(homeAdvertPo);
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        String currentMode = StoreManager.getInstance().mode;
                        if (appMode != null && appMode.equals(currentMode)) {
                            // code must be a decimal integer string; otherwise Integer.valueOf
                            // throws before any listener is called.
                            int err = Integer.valueOf(code);
                            for (AdvertListener l : listeners) {
                                l.onAdvertError(err, msg);
                            }
                        }

                    }

                });
    }
}
