/*
 * Keeps one shared instance wrapping a private SharedPreferences file for a WechatUserInfo record.
 * saveUserInfo writes eight string fields in one edit. getUserInfo rebuilds the object only when a
 * non-empty unionid is stored and otherwise returns null.
 */
package com.wm.priberix.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.business.dto.WechatUserInfo;

public class WechatLoginPrefs {

    private static WechatLoginPrefs sInstance;
    private SharedPreferences prefs;

    private WechatLoginPrefs(Context context) {
        prefs = context.getSharedPreferences("wechat_login", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized lazy creation. Only the context from the first call is used; later calls ignore
     * their argument.
     */
    public static synchronized WechatLoginPrefs getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new WechatLoginPrefs(context);
        }
        return sInstance;
    }
    /**
     * 保存用户信息到SP中
     */
    public void saveUserInfo(WechatUserInfo wechatUserInfo){
        // A null wechatUserInfo throws NullPointerException here. On Android, putString with a
        // null value removes that key. apply updates memory at once and writes to disk in the
        // background, so an immediate getUserInfo sees the new values.
        prefs.edit()
                .putString("city", wechatUserInfo.city)
                .putString("country", wechatUserInfo.country)
                .putString("headimgurl", wechatUserInfo.headimgurl)
                .putString("nickname", wechatUserInfo.nickname)
                .putString("openid", wechatUserInfo.openid)
                .putString("province", wechatUserInfo.province)
                .putString("sex", wechatUserInfo.sex)
                .putString("unionid", wechatUserInfo.unionid)
                .apply();
    }

    /**
     * 获取用户信息
     */
    public WechatUserInfo getUserInfo(){
        WechatUserInfo wechatUserInfo;
        String unionid = prefs.getString("unionid",null);
        // unionid is the gate: a record saved with an empty or null unionid reads back as no user
        // at all.
        if (!StringUtil.isEmpty(unionid)){
            wechatUserInfo = new WechatUserInfo();
            wechatUserInfo.unionid = unionid;
            wechatUserInfo.city = prefs.getString("city", null);
            wechatUserInfo.country = prefs.getString("country", null);
            wechatUserInfo.headimgurl = prefs.getString("headimgurl", null);
            wechatUserInfo.nickname = prefs.getString("nickname", null);
            wechatUserInfo.openid = prefs.getString("openid", null);
            wechatUserInfo.province = prefs.getString("province", null);
            wechatUserInfo.sex = prefs.getString("sex", null);
        }else{
            wechatUserInfo = null;
        }

        return wechatUserInfo;
    }
}
