/*
 * Checks the server for a newer app version as a singleton bound to MainActivity's context.
 * checkVersion sends the version name and code and keeps the response for isForcedUpdate and
 * getVersionCheck. On an update it shows dot 16777216, saves the download path, reports true and
 * shows an update dialog that cannot be cancelled; otherwise it hides that dot and reports false.
 * Errors go only to the listener and leave the stored response unchanged.
 */
package com.wm.priberix.pages.sys;

import android.content.Context;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.AppConfig;
import com.wm.priberix.MainActivity;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dot.DotVisibilityManager;
import com.wm.priberix.business.dto.VersionInfo;
import com.wm.priberix.business.dto.VersionInfoCheck;
import com.wm.priberix.business.http.param.VersionCheckParam;
import com.wm.priberix.views.common.dialog.VersionUpdateDialog;

public class VersionManager {
    private Context context;
    /**
     * Set true by showUpdateDialog once a dialog has been shown.
     */
    public boolean dialogShowing;
    private VersionInfoCheck versionCheck;

    public static final VersionManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * False until a response with version info has been stored.
     */
    public boolean isForcedUpdate() {
        if (versionCheck != null && versionCheck.getVersionInfo() != null) {
            return versionCheck.getVersionInfo().getForcedUpdate();
        }
        return false;
    }

    private VersionManager(Context context) {
        this.context = context;
    }

    public void checkVersion(final int versionCode, final boolean toastFlag, final boolean updateUi,
                             final VersionCheckListener listener) {
        final String versionName = AppConfig.versionName;
        ApiParam param = new VersionCheckParam(versionName, versionCode);
        RequestManager.getInstance().post(BusinessApi.LatestVersion.url, param.toJsonString(), VersionInfoCheck.class, new RequestListener<VersionInfoCheck>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(VersionInfoCheck response) {
                // Stored even when null, so a null response makes isForcedUpdate false again.
                versionCheck = response;
                // getHasUpdate is checked for null before use as a boolean, which would otherwise
                // throw when it is null.
                if (response != null && response.getHasUpdate() != null && response.getHasUpdate() && response.getVersionInfo() != null) {
                    DotVisibilityManager.getInstance().show(16777216);

                    VersionInfo versionInfo = response.getVersionInfo();
                    // The download path is saved before the listener and the dialog run.
                    SharedPrefsHelper.setKeyValue("sp_key_apk_download_path", versionInfo.getDownloadPath());
                    if(listener != null) {
                        listener.onResult(true);
                    }
                    if (versionInfo.getForcedUpdate()) {
                        //强制升级
                        showUpdateDialog(versionCode, versionInfo);
                    } else {
                        showUpdateDialog(versionCode, versionInfo);
                    }
                } else {
                    DotVisibilityManager.getInstance().hide(16777216);
                    if(listener != null) {
                        listener.onResult(false);
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                if(listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    private void showUpdateDialog(int versionCode, VersionInfo versionInfo) {
        // Skips the dialog when AndroidUtil.canShowDialog rejects the context captured at first
        // getInstance.
        if (!AndroidUtil.canShowDialog(context)) return;
        VersionUpdateDialog dialog = new VersionUpdateDialog(context, versionCode, versionInfo);
        // 防止按"返回"键间接关闭弹框
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
        dialogShowing = true;
    }

    private static class InstanceHolder {
        /**
         * Built from MainActivity.mContext on first getInstance and never rebound afterwards.
         */
        private static final VersionManager instance = new VersionManager(MainActivity.mContext);
    }

    public VersionInfoCheck getVersionCheck() {
        return versionCheck;
    }

    /**
     * onResult reports whether an update exists; onError passes on the request's code and message.
     */
    public interface VersionCheckListener {
        void onResult(boolean result);
        void onError(String code, String msg);
    }
}
