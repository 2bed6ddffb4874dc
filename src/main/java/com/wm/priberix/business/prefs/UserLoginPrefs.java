/*
 * Reads a stored user profile from the "user_login" preferences file and writes the phone, the
 * login type and removals. getUserInfo rebuilds a UserInfoPo from separate keys, so any key that
 * is absent comes back null. Every write here uses apply, which updates memory at once and disk
 * later.
 */
package com.wm.priberix.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.wm.priberix.business.user.UserInfoPo;

public class UserLoginPrefs {
    private SharedPreferences prefs;
    private static UserLoginPrefs instance;

    private UserLoginPrefs(Context context) {
        prefs = context.getSharedPreferences("user_login", Context.MODE_PRIVATE);
    }

    /**
     * Created once; later calls ignore their context.
     */
    public synchronized static UserLoginPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UserLoginPrefs(context);
        }
        return instance;
    }

    public void savePhone(String phone) {
        prefs.edit().putString("phone", phone).apply();
    }

    /**
     * Clears every key in this file, login_type included, so getLoginType returns 0 and
     * getUserInfo returns null afterwards.
     */
    public void clearLogin() {
        prefs.edit().clear().apply();
    }

    /**
     * Only the token goes; if a nickname remains, getUserInfo still returns a profile whose token
     * is null.
     */
    public void removeToken() {
        prefs.edit().remove("token").apply();
    }

    /**
     * Returns null only when both token and nickname are missing; either one alone is enough, and
     * every other field is read from its own key and stays null when absent.
     */
    public UserInfoPo getUserInfo() {
        String token = prefs.getString("token", null);
        String nickname = prefs.getString("nickname", null);
        if (token == null && nickname == null) return null;
        UserInfoPo userInfoPo = new UserInfoPo();
        userInfoPo.token = token;
        userInfoPo.nickname = nickname;
        userInfoPo.id = prefs.getString("id", null);
        userInfoPo.loginId = prefs.getString("loginId", null);
        userInfoPo.phone = prefs.getString("phone", null);
        userInfoPo.iconImage = prefs.getString("iconImage", null);
        userInfoPo.gender = prefs.getString("gender", null);
        userInfoPo.birthday = prefs.getString("birthday", null);
        userInfoPo.realName = prefs.getString("realName", null);
        userInfoPo.sjCardNum = prefs.getString("sjCardNum", null);
        userInfoPo.maritalStatus = prefs.getString("maritalStatus", null);
        userInfoPo.email = prefs.getString("email", null);
        userInfoPo.created = prefs.getString("created", null);
        userInfoPo.modified = prefs.getString("modified", null);
        userInfoPo.status = prefs.getString("status", null);
        userInfoPo.yn = prefs.getString("yn", null);
        userInfoPo.photoUrl = prefs.getString("photoUrl", null);
        userInfoPo.ticketName = prefs.getString("ticketName", null);
        userInfoPo.weChatId = prefs.getString("weChatId", null);
        userInfoPo.otpToken = prefs.getString("otpToken", null);
        return userInfoPo;
    }

    public void savePassword(String pw) {
        // The password stays in memory only (UserManager) and nothing reads it back from here, so
        // it is not written in the clear, and a copy an earlier version wrote is dropped.
        prefs.edit().remove("password").apply();
    }

    public void saveLoginType(int type) {
        prefs.edit().putInt("login_type", type).apply();
    }

    /**
     * Returns 0 when no login type has been saved.
     */
    public int getLoginType() {
        return prefs.getInt("login_type", 0);
    }
}
