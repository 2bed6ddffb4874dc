/*
 * Process-wide holder of free-go store state: the selected store, the cached cart, per-store
 * configuration and the cart item limit. Calling setStoreInfo starts loadStoreConfig. That method
 * reuses a cached config younger than one hour or fetches a new one, then copies its cat_max_ware
 * into maxWareCount. Separately, checkNearStore waits for a location, queries nearby stores and
 * shows a usage tip dialog on the home page when any of them is open. The last store id is
 * persisted through GAStorage, while everything else lives in plain unsynchronized fields that
 * reset clears.
 */
package com.df.module.freego.manager;

import android.content.Context;
import android.text.TextUtils;

import com.df.module.freego.api.FreeGoApiUrls;
import com.df.module.freego.dto.cart.RespCartInfo;
import com.df.module.freego.dto.scan.RespNearStore;
import com.df.module.freego.dto.scan.RespSingleStore;
import com.df.module.freego.dto.store.RespStoreConfig;
import com.df.module.freego.param.FreeGoConfigParam;
import com.df.module.freego.param.FreeGoNearStoreParam;
import com.df.module.freego.dialog.UseTipDialog;
import com.df.module.location.LocationDispatcher;
import com.priberix.framework.BasePage;
import com.priberix.framework.ContextHelper;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.DateUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.gastorage.GAStorage;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.List;

public class FreeGoStoreManager {
    public static final String TAG = "b";
    /**
     * Null means no store is selected. getStoreId and getVenderId then return 0.
     */
    private RespSingleStore storeInfo;
    private RespCartInfo cartInfo;
    /**
     * Public string field that reset sets back to empty.
     */
    public String storeIdCache = "";
    /**
     * Config cache keyed by the store id as a string. Each entry carries the saveTime used for the
     * one-hour expiry.
     */
    private HashMap<String, RespStoreConfig> storeConfigs = new HashMap<String, RespStoreConfig>();
    /**
     * Stays at 99 until a config arrives with a parseable, non-zero cat_max_ware.
     */
    private int maxWareCount = 99;
    public int freeVersion = 1;
    public String appVersion = AndroidUtil.getVersionName(ContextHelper.getInstance().getApplicationContext());
    /**
     * Created once and then reused, so later calls only show it again if it is hidden.
     */
    private UseTipDialog storeDialog;


    private void showDialog() {
        // The flag is set before the early returns. Even when no dialog can be shown,
        // checkNearStore stops registering location callbacks afterwards.
        ContextHelper.getInstance().isFreeGoUseDialogShow = true;
        Context activity = ContextHelper.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        BasePage topPage = (BasePage) GANavigator.getInstance().getTopPage();
        // The tip only appears when the top page is named "home", compared without regard to case.
        if (topPage == null || !topPage.getPageName().equalsIgnoreCase("home")) {
            return;
        }
        if (storeDialog == null) {
            storeDialog = new UseTipDialog(activity);
            storeDialog.show();
        } else {
            if (!storeDialog.isShowing()) {
                storeDialog.show();
            }
        }
    }

    /**
     * The holder class is initialized on the first call, which gives lazy creation that the JVM's
     * class initialization makes thread-safe.
     */
    public static FreeGoStoreManager getInstance() {
        return StoreManagerHolder.instance;
    }

    private FreeGoStoreManager() {
    }

    private static class StoreManagerHolder {
        private static FreeGoStoreManager instance = new FreeGoStoreManager();
    }

