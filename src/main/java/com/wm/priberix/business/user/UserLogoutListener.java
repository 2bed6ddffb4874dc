package com.wm.priberix.business.user;

public interface UserLogoutListener {
    /**
     * 注销失败
     *
     * @param status   状态码
     * @param errorMsg 错误信息
     */
    void onUserLogoutFailed(int status, String errorMsg);

    /**
     * 注销进行中
     */
    void onUserLogoutInProgress();
}
