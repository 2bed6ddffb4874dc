package com.wm.priberix.business.user;

public interface UserLoginListener {
    /**
     * 登录成功
     *
     * @param po 登录信息
     */
    void onUserLogin(UserInfoPo po);

    /**
     * 登录失败
     *
     * @param status   状态码
     * @param errorMsg 错误信息
     */
    void onUserLoginFailed(int status, String errorMsg);

    /**
     * 登录进行中
     */
    void onUserLoginInProgress();

    /**
     * 注销登录
     */
    void onUserLogout();
}
