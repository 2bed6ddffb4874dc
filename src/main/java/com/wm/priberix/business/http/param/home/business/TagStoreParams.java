/*
 * Request parameters pairing a delivery BusinessLocation with a list of stores.
 */
package com.wm.priberix.business.http.param.home.business;

import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class TagStoreParams extends ApiParam {
    public BusinessLocation deliveryLocation;
    public List<StoreParam> stores;

    /**
     * One store entry, named by store and vender id, with its list of integer business type codes.
     */
    public static class StoreParam implements INoConfuse {
        public List<Integer> businessTypes;
        public String storeId;
        public String venderId;
    }
}
