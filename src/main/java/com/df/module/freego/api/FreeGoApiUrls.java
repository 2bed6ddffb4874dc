/*
 * Endpoint constants for the free-go feature, each built by appending a path to a base URL
 * inherited from Api.URLS. They cover store configuration and store lookup, the cart operations
 * sent by FreeGoCartManager and FreeGoStoreManager, and a bag endpoint.
 */
package com.df.module.freego.api;

import com.priberix.framework.network.http.Api;

public class FreeGoApiUrls extends Api {
    public static final String configUrl = Api.URLS.URL_FREE_GO + "/config";
    public static final String nearStoreUrl = Api.URLS.URL_FREE_GO + "/oop/nearStore";
    public static final String scanCodeStoreUrl = Api.URLS.URL_FREE_GO + "/oop/getScanCodeStore";

    public static final String cartTryGetUrl = Api.URLS.URL_FREE_GO + "/cartOptimize/tryget";
    public static final String cartInfoUrl = Api.URLS.URL_FREE_GO + "/cartOptimize/info";
    public static final String cartAddUrl = Api.URLS.URL_FREE_GO + "/cartOptimize/add";
    public static final String cartDelUrl = Api.URLS.URL_FREE_GO + "/cartOptimize/del";
    public static final String cartUpdateUrl = Api.URLS.URL_FREE_GO + "/cartOptimize/update";
    public static final String cartAdjustUrl = Api.URLS.URL_FREE_GO + "/cartOptimize/adjust";
    public static final String cartClearUrl = Api.URLS.URL_FREE_GO + "/cartOptimize/clear";
    /**
     * Unlike the other constants, this one is built on the general API base URL rather than the
     * free-go base.
     */
    public static final String orderAfterPayUrl = Api.URLS.API_URL + "/apporder/orderafterpay";

    public static final String wareBagUrl = Api.URLS.URL_FREE_GO + "/ware/bag";
}
