/*
 * Records which address a user last used for each store, as StoreAddress rows that hold the
 * address serialized to JSON, through LitePal. saveAddressesForStores writes the address held in
 * AddressCache once for each store in StoreManager's list. getStoreAddress reads back the newest
 * row for a user and store. The update and delete methods act on every row that shares an
 * addressId.
 */
package com.wm.priberix.pages.home.storeaddr.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.GsonUtil;
import com.google.gson.Gson;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.home.storeaddr.bean.StoreAddress;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

/**
 * 保存门店和对应地址的关系
 *
 */
public class StoreAddressCache {

    private static final String TAG = "b";

    public static void saveStoreAddress(String userId, String storeId, AddrBean addrBean) {
        Gson gson = new Gson();
        // Each call builds a new StoreAddress, so saving the same user and store again adds
        // another row; getStoreAddress handles this by taking the newest row by time.
        StoreAddress storeAddress = new StoreAddress(userId, storeId, addrBean.addressId, addrBean.poiId,
                gson.toJson(addrBean));
        storeAddress.save();
    }

    /**
     * 依次给每个门店存储地址
     *
     */
    public static void saveAddressesForStores() {
        AddrBean addr = AddressCache.getInstance().addrBean;
        UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && addr != null) {
            // A saved address, meaning one with an addressId, that has no userId is given the
            // login id in place, so the JSON written below carries it.
            if (!TextUtils.isEmpty(addr.addressId)
                    && TextUtils.isEmpty(addr.userId)) {
                addr.userId = userInfo.loginId;
            }
            List<StoreInfo> stores = StoreManager.getInstance().storeList;
            // Nothing is saved when StoreManager reports offline or has no stores.
            if (StoreManager.getInstance().isOnline() && stores != null && stores.size() > 0) {
                for (StoreInfo store : stores) {
                    saveStoreAddress(userInfo.loginId, store.storeId, addr);
                }
            }
        }
    }

    public static AddrBean getStoreAddress(String userId, String storeId) {
        AddrBean addrBean = null;
        try {
            List<StoreAddress> addresses = LitePal
                    .where("userId = ? and storeId = ?", userId, storeId)
                    .order("time desc").limit(1).find(StoreAddress.class);
            if (addresses != null && addresses.size() > 0) {
                StoreAddress storeAddress = addresses.get(0);
                // Rows whose time is not after this fixed cutoff are ignored, and the method
                // returns null. It also returns null when no row exists or parsing fails.
                Date availableDate = new SimpleDateFormat("yyyy-MM-dd").parse("2016-06-01");
                long avail_time = availableDate.getTime();
                DMLog.i(TAG, "avail_time:" + avail_time + ", save_time:" + storeAddress.getTime());
                if (storeAddress.getTime() > avail_time) {
                    addrBean = GsonUtil
                            .loadFromJson(storeAddress.getAddrBeanJsonStr(), AddrBean.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addrBean;
    }

    public static void updateStoreAddressJson(String addressId, String json) {
        ContentValues values = new ContentValues();
        values.put("addrBeanJsonStr", json);
        // Matches on addressId alone, so the JSON is replaced for every user and store that holds
        // that address.
        LitePal.updateAll(StoreAddress.class, values, "addressId = ?", addressId);
    }

    public static void deleteStoreAddress(String addressId) {
        int ss = LitePal.deleteAll(StoreAddress.class, "addressId = ?", addressId);
        DMLog.i(TAG, "ss:" + ss);
    }

    public static void clearStoreAddresses() {
        LitePal.deleteAll(StoreAddress.class);
    }
}