    private void loadStoreConfig() {
        // With no store selected, the key is "0", so configs for "no store" are cached and fetched
        // like any other.
        final String storeId = String.valueOf(getStoreId());
        RespStoreConfig storeConfig = findStoreConfig(storeId);
        long expireTime = 1000 * 60 * 60; //配置项缓存1小时
        // The cache lasts 3,600,000 ms. For example, a config saved 1,800,000 ms ago is applied
        // directly, while one saved 3,600,000 ms or more ago is fetched again.
        if (storeConfig != null && ((System.currentTimeMillis() - storeConfig.saveTime) < expireTime)) {
            applyStoreConfig(storeConfig);
        } else {
            FreeGoConfigParam param = new FreeGoConfigParam();
            param.storeId = storeId;
            param.freeVersion = freeVersion;
            param.appVersion = appVersion;
            // Failures are ignored, so maxWareCount keeps whatever value it already had, possibly
            // one from an earlier store.
            RequestManager.getInstance().post(FreeGoApiUrls.configUrl, param.toJsonString(), RespStoreConfig.class, new RequestListener<RespStoreConfig>() {
                @Override
                public void onSuccess(RespStoreConfig data) {
                    if (data != null) {
                        // The time is stamped when the response arrives and is used for the next
                        // expiry check.
                        data.saveTime = System.currentTimeMillis();
                        // Keyed by the store id the request was made for. It is applied only if
                        // that store is still the current one.
                        storeConfigs.put(storeId, data);
                        if (storeId.equals(String.valueOf(getStoreId()))) {
                            applyStoreConfig(data);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String msg) {
                }

                @Override
                public void onLoading() {
                }
            });
        }
    }

    /**
     * findStoreConfig ignores saveTime, so this can return an expired entry, or null if nothing
     * was ever fetched.
     */
    public RespStoreConfig getCurrentStoreConfig() {
        return findStoreConfig(String.valueOf(getStoreId()));
    }

    public String getLastStoreId() {
        // Returns the string stored by setLastStoreId. reset does not clear it.
        return GAStorage.getInstance().get("free_last_store_id");
    }

    public RespCartInfo getCartInfo() {
        return cartInfo;
    }

    public int getStoreId() {
        return storeInfo == null ? 0 : storeInfo.storeId;
    }

    public RespSingleStore getStoreInfo() {
        return storeInfo;
    }

    public int getVenderId(){
        if(storeInfo == null){
            return 0;
        }else{
            return storeInfo.venderId;
        }
    }

    /**
     * 判断是否显示提示弹框
     */
    public void checkNearStore() {
        // Nothing happens if the user asked not to be alerted again, or if the tip was already
        // triggered in this session.
        if (!SharedPrefsHelper.getValueBoolean("free_no_longer_alert")) {//不再提示
            if (!ContextHelper.getInstance().isFreeGoUseDialogShow) {
                // The location arrives asynchronously. The nearby-store query and any dialog
                // follow from the callback, not from this call.
                LocationDispatcher.getInstance().addCallback(new LocationDispatcher.LocationCallback2() {
                    @Override
                    public void onLatLng(LatLng latLng) {
                        //如果在将营业范围内，则弹框
                        queryNearStore(latLng);
                    }

                    @Override
                    public void onError(String errorMessage, int errorType) {

                    }
                });
            }
        }
    }
    public int getMaxWareCount() {
        return maxWareCount;
    }

    public void setStoreInfo(RespSingleStore store) {
        // Setting null still triggers a config load, for key "0".
        storeInfo = store;
        loadStoreConfig();
    }

    public void setCartInfo(RespCartInfo cartInfo) {
        this.cartInfo = cartInfo;
    }

    private void queryNearStore(final LatLng latLng) {
        FreeGoNearStoreParam param = new FreeGoNearStoreParam();
        // Coordinates are sent as their decimal string forms.
        param.latitude = latLng.latitude + "";
        param.longitude = latLng.longitude + "";
        RequestManager.getInstance().post(FreeGoApiUrls.nearStoreUrl,
                param.toJsonString(),
                RespNearStore.class, new RequestListener<RespNearStore>() {
                    @Override
                    public void onSuccess(RespNearStore data) {
                        List<RespSingleStore> list = data.data;
                        if (list != null && list.size() > 0) {
                            // The loop stops at the first store whose shop hours include the
                            // current time, so the dialog is requested at most once per response.
                            for (RespSingleStore store : list) {
                                boolean inBusiness = DateUtil.isInTheBusiness(store.shopHours);
                                if (inBusiness) {
                                    showDialog();
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Errors are only logged, and no dialog is shown.
                        DMLog.d(TAG, msg);
                    }

                    @Override
                    public void onLoading() {
                    }
                });
    }

    private void applyStoreConfig(RespStoreConfig config) {
        String cat_max_ware = config.cat_max_ware;
        // Only a non-empty, numeric, non-zero value replaces the limit. For example, "25" sets 25,
        // "0" leaves it unchanged, and "abc" prints a stack trace and leaves it unchanged.
        if (!TextUtils.isEmpty(cat_max_ware)) {
            try {
                int maxWare = Integer.parseInt(cat_max_ware);
                if (maxWare != 0) {
                    maxWareCount = maxWare;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public RespStoreConfig findStoreConfig(String storeId) {
        // Plain map lookup with no expiry check. Callers that need freshness compare saveTime
        // themselves.
        return storeConfigs.get(storeId);
    }


    public void reset() {
        // Clears the store, cart and config cache. maxWareCount, the tip dialog and the persisted
        // last store id are left as they are.
        storeIdCache = "";
        storeInfo = null;
        cartInfo = null;
        if (storeConfigs != null) {
            storeConfigs.clear();
        }
    }

    public void setLastStoreId(int storeId) {
        // Stored as a decimal string, so getLastStoreId returns for example "12" for store 12.
        GAStorage.getInstance().set("free_last_store_id", storeId + "");
    }
}
