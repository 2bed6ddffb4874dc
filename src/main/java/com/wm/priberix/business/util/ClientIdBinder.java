/*
 * Binds the device's push client id to the current account on the server, skipping the call when
 * the same id was already bound in the same login state. boundState is 0 before any successful
 * bind, 1 after one made as a guest and 2 after one made while logged in. currentBindState
 * computes the present value from the user's token, and only a successful response updates
 * boundState.
 */
package com.wm.priberix.business.util;

import android.text.TextUtils;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.http.param.BindClientIdParam;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;

public class ClientIdBinder {

    private static int boundState;

    /**
     * 绑定cid，别名
     * 
     * @param cid
     */
    public static void bindClientId(String cid) {
        // 未绑定 | 绑定了游客的cid | 绑定的不是这次的cid
        String clientid = PriberixApplication.getPriberixApplication().getClientid();
        // Example: after a guest bind (1) the user logs in, currentBindState returns 2, and the id
        // is bound again even if unchanged. A cid different from the application's stored client
        // id also posts.
        if (boundState != currentBindState() || !cid.equals(clientid)) {
            postBindClientId(cid);
        }
    }

    private static void postBindClientId(String cid) {
        final int requestState = currentBindState();
        ApiParam param = new BindClientIdParam(cid);
        RequestManager.getInstance().post(BusinessApi.BindAlias.url, param.toJsonString(), BasePo.class, new RequestListener<BasePo>() {

            @Override
            public void onSuccess(BasePo result) {
                // Records the state the request was sent with, so a login during the request still
                // leads to a rebind.
                boundState = requestState;
            }

            // A failed request leaves boundState as it was, so the next bindClientId call tries
            // again.
            @Override
            public void onError(String errorCode, String errorMessage) {
            }

            @Override
            public void onLoading() {
            }
        });
    }

    private static int currentBindState() {
        UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
        // A user counts as logged in only with a non-empty token.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.token)) {
            // 登录用户
            return 2;
        } else {
            // 游客
            return 1;
        }
    }
}
