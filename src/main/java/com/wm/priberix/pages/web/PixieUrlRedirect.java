/*
 * Implements the router's page redirect hook by asking JSEngineHelper.getPixeJsUrl for a
 * replacement URL. The script's answer either replaces the URL, turns the result into null for the
 * "pixie:stop" marker, or leaves the URL unchanged.
 */
package com.wm.priberix.pages.web;

import android.content.Context;
import android.text.TextUtils;

import com.priberix.gabridge.jsengine.JSEngineHelper;
import com.priberix.garouter.protocol.GAPageRedirect;

import java.util.Map;

public class PixieUrlRedirect implements GAPageRedirect {

    private Context context;

    public PixieUrlRedirect(Context context) {
        this.context = context;
    }

    @Override
    public String pageRedirectForUrl(String url, Map<String, Object> param) {
        String pixieUrl = JSEngineHelper.getPixeJsUrl(context, url, param);
        if ("pixie:stop".equals(pixieUrl)) {
            // 停止操作,不做任何动作
            return null;
        } else if (!TextUtils.isEmpty(pixieUrl)) {
            // 不为空直接走下一步
            return pixieUrl;
        } else {
            // A null or empty script result falls back to the original URL, so routing goes on as
            // if there were no hook.
            return url;
        }
    }
}
