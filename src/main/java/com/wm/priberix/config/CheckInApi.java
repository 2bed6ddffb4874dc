/*
 * Sends a check-in request carrying the given option and passes the BasePo result or error to the
 * caller's listener.
 */
package com.wm.priberix.config;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.http.param.SetCheckInParams;

public class CheckInApi {

    /**
     * Returns immediately; the outcome arrives only through requestListener.
     */
    public static void checkIn(int option, RequestListener<BasePo> requestListener) {
        ApiParam apiParam = new SetCheckInParams(option);
        RequestManager.getInstance().post(BusinessApi.UserCheckIn.url, apiParam.toJsonString(), BasePo.class, requestListener);
    }
}
