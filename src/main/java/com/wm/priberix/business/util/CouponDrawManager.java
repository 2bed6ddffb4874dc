/*
 * Sends a coupon-claim request to the coupon action endpoint and relays the outcome to the caller.
 * The two drawCoupon overloads differ only in the parameter object they build, coupon id alone or
 * with a protocol id, and both go through postDrawCoupon. A single lazily created instance is
 * reached through getInstance. Each network listener event is passed to the optional
 * DrawCouponCallback, which gets the parsed CouponState on success or the error code and message
 * otherwise.
 */
package com.wm.priberix.business.util;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.addrbusiness.CouponState;
import com.wm.priberix.business.http.param.home.DrawCouponParam;
import com.wm.priberix.business.http.param.home.DrawCouponParams;

public class CouponDrawManager {

    /**
     * Has the same three events as the network RequestListener used in postDrawCoupon.
     */
    public interface DrawCouponCallback {
        void onSuccess(CouponState result);

        void onError(String code, String msg);

        void onLoading();
    }

    public static CouponDrawManager getInstance() {
        return CouponDrawManagerHolder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance call, and class initialization
     * guarantees the single instance is created once.
     */
    private static class CouponDrawManagerHolder {
        private static CouponDrawManager instance = new CouponDrawManager();
    }

    private CouponDrawManager() {

    }

    public void drawCoupon(int couponInfoId, final DrawCouponCallback callback) {
        ApiParam param = new DrawCouponParam(couponInfoId);
        postDrawCoupon(param, callback);
    }

    public void drawCoupon(int couponInfoId, int couponProtocolId, final DrawCouponCallback callback) {
        ApiParam param = new DrawCouponParams(couponInfoId, couponProtocolId);
        postDrawCoupon(param, callback);
    }

    private void postDrawCoupon(ApiParam param, final DrawCouponCallback callback) {
        RequestManager.getInstance().post(BusinessApi.CouponAction.processUrl, param.toJsonString(), CouponState.class, new RequestListener<CouponState>() {

            @Override
            public void onSuccess(CouponState result) {
                // A null callback is allowed; the request is still sent and its result dropped.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onLoading() {
                if (callback != null) {
                    callback.onLoading();
                }
            }

        });
    }

}
