package com.priberix.framework.network.listener;

/**
 * While a FreeGo order is being paid, requests carry the FreeGo store in their storeId/venderId
 * headers instead of the store chosen on the home page.
 */
public class RequestFreeGoManager {

    public boolean isFreeOrder;

    public String storeId;

    public String venderId;

    private RequestFreeGoManager() {
    }

    public static RequestFreeGoManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final RequestFreeGoManager INSTANCE = new RequestFreeGoManager();
    }
}
