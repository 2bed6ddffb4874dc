/*
 * Keeps the user's current delivery address in memory and in the "Addr" preferences file. The
 * single instance loads the saved address when first created, preferring one JSON entry and
 * falling back to separate keys. Saving replaces the in-memory bean, writes JSON to preferences
 * and GAStorage, calls StoreAddressCache and may post an AddressRefreshEvent; callers can read and
 * change the public addrBean directly, so it is shared state.
 */
package com.wm.priberix.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.priberix.framework.utils.GsonUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.gastorage.GAStorage;
import com.google.gson.Gson;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.event.AddressRefreshEvent;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.home.storeaddr.cache.StoreAddressCache;

import de.greenrobot.event.EventBus;

public class AddressCache {
    /**
     * Null when nothing usable was stored; replaced on each save.
     */
    public AddrBean addrBean;

    private SharedPreferences prefs = null;
    private AddressCache() {
        prefs = PriberixApplication.getContext().getSharedPreferences("Addr", Context.MODE_PRIVATE);
        addrBean = loadAddr();
    }
    /**
     * Holder idiom: the instance and its preference read are created on the first call, and class
     * loading makes that happen once even across threads.
     */
    public static AddressCache getInstance(){
        return InstanceHolder.instance;
    }

    private static class InstanceHolder{
        private static final AddressCache instance = new AddressCache();
    }

    /**
     * Returns null unless the "address" key is non-empty. A missing or non-numeric latitude or
     * longitude makes parseDouble throw, and both are then set to 0; for example, latitude "31.2"
     * with no longitude stored ends as 0, 0.
     */
    private AddrBean loadAddrFields() {
        String address = prefs.getString("address", null);
        if(!StringUtil.isEmpty(address)) {
            AddrBean addrBean = new AddrBean();
            addrBean.userId = prefs.getString("userId", null);
            addrBean.addressId = prefs.getString("addressId", null);
            addrBean.address = address;
            try {
                addrBean.latitude = Double.parseDouble(prefs.getString("latitude", null));
                addrBean.longitude = Double.parseDouble(prefs.getString("longitude", null));
            } catch (Exception e) {
                addrBean.latitude = 0;
                addrBean.longitude = 0;
            }
            addrBean.poiId = prefs.getString("poiId", null);
            addrBean.snippet = prefs.getString("snippet", null);
            addrBean.cityName = prefs.getString("cityName", null);
            addrBean.pcd = prefs.getString("pcd", null);
            addrBean.name = prefs.getString("name", null);
            addrBean.phone = prefs.getString("phone", null);
            addrBean.consigneeAddress = prefs.getString("consigneeAddress", null);
            return addrBean;
        }
        return null;
    }
    /**
     * Once a save has written "AddrJsonStr", the separate keys are no longer read; a JSON entry
     * that parses to null or has an empty address yields null with no fallback.
     */
    private AddrBean loadAddr() {
        String json = prefs.getString("AddrJsonStr", null);
        if(!TextUtils.isEmpty(json)) {
            AddrBean addrBean = GsonUtil.loadFromJson(json, AddrBean.class);
            if(addrBean != null && !TextUtils.isEmpty(addrBean.address)) {
                return addrBean;
            }
            return null;
        } else {
            return loadAddrFields();
        }
    }
    // 存储时使用异步方式进行
    public void saveAddr(AddrBean addrBean) {
        saveAddrAndNotify( addrBean, 0 );
    }

    /**
     * A value of 1 posts AddressRefreshEvent(false), 2 posts AddressRefreshEvent(true), and any
     * other value posts nothing. addrBean must not be null, since its fields are read at once.
     */
    public void saveAddrAndNotify(AddrBean addrBean, int isUpdateAutoAddress) {
        this.addrBean = addrBean;
        if(!TextUtils.isEmpty(addrBean.addressId) && UserManager.getInstance().getUserInfo() != null) {
            addrBean.userId = UserManager.getInstance().getUserInfo().loginId;
        }
        String json = new Gson().toJson(addrBean);
        prefs.edit().putString("AddrJsonStr", json).apply();
        GAStorage.getInstance().set("personuserAddress", json);
        StoreAddressCache.saveAddressesForStores();
        if (isUpdateAutoAddress == 1 ) {
            EventBus.getDefault().post(new AddressRefreshEvent(false));
        } else if (isUpdateAutoAddress == 2) {
            EventBus.getDefault().post(new AddressRefreshEvent(true));
        }
    }

    /**
     * 清理地址信息
     */

    public void clearAddr(){
        // Runs only when the current address has an id. It blanks the id and contact fields but
        // keeps the address text and coordinates, then saves through saveAddr with 0, so no event
        // is posted; with the id now empty, userId is not restamped.
        if(addrBean!=null&&!TextUtils.isEmpty(addrBean.addressId)){
            //清除全部address/name/phone
            this.addrBean.addressId="";
            this.addrBean.name="";
            this.addrBean.phone="";
            this.addrBean.consigneeAddress="";
            this.addrBean.addressAlias="";
            saveAddr(this.addrBean);
        }
    }
}
