/*
 * Exposes the current store and delivery details as methods that return strings and are marked
 * @ServiceMethod, with @Keep protecting them from removal or renaming during code shrinking. Store
 * values come from the StoreManager singleton. Delivery coordinates come from AddressCache's
 * current addrBean and become an empty string when no address is cached. The class has a single
 * instance, created lazily through a holder class.
 */
package com.wm.priberix.pages.home.storeaddr.util;

import androidx.annotation.Keep;

import com.priberix.run.annotation.ServiceClass;
import com.priberix.run.annotation.ServiceMethod;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.prefs.AddressCache;

@ServiceClass
public class StoreBusinessService {

    @Keep
    @ServiceMethod
    public String getMainStoreId() {
        return StoreManager.getInstance().getCurrentStoreId();
    }

    @Keep
    @ServiceMethod
    public String getMainVenderId() {
        return StoreManager.getInstance().getCurrentVenderId();
    }

    @ServiceMethod
    @Keep
    public String getSelectMode() {
        return StoreManager.getInstance().mode;
    }

    @ServiceMethod
    @Keep
    public String getSelectStoreId() {
        return StoreManager.getInstance().getCurrentShopId();
    }

    @ServiceMethod
    @Keep
    public String getSelectVenderId() {
        return StoreManager.getInstance().getCurrentMappingVenderId();
    }

    @ServiceMethod
    @Keep
    public String getStoreGroup() {
        return StoreManager.getInstance().getStoreGroup();
    }

    @ServiceMethod
    @Keep
    public String getDeliveryLat() {
        AddrBean addrBean = AddressCache.getInstance().addrBean;

        // Example: a latitude of 22.3 becomes "22.3"; callers have to treat "" as meaning there is
        // no delivery address.
        return addrBean == null ? "" : String.valueOf(addrBean.latitude);
    }

    @ServiceMethod
    @Keep
    public String getDeliveryLng() {

        AddrBean addrBean = AddressCache.getInstance().addrBean;

        return addrBean == null ? "" : String.valueOf(addrBean.longitude);
    }

    @ServiceMethod
    @Keep
    public String getSelectBusinessCode() {

        // String.valueOf turns the code into text whatever its type, so callers always receive a
        // string.
        return String.valueOf(StoreManager.getInstance().getCurrentBusinessCode());
    }

    /**
     * 私有的单例构造器
     */
    private StoreBusinessService() {

    }

    private static class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, so the instance is built
         * once and on demand, with class initialization preventing a second creation.
         */
        private static StoreBusinessService INSTANCE = new StoreBusinessService();
    }

    public static StoreBusinessService getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
