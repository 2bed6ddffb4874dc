/*
 * Keeps the single in-memory login session and drives the login and logout paths through it.
 * Password login (loginWithCredentials, doPasswordLogin) and SMS login (loginBySms, loginByPhone)
 * post requests through RequestManager; on success they set loginType and call onLoginSuccess.
 * onLoginSuccess reloads the user from GAStorage, persists credentials, syncs language, cart and
 * address, and notifies UserLoginListeners through mainHandler. logout either waits for the server
 * (type 1) or clears at once, and both paths end in clearLoginState, which wipes memory, prefs and
 * storage and notifies listeners. init must run first, since it creates the handler and both
 * listener lists and restores the stored user.
 */
package com.wm.priberix.business.user;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.priberix.framework.facebook.point.FacebookPointManager;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.gastorage.GAStorage;
import com.google.gson.Gson;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.device.PageNavigator;
import com.wm.priberix.business.dot.DotVisibilityManager;
import com.wm.priberix.business.dto.WechatUserInfo;
import com.wm.priberix.business.event.LoginActionEvent;
import com.wm.priberix.business.event.RefreshEvent;
import com.wm.priberix.business.http.param.EditLanguageParams;
import com.wm.priberix.business.http.param.LoginParams;
import com.wm.priberix.business.http.param.LoginPhoneParams;
import com.wm.priberix.business.http.param.LogoutParams;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.prefs.UserLoginPrefs;
import com.wm.priberix.business.prefs.WechatLoginPrefs;
import com.wm.priberix.pages.home.storeaddr.cache.StoreAddressCache;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.mine.MineTipFlags;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.pages.pay.PayInfo;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.homepage.HomePageGotoManager;
import com.wm.priberix.views.my.lock.GestureLockManager;
import com.wm.priberix.views.my.lock.LockErrorCounter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserManager {

    /**
     * getInstance creates this lazily; it holds no session and no listener lists until init runs.
     */
    private static UserManager                              instance;

    /**
     * Only init sets this, and every prefs, cart, page and notification call in this class uses
     * it.
     */
    private Context                                         context;

    /**
     * The current session; null means logged out, as isLoggedIn reports. init, setUserInfo,
     * onLoginSuccess and fetchUserInfo assign it. clearLoginState clears it, and so does
     * loginWithCredentials when loginPage is not 0.
     */
    private UserInfoPo                                      userInfoPo       = null;

    /**
     * Copy-on-write, so each notification loop walks its own snapshot and a listener may
     * unregister from inside a callback. Null until init.
     */
    private CopyOnWriteArrayList<UserLoginListener>         userLoginListeners;

    /**
     * Same copy-on-write rule as the login list; logout callbacks are called on it directly, not
     * through mainHandler.
     */
    private CopyOnWriteArrayList<UserLogoutListener>        userLogoutListeners;

    /**
     * init builds this with the no-argument constructor, so it is bound to the Looper of the
     * thread that calls init. Every UserLoginListener callback in this class is posted through it.
     */
    private Handler                                         mainHandler;

    private PayInfo                                         payCallback;

    private WechatUserInfo                                  wechatUserInfo   = null;

    public boolean                                          loggingIn;

    /**
     * Set to 0 after logout, 1 after password login and 2 after SMS login; isPhoneLogin and
     * isWechatLogin test for 3 and 6. It only changes through setLoginType or init, which reads it
     * back from UserLoginPrefs.
     */
    private int                                             loginType;

    /**
     * Filled by loginWithCredentials before the request, because the callbacks and onLoginSuccess
     * read it later instead of a parameter.
     */
    private String                                          loginPhone;

    //wechat登陆无密码 所以为空
    private String                                          loginPassword;

    /**
     * Creates the object with a double check under the class lock. The returned object is empty
     * until init(Context) runs.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run once before other methods. It creates mainHandler and both listener lists (the
     * register methods do nothing while these are null) and restores the saved session.
     */
    public void init(Context context) {
        this.context = context;
        mainHandler = new Handler();
        userLoginListeners = new CopyOnWriteArrayList<UserLoginListener>();
        userLogoutListeners = new CopyOnWriteArrayList<UserLogoutListener>();
        // Reads the session that was saved as JSON under "user".
        userInfoPo = GAStorage.getInstance().get("user", UserInfoPo.class);
        // One-time migration, done only when storage has no user and the last app version is below
        // 3500. The user is taken from UserLoginPrefs, its token is removed there, and the user is
        // written into GAStorage, so later starts take the first branch.
        if (userInfoPo == null && AppPreferences.getLastAppVersion() < 3500) {
            userInfoPo = UserLoginPrefs.getInstance(context).getUserInfo();
            if (userInfoPo != null) {
                UserLoginPrefs.getInstance(context).removeToken();
                GAStorage.getInstance().set("user", new Gson().toJson(userInfoPo));
            }
        }

        // Restores the type saved by setLoginType, so isPhoneLogin and isWechatLogin keep working
        // after a restart.
        loginType = UserLoginPrefs.getInstance(context).getLoginType();
    }

    /**
     * Updates memory and UserLoginPrefs together. Both login success paths call this before
     * onLoginSuccess so that its switch picks the matching branch.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
        UserLoginPrefs.getInstance(context).saveLoginType(loginType);
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Reads under the class lock, the same lock that setUserInfo and setAnfieldMemberId take.
     */
    public UserInfoPo getUserInfo() {
        synchronized (UserManager.class) {
            return userInfoPo;
        }
    }

    /**
     * Replaces the session without saving it under "user". A non-null user also has its id stored
     * under "lighthouse_userId"; passing null leaves that key as it was.
     */
    public void setUserInfo(UserInfoPo userInfoPo) {
        synchronized (UserManager.class) {
            if(null != userInfoPo){
                GAStorage.getInstance().set("lighthouse_userId", userInfoPo.id);
            }
            this.userInfoPo = userInfoPo;
        }
    }

    public boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    //通过账号密码登录
    public void loginWithCredentials(String phone, String pwd, int loginPage, int status, String fromOtp) {
        // Any loginPage other than 0 drops the current session first, so the user counts as logged
        // out while the request runs. With 0 the session stays, and a failed request may log it
        // out (see doPasswordLogin).
        if (loginPage != 0) {
            userInfoPo = null;
        }
        loginPhone = phone;
        loginPassword = pwd;
        doPasswordLogin(loginPage, status, fromOtp);
    }

    //手机验证码登录
    public void loginBySms(String phone, String smsCode, String fromOtp) {
        // Plain SMS login: authorized is false, so the "1" instance code is never put into the
        // params.
        loginByPhone(phone, smsCode, fromOtp, false, "1");
    }

    //通过手机验证码登录
    public void loginByPhone(final String phone, String smsCode, String fromOtp, boolean authorized, String instanceCode) {
        LoginPhoneParams params = new LoginPhoneParams(phone, smsCode, PriberixApplication.getPriberixApplication().getClientid(), fromOtp);
        params.authorized = authorized;
        // instanceCode is sent only for authorized logins; otherwise the argument is ignored.
        if (authorized) {
            params.instanceCode = instanceCode;
        }
        RequestManager.getInstance().post(BusinessApi.Login.smsLoginUrl, params.toJsonString(), UserPo.class, new RequestListener<UserPo>() {

            @Override
            public void onLoading() {
                // 通知结果给注册的用户
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The iterator walks a snapshot of the copy-on-write list, so listeners
                        // added or removed during the loop do not affect it.
                        Iterator iterator = userLoginListeners.iterator();
                        while (iterator.hasNext()) {
                            UserLoginListener listener = (UserLoginListener) iterator.next();
                            listener.onUserLoginInProgress();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(UserPo userPo) {

                // 更新UserManager的数据
                setLoginType(2);
                // loginType is already 2 at this point, so onLoginSuccess takes the phone from the
                // returned user record rather than from loginPhone.
                onLoginSuccess(userPo.webUser);

                // Only the exact text "true" counts as a sign-up; that branch opens a link and
                // logs registration events. Anything else, including a null webUser, takes the
                // returning-login branch.
                if (userPo.webUser != null && "true".equals(userPo.webUser.newUser)) {
                    PageNavigator.openLink(context, "1", "0000", phone);
                    FbPointManager.getInstance().signUpLogEvent();
                    FacebookPointManager.getInstance().logCompleteRegistrationEvent("Phone", "HKD", 0.0);
                } else {
                    PageNavigator.openWebPage(context, "0000", "2",phone);
                    FbPointManager.getInstance().loginLogEvent("smsLogin", "ok");
                }
            }

            @Override
            public void onError(String code, final String msg) {
                // 通知结果给注册的用户
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // code must be a decimal integer string; otherwise Integer.valueOf throws
                        // NumberFormatException inside this posted runnable.
                        int status = Integer.valueOf(code).intValue();
                        Iterator iterator = userLoginListeners.iterator();
                        while (iterator.hasNext()) {
                            UserLoginListener listener = (UserLoginListener) iterator.next();
                            listener.onUserLoginFailed(status, msg);
                        }
                    }
                });
                // The error code is passed as the page's status argument, where the success path
                // passes "0000".
                PageNavigator.openWebPage(context, String.valueOf(code), "2", phone);
                FbPointManager.getInstance().loginLogEvent("smsLogin", msg);
            }
        });
    }

    // 通过用户名+密码登录
    private void doPasswordLogin(final int loginPage, int status, final String from) {
        // Logs the phone and client id but masks the password.
        DMLog.e("UserManager", "login phone is " + loginPhone);
        DMLog.e("UserManager", "login pwd is ******");
        DMLog.e("UserManager", "login cid is " + PriberixApplication.getPriberixApplication().getClientid());

        // The last argument reduces loginPage to 0 or 1. For example, loginPage 2 sends 1, the
        // same as loginPage 1.
        LoginParams param = new LoginParams(loginPhone, loginPassword, PriberixApplication.getPriberixApplication().getClientid(), status, from, loginPage == 0 ? 0 : 1);
        RequestManager.getInstance().post(BusinessApi.Login.loginUrl, param.toJsonString(), UserPo.class, new RequestListener<UserPo>() {

            @Override
            public void onSuccess(UserPo userPo) {
                // 更新UserManager的数据
                setLoginType(1);
                onLoginSuccess(userPo.webUser);
                // Only loginPage values other than 0 open the result page on success.
                if (loginPage != 0) {
                    PageNavigator.openWebPage(context, "0000", "1",loginPhone);
                }
                FbPointManager.getInstance().loginLogEvent("passwordLogin", "ok");
            }

            @Override
            public void onError(String code, final String msg) {
                // 通知结果给注册的用户
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same parsing rule as in loginByPhone: a non-numeric code throws here.
                        int status = Integer.valueOf(code).intValue();
                        Iterator iterator = userLoginListeners.iterator();
                        while (iterator.hasNext()) {
                            UserLoginListener listener = (UserLoginListener) iterator.next();
                            listener.onUserLoginFailed(status, msg);
                        }
                    }
                });
                // A loginPage 0 login failed while a session exists. If the session has no
                // otpToken, it is cleared at once through logout(2), and the login page opens when
                // the home navigator exists. With an otpToken the session is kept.
                if (loginPage == 0 && userInfoPo != null) {
                    if (TextUtils.isEmpty(userInfoPo.otpToken)) {
                        // The failure runnable was queued first, so listeners see
                        // onUserLoginFailed before the onUserLogout that clearLoginState queues.
                        logout(2);
                        HomePageGotoManager pageGotoManager = HomePageGotoManager.getInstance();
                        if(pageGotoManager != null && pageGotoManager.getNavigator() != null){
                            DMLoginPage.actionToLogin();
                        }
                    }
                }

                // Only loginPage 2 shows the error page; failures on other pages reach only the
                // listeners and the log event.
                if (loginPage == 2) {
                    PageNavigator.openWebPage(context, code + "", "1",loginPhone);
                }
                FbPointManager.getInstance().loginLogEvent("passwordLogin", msg);
            }

            @Override
            public void onLoading() {
                // 通知结果给注册的用户
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Iterator iterator = userLoginListeners.iterator();
                        while (iterator.hasNext()) {
                            UserLoginListener listener = (UserLoginListener) iterator.next();
                            listener.onUserLoginInProgress();
                        }
                    }
                });
            }
        });
    }

    // 登陆成功后，更新UserManager的数据
    public void onLoginSuccess(UserInfoPo userInfoPo) {
        DMLog.d("UserManager", "loginSucess");
        // The user already stored in GAStorage wins over the server's webUser; the argument is
        // used only when storage returns null.
        this.userInfoPo = GAStorage.getInstance().get("user", UserInfoPo.class);
        if (this.userInfoPo == null) {
            this.userInfoPo = userInfoPo;
        }

        DMLog.e("UserManager", "mLoginType====" + loginType);
        // Type 2 takes the phone from the user record, type 1 saves the phone and password kept by
        // loginWithCredentials, and any other type saves neither.
        switch (loginType) {
        case 2: // 手机验证码登陆
            setLoginPhone(this.userInfoPo.phone);
            break;

        case 1: // 密码登陆
            DMLog.e("UserManager", "user=" + loginPhone + " pwd=******");
            setLoginPhone(loginPhone);
            setLoginPassword(loginPassword);
            break;
        }

        // Runs after the session is set, because updateLanguage returns early when getUserInfo is
        // null.
        updateLanguage(LanguageSelectUtil.getLanguageHeaderKey());

        // 同步购物车
        CartManager.getInstance(context).refreshCart(false);

        // 同步地址
        if (AddressCache.getInstance().addrBean != null && !isLoginExpired()) {
            // Reached only when an address is cached and loginType is neither 3 nor 6. The address
            // is saved per loginId and current store, and skipped if either is empty.
            if (!TextUtils.isEmpty(this.userInfoPo.loginId)) {
                String storeId = StoreManager.getInstance().getCurrentShopId();
                if (!TextUtils.isEmpty(storeId)) {
                    StoreAddressCache.saveStoreAddress(this.userInfoPo.loginId, storeId, AddressCache.getInstance().addrBean);
                }
            }
        }

        // 通知结果给注册的用户
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = userLoginListeners.iterator();
                while (iterator.hasNext()) {
                    UserLoginListener listener = (UserLoginListener) iterator.next();
                    // Reads UserManager.this.userInfoPo when the runnable runs, not when it was
                    // posted. If the session is replaced or cleared in between, listeners receive
                    // the newer value.
                    listener.onUserLogin(UserManager.this.userInfoPo);
                }
                DMLog.e("UserManager", "onUserLogin finish");
            }
        });
        // 0 marks a login here; clearLoginState posts LoginActionEvent(1) for logout.
        EventBus.getDefault().post(new LoginActionEvent(0));

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the app's shown notifications on every successful login, as clearLoginState also
        // does on logout.
        nm.cancelAll();

        MineTipFlags.getInstance().setAllFlags();
    }

    public void logout(int logoutType) {
        // Used on both paths; logoutType is sent to the server unchanged.
        LogoutParams param = new LogoutParams(PriberixApplication.getPriberixApplication().getClientid(), logoutType);
        // 非1类型的注销不等待请求结果，直接清空登录状态
        if (1 != logoutType) {
            // Fire-and-forget: no listener is passed, so the local session is cleared even if the
            // request fails, and UserLogoutListeners hear nothing.
            RequestManager.getInstance().post(BusinessApi.Logout.url, param.toJsonString(), BasePo.class, null);
            clearLoginState();
            return;
        }
        // Type 1 keeps the session until the server confirms. On error the session stays and only
        // UserLogoutListeners are told.
        RequestManager.getInstance().post(BusinessApi.Logout.url, param.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {
                // 通知结果给注册的用户
                if (userLogoutListeners != null) {
                    // Called directly rather than through mainHandler, so these run on the thread
                    // RequestManager calls back on.
                    Iterator iterator = userLogoutListeners.iterator();
                    while (iterator.hasNext()) {
                        UserLogoutListener listener = (UserLogoutListener) iterator.next();
                        listener.onUserLogoutInProgress();
                    }
                }
            }

            @Override
            public void onSuccess(BasePo po) {
                // For type 1, only a successful response clears the session.
                clearLoginState();
            }

            @Override
            public void onError(String code, final String msg) {
                // 通知结果给注册的用户
                if (userLogoutListeners != null) {
                    // Parsed directly in the callback; a non-numeric code throws here before any
                    // listener is called.
                    int status = Integer.valueOf(code).intValue();
                    Iterator iterator = userLogoutListeners.iterator();
                    while (iterator.hasNext()) {
                        UserLogoutListener listener = (UserLogoutListener) iterator.next();
                        listener.onUserLogoutFailed(status, msg);
                    }
                }
            }
        });
    }

    // 清空登陆的状态
    private void clearLoginState() {
        // 通知各个界面
        EventBus.getDefault().post(new LoginActionEvent(1));
        LockErrorCounter.getInstance().clear(); //清空手势密码错误记录的次数
        // 清空数据
        loginPhone = null;
        loginPassword = null;
        userInfoPo = null;

        DotVisibilityManager.getInstance().reset();

        // 清空持久化数据
        UserLoginPrefs.getInstance(context).clearLogin();
        // Saves type 0, so init restores a logged-out type on the next start.
        setLoginType(0);
        // 刷新购物车
        CartManager.getInstance(context).refreshCart(false);

        //清除stg
        AddressCache.getInstance().clearAddr();
        // Overwrites the stored JSON with an empty string, replacing the session that init and
        // onLoginSuccess read back.
        GAStorage.getInstance().set("user", "");

        GestureLockManager.getInstance().reset();
        // 通知结果给注册的用户
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The state is already cleared when this runs, so isLoggedIn is false inside
                // onUserLogout unless a new login happened in between.
                Iterator iterator = userLoginListeners.iterator();
                while (iterator.hasNext()) {
                    UserLoginListener listener = (UserLoginListener) iterator.next();
                    listener.onUserLogout();
                }
            }
        });
        postRefreshEvent();
        // 注销成功后要清空所有通知
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    private void postRefreshEvent() {
        RefreshEvent event = new RefreshEvent(true);
        EventBus.getDefault().post(event);
    }

    //注册用户通知
    public void registerUserListener(UserLoginListener userLoginListener) {
        // Ignores duplicates, and does nothing before init while the list is still null.
        if (userLoginListeners != null && !userLoginListeners.contains(userLoginListener))
            userLoginListeners.add(userLoginListener);
    }

    //删除用户通知
    public void unregisterUserListener(UserLoginListener userLoginListener) {
        DMLog.e("UserManager", "unregisterUserListener");
        if (userLoginListeners != null) {
            // Removing a listener that was never added leaves the list unchanged.
            userLoginListeners.remove(userLoginListener);
        }
    }

    //注册用户注销的通知
    public void registerUserLogoutListener(UserLogoutListener userLogoutListener) {
        if (userLogoutListeners != null && !userLogoutListeners.contains(userLogoutListener))
            userLogoutListeners.add(userLogoutListener);
    }

   //删除用户注销的通知
    public void unregisterUserLogoutListener(UserLogoutListener userLogoutListener) {
        DMLog.e("UserManager", "unregisterUserLogoutListener");
        if (userLogoutListeners != null) {
            userLogoutListeners.remove(userLogoutListener);
        }
    }

    /**
     * Returns "" when logged out, but may return null for a logged-in user whose member id is
     * unset.
     */
    public String getAnfieldMemberId() {
        UserInfoPo userInfoPo = getUserInfo();
        if (userInfoPo != null) {
            return userInfoPo.anfieldMemberId;
        }
        return "";
    }

    public boolean hasAnfieldMemberId() {
        if(isLoggedIn()) {
            // Reads the field directly once isLoggedIn is true; true only for a non-empty member
            // id.
            return !TextUtils.isEmpty(userInfoPo.anfieldMemberId);
        }
        return false;
    }

    public boolean isWechatLogin() {
        // loginType only changes through setLoginType or init, so 6 must reach it through one of
        // them.
        return loginType == 6;
    }

    public boolean isPhoneLogin() {
        return loginType == 3;
    }

    public void setPayCallback(PayInfo payCallback) {
        this.payCallback = payCallback;
    }

    public PayInfo getPayCallback() {
        return this.payCallback;
    }

    //保留上次成功登录的账号
    //1.账号密码登录 2.手机号登录
    public void saveLoginAccount(String account, int type) {
        // Type 1 keeps the account and empties the shortcut phone; type 2 does the reverse,
        // leaving at most one of the two keys non-empty. Other types change nothing.
        if (type == 1) {
            SharedPrefsHelper.setKeyValue("SP_LOGIN_ACCOUNT", account);
            SharedPrefsHelper.setKeyValue("SP_LOGIN_SHORTCUT_PHONE", "");
        } else if (type == 2) {
            SharedPrefsHelper.setKeyValue("SP_LOGIN_ACCOUNT", "");
            SharedPrefsHelper.setKeyValue("SP_LOGIN_SHORTCUT_PHONE", account);
        }
    }

    //已保存账号时返回1，否则返回2
    public int getLoginMode() {
        String value = SharedPrefsHelper.getValue("SP_LOGIN_ACCOUNT");
        if (TextUtils.isEmpty(value)) {
            return 2;
        } else {
            return 1;
        }
    }

    //获取登录账号
    public String getLoginAccount() {
        String account = SharedPrefsHelper.getValue("SP_LOGIN_ACCOUNT");
        String shortcutAccount = SharedPrefsHelper.getValue("SP_LOGIN_SHORTCUT_PHONE");
        // When both keys are set, the account key wins.
        if (!TextUtils.isEmpty(account)) {
            return account;
        } else if (!TextUtils.isEmpty(shortcutAccount)) {
            return shortcutAccount;
        } else {
            return "";
        }
    }

    public void setLoginPhone(String mLoginPhone) {
        this.loginPhone = mLoginPhone;
        UserLoginPrefs.getInstance(context).savePhone(this.loginPhone);
        UserLoginPrefs.getInstance(context).savePhone(this.loginPhone);
    }


    public void loginWithPhoneAccount(String phone) {
        // Keeps the phone in whichever slot is active. With a saved account (mode 1), the account
        // is overwritten with phone; otherwise (mode 2), phone becomes the shortcut phone and the
        // account stays empty.
        saveLoginAccount(phone, getLoginMode());
    }

    public void setLoginPassword(String pwd) {
        // Updates memory and UserLoginPrefs together; UserManagerMethodService.setUserPassword
        // also reaches this.
        loginPassword = pwd;
        UserLoginPrefs.getInstance(context).savePassword(loginPassword);
    }

    public void setUnionId(String unionId) {
        // Alias for setWechatUnionId.
        setWechatUnionId(unionId);
    }

    public void setWechatUnionId(String unionId) {
        // Creates the holder lazily. The whole object is saved each time, so any other fields it
        // holds are written as well.
        if (wechatUserInfo == null) {
            wechatUserInfo = new WechatUserInfo();
        }
        wechatUserInfo.unionid = unionId;
        WechatLoginPrefs.getInstance(context).saveUserInfo(wechatUserInfo);
    }

    public void setAnfieldMemberId(String anfieldMemberId) {
        synchronized (UserManager.class) {
            if (userInfoPo != null) {
                userInfoPo.anfieldMemberId = anfieldMemberId;
                // Saves the whole user again under "user", so the change survives the next init;
                // calls while logged out do nothing.
                GAStorage.getInstance().set("user", new Gson().toJson(userInfoPo));
            }
        }
    }

    //获取微信UnionId
    public WechatUserInfo getWechatUserInfo() {
        // Reloads from WechatLoginPrefs on every call, replacing the in-memory copy that
        // setWechatUnionId builds on.
        wechatUserInfo = WechatLoginPrefs.getInstance(context).getUserInfo();
        return wechatUserInfo;
    }

    /**
     * A phone or wechat login has to bind a phone first; the check the callers of
     * isLoginExpired make.
     */
    public boolean needBindPhone() {
        return isLoginExpired();
    }

    public boolean isLoginExpired() {
        // True for loginType 3 or 6; false for 0, 1 and 2.
        return isPhoneLogin() || isWechatLogin();
    }

    //刷新用户的信息
    public void refreshUserInfoIfNeeded() {
        // No request is made when offline, logged out, or when loginType is 3 or 6.
        if (!AndroidUtil.isNetworkAvailable(context) || !isLoggedIn() || isLoginExpired()) {
            return;
        }

        fetchUserInfo();
    }

    private void fetchUserInfo() {
        // Posts with a null body; the response only acts as a trigger.
        RequestManager.getInstance().post(BusinessApi.Login.userInfoUrl, (String) null, UserPo.class, new RequestListener<UserPo>() {
            @Override
            public void onSuccess(UserPo userPo) {
                // The response object is not read. The session is reloaded from GAStorage "user"
                // and assigned even when that returns null.
                UserInfoPo userInfoPo = GAStorage.getInstance().get("user", UserInfoPo.class);
                UserManager.this.userInfoPo = userInfoPo;
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onLoading() {

            }
        });
    }

    public void updateLanguage(String language) {
        // Returns early when logged out; onLoginSuccess calls this only after it has set the
        // session.
        if (UserManager.getInstance().getUserInfo() == null) {
            return;
        }
        final EditLanguageParams params = new EditLanguageParams();
        params.paramMap.put("userId", UserManager.getInstance().getUserInfo().id);
        params.paramMap.put("language", language);
        Map<String, String> headers = new HashMap<String, String>();
        // The request goes to the shared BusinessApi.DubboProxy.url, and these three headers carry
        // the interface, method and parameter class names.
        headers.put("interface-class", "com.priberix.member.platform.MemberInfoService");
        headers.put("method", "editLanguage");
        headers.put("param-class", "com.priberix.member.platform.vo.UserLanguageInfoVO");
        RequestManager.getInstance().post(headers, BusinessApi.DubboProxy.url, params.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onError(final String status, final String msg) {
                // The result is only logged; a failure changes no state and is not retried.
                DMLog.d("UserManager","notifyLanguageChange onError! errorMsg = " + msg);
            }

            @Override
            public void onSuccess(BasePo basePo) {
                DMLog.d("UserManager","notifyLanguageChange success!");
            }

            @Override
            public void onLoading() {

            }

        });
    }

}
