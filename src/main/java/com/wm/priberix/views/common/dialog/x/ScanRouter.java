/*
 * Routes a scan request, putting a gesture-lock verification page first when the lock is enabled
 * and the logged-in user has a pattern set. Otherwise it opens the given URL, or the scan page
 * when no URL is given, directly.
 */
package com.wm.priberix.views.common.dialog.x;

import android.text.TextUtils;

import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.views.my.lock.GestureLockManager;

public class ScanRouter {

    public boolean enabled;

    /**
     * The holder class creates the single instance the first time getInstance runs.
     */
    public static ScanRouter getInstance(){
        return SingletonHolder.instance;
    }

    private static class SingletonHolder{
        private static ScanRouter instance = new ScanRouter();
    }

    private ScanRouter(){}

    public void forwardWithLockCheck(GANavigator navigator, String encodedUrl) {
        if (!GestureLockManager.getInstance().isLockEnabled()
                || UserManager.getInstance().getUserInfo() == null
                || TextUtils.isEmpty(UserManager.getInstance().getUserInfo().patternLock)) {
            openScanOrUrl(navigator, encodedUrl);
        } else {
            String targetUrl = "app://DMVerifyGestureLockPage?@animate=pushtop&successUrl=";
            // The target becomes the verification page's successUrl: an empty input appends the
            // scan page URL as is, while a given URL is unescaped and then escaped again before it
            // is appended.
            targetUrl += TextUtils.isEmpty(encodedUrl) ? "app://DMScanBarCodePage?@animate=pushtop" : UrlEncoder.escape(UrlEncoder.unescape(encodedUrl));
            navigator.forward(targetUrl);
        }
    }

    private void openScanOrUrl(GANavigator navigator, String encodedUrl) {
        if (TextUtils.isEmpty(encodedUrl)) {
            navigator.forward("app://DMScanBarCodePage?@animate=pushtop");
        } else {
            navigator.forward(UrlEncoder.unescape(encodedUrl));
        }
    }
}
