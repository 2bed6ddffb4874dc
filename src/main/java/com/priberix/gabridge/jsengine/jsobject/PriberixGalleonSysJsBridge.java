/*
 * Answers system queries from script code with JSON strings built by Gson. getInfo reports the
 * app's version name, read from the package manager through the Context given to setContext,
 * together with a fixed platform value. getStacks lists the URLs of the pages currently held on
 * the GANavigator stack. If setContext was never called, the version lookup throws inside its try
 * block, and the version comes back as an empty string.
 */
package com.priberix.gabridge.jsengine.jsobject;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.priberix.gabridge.jsengine.DMEvaluateScript;
import com.priberix.gacommon.log.GALog;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.garouter.navigator.PageHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PriberixGalleonSysJsBridge {

    /**
     * 渠道号
     */
    public final static String CHANNEL_ID = "channelId";
    /**
     * 头部版本
     */
    public final static String HEADER_APP_VERSION = "version";
    /**
     * 头部来自那个平台
     */
    public final static String HEADER_PLATFORM = "platform";
    static GALog logger = new GALog(PriberixGalleonSysJsBridge.class);
    public DMEvaluateScript priberixJscontext;
    public Context mContext;

    public Context getContext() {
        return mContext;
    }

    /**
     * 版本名，获取失败时返回空串
     */
    private String getVersionCode() {
        // Every lookup failure, including a null Context, is logged and falls through to the
        // empty-string return, so getInfo still produces its JSON.
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String versionName = pInfo.versionName;
            logger.debug("版本号：" + versionName);
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.debug("获取版本号失败" + e.getMessage());
        } catch (Exception e) {
            logger.debug("获取版本号失败:" + e.getMessage());
        }
        return "";
    }

    public String getInfo() {
        Map<String, String> rawHeaderInfo = new HashMap<>();
        rawHeaderInfo.put(HEADER_APP_VERSION, getVersionCode());
        rawHeaderInfo.put(HEADER_PLATFORM, "ANDROID");
        // For example, version name 2.1.0 gives a JSON object with version set to "2.1.0" and
        // platform set to "ANDROID". Key order follows HashMap iteration, not insertion order.
        String json = new Gson().toJson(rawHeaderInfo);
        logger.debug(json);
        return json;
    }

    public String getStacks() {
        ArrayList<PageHolder> pageStack = GANavigator.getInstance().getPageStack();
        ArrayList<String> strList = new ArrayList<>();
        // A null stack and null holders are skipped, so the result is at least an empty JSON array
        // "[]". Otherwise the URLs are listed in the stack's own order.
        if (pageStack != null) {
            for (PageHolder holder : pageStack) {
                if (holder != null) {
                    strList.add(holder.pageUrl);
                }
            }
        }

        String json = new Gson().toJson(strList);
        logger.debug(json);
        return json;
    }

    public void setContext(Context objectID) {
        this.mContext = objectID;
    }


}
