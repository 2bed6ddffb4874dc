/*
 * Gates actions behind login. requireLogin and runAfterLogin both send a logged-out user to the
 * login page and, after a successful login or for a user already logged in, show the bind-phone
 * prompt when isLoginExpired is true. requireLogin only answers whether the caller may go on now;
 * runAfterLogin runs the given task at once or, after a login from the page, on the UI thread.
 * hashString picks the digest by the static useSha256 flag.
 */
package com.wm.priberix.business.util;

import android.content.Context;

import com.priberix.framework.utils.SHA256Utils;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.pages.mine.user.DMLoginPage;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.Map;

public class UserGate {

    /**
     * Public and mutable; when false, hashString uses PasswordEncryptUtil instead of SHA-256.
     */
    public static boolean useSha256 = true;

    /**
     * 进入页面需要登录时的统一检查方法
     * 1. 检查是否登录
     * 2. 检查是否绑定手机号
     * 3 不满足以上2条件则自动弹窗或跳转
     *
     * @param context
     * @param navigator
     * @return
     */
    public static boolean requireLogin(final Context context, final GANavigator navigator) {
        // Returns false whenever the login page or bind prompt is shown; the caller is not called
        // back later.
        if (!UserManager.getInstance().isLoggedIn()) {
            // 登录
            DMLoginPage.actionToLogin(HomePageGotoManager.getInstance().getNavigator(), new PageCallback() {
                @Override
                public void callback(Map<String, String> result) {
                    // Success arrives as the string "true" under "isSuccess"; any other result
                    // ends here with nothing shown.
                    if (result.containsKey("isSuccess") && result.get("isSuccess").equals("true")) {
                        // 登录成功后，检查绑定手机号
                        if (UserManager.getInstance().isLoginExpired()) {
                            LoginDialogUtil.showBindPhoneDialog(context, navigator);
                        }
                    }
                }
            });
        } else {
            // 检查绑定手机号
            if (UserManager.getInstance().isLoginExpired()) {
                // Uses the global navigator here rather than the navigator argument.
                LoginDialogUtil.showBindPhoneDialog(context, GANavigator.getInstance());
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * @param context
     * @param navigator
     * @param r         登录成功后需要执行的
     */
    public static void runAfterLogin(final Context context, final GANavigator navigator, final Runnable r) {
        if (!UserManager.getInstance().isLoggedIn()) {
            DMLoginPage.actionToLogin(HomePageGotoManager.getInstance().getNavigator(), new PageCallback() {
                @Override
                public void callback(Map<String, String> result) {
                    if (result.containsKey("isSuccess") && result.get("isSuccess").equals("true")) {
                        // 登录成功后，检查绑定手机号
                        if (UserManager.getInstance().isLoginExpired()) {
                            LoginDialogUtil.showBindPhoneDialog(context, navigator);
                        } else {
                            // Posted to the UI thread with a 450 ms delay rather than run at once.
                            ThreadUtils.postOnUIThread(r, 450);
                        }
                    }
                }
            });
        } else {
            // 检查绑定手机号
            if (UserManager.getInstance().isLoginExpired()) {
                LoginDialogUtil.showBindPhoneDialog(context, GANavigator.getInstance());
            } else {
                // Logged in and not expired: runs synchronously on the caller's thread.
                r.run();
            }
        }
    }

    /**
     * sha-256 摘要
     *
     * @param value
     * @return
     */
    public static String hashString(String value) {
        if (useSha256) {
            return SHA256Utils.getSHA256(value);
        } else {
            return PasswordEncryptUtil.encrypt(value);
        }
    }
}
