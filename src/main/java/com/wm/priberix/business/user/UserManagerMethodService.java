/*
 * Exposes a fixed set of UserManager queries and actions as @ServiceMethod entries on one shared
 * instance. The annotated methods delegate to UserManager.getInstance(). The user-field getters
 * return "" (or 0 for the interval) while logged out instead of null.
 */
package com.wm.priberix.business.user;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.priberix.run.annotation.ServiceClass;
import com.priberix.run.annotation.ServiceMethod;

@ServiceClass
public class UserManagerMethodService {
    /**
     * 获得单例对象
     */
    public static UserManagerMethodService getInstance() {
        // The holder class is initialised on the first call, so the JVM's class-initialisation
        // rules build the instance once and lazily.
        return UserManagerMethodService.SingletonHolder.instance;
    }
    /**
     * 是否已登录
     * */
    @ServiceMethod
    @Keep
    public boolean isLogin() {
        return UserManager.getInstance().isLoggedIn();
    }

    /**
     * 是否为未绑定手机的登录类型
     * */
    @ServiceMethod
    @Keep
    public boolean isUnbindPhoneLoginType() {
       // Same check as UserManager.needBindPhone: true for loginType 3 or 6.
       return UserManager.getInstance().isLoginExpired();
    }

    /**
     * 注销
     **/
    @ServiceMethod
    @Keep
    public void logout(int type) {
        // Type 1 waits for the server before clearing; any other type clears the session at once.
        UserManager.getInstance().logout(type);
    }

    /**
     * 保存上次登录的账号
     **/
    @ServiceMethod
    @Keep
    public void updateLastLoginPhone(String phone, int loginType) {
        // loginType 1 saves an account and 2 a shortcut phone; other values are ignored.
        UserManager.getInstance().saveLoginAccount(phone, loginType);
    }
    /**
     * 获取手动输入的手机号或者登入的手机号
     **/
    @ServiceMethod
    @Keep
    public String getLastLoginPhone() {
        // A logged-in user's non-empty phone wins; otherwise the saved account or shortcut phone
        // is returned, or "".
        String phone = UserManager.getInstance().getLoginAccount();
        return UserManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().phone)
                ? UserManager.getInstance().getUserInfo().phone : phone;
    }

    /**
     * 设置用户密码
     **/
    @ServiceMethod
    @Keep
    public void setUserPassword(String pwd) {
        UserManager.getInstance().setLoginPassword(pwd);
    }

    /**
     * 获取用户信息：LoginId
     **/
    @ServiceMethod
    @Keep
    public String getLoginId() {
        if (isLogin()) {
            // Can still be null when logged in if the field is unset.
            return UserManager.getInstance().getUserInfo().loginId;
        }
        return "";
    }

    /**
     * 获取用户信息：头像地址
     **/
    @ServiceMethod
    @Keep
    public String getIconImage() {
        if (isLogin()) {
            return UserManager.getInstance().getUserInfo().iconImage;
        }
        return "";
    }

    /**
     * 获取用户信息：Id
     **/
    @ServiceMethod
    @Keep
    public String getUserId() {
        if (isLogin()) {
            return UserManager.getInstance().getUserInfo().id;
        }
        return "";
    }

    /**
     * 获取用户信息：phone
     **/
    @ServiceMethod
    @Keep
    public String getUserPhone() {
        if (isLogin()) {
            return UserManager.getInstance().getUserInfo().phone;
        }
        return "";
    }

    /**
     * 获得会员说明文案
     */
    @ServiceMethod
    @Keep
    public String getUserTicketName() {
        // Checks the session directly instead of calling isLogin; the outcome is the same.
        UserInfoPo infoPo = UserManager.getInstance().getUserInfo();
        if(null != infoPo){
            return infoPo.ticketName;
        }
        return "";
    }

    @ServiceMethod
    @Keep
    public void setPatternLock(String pwd){
        if (isLogin()) {
            // Changes the in-memory session only; nothing here writes it back to GAStorage.
            UserManager.getInstance().getUserInfo().patternLock = pwd;
        }
    }

    @ServiceMethod
    @Keep
    public String getPatternLock(){
        if (isLogin()) {
            return UserManager.getInstance().getUserInfo().patternLock;
        }
        return "";
    }

    @ServiceMethod
    @Keep
    public long getPatternInterval(){
        if (isLogin()) {
            return UserManager.getInstance().getUserInfo().patternInterval;
        }
        return 0;
    }

    /**
     * 获取Anfield会员ID
     */
    @ServiceMethod
    @Keep
    public String getAnfieldMemberId() {
        return UserManager.getInstance().getAnfieldMemberId();
    }


    /**
     * 获取用户Token
     */
    @ServiceMethod
    @Keep
    public String getUserToken() {
        UserInfoPo infoPo = UserManager.getInstance().getUserInfo();
        // Returns an empty string, not null, when logged out.
        if (infoPo!=null)
        {
            return infoPo.token;
        }
        return "";
    }

    /**
     * Private, so only SingletonHolder creates it.
     */
    private UserManagerMethodService() {
    }

    private static class SingletonHolder {
        private static UserManagerMethodService instance = new UserManagerMethodService();
    }
}
