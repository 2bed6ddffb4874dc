/*
 * Switches the launcher entry by enabling or disabling a per-constant alias component through the
 * PackageManager, without killing the app. Both methods do nothing while MainActivity.mContext is
 * null.
 */
package com.wm.priberix.config;

import android.content.ComponentName;

import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.DMLog;
import com.wm.priberix.MainActivity;

/**
 * Each constant names a launcher alias component "com.obvotec.intl.<NAME>", so renaming a constant
 * breaks its alias.
 */
public enum AppIcon {
    DEFAULT,
    NORMAL,
    LIUYIBA,
    SHUANGSHIYI,
    SHUANGSHIER,
    YUANDAN,
    CHUNJIE,
    ZHOUNIAN;

    public void disableMyself() {
        if (MainActivity.mContext != null) {
            DMLog.d("APP icon disableMyself : " + name());
            // 2 = disabled, 1 = don't kill app
            MainActivity.mContext.getPackageManager()
                    .setComponentEnabledSetting(new ComponentName(MainActivity.mContext, "com.obvotec.intl." + name()),
                    2, 1);
        }
    }

    public void enableMyself() {
        if (MainActivity.mContext != null) {
            DMLog.d("APP icon enableMyself : " + name());
            // 1 = enabled, 1 = don't kill app
            MainActivity.mContext.getPackageManager()
                    .setComponentEnabledSetting(new ComponentName(MainActivity.mContext, "com.obvotec.intl." + name()),
                    1, 1);
            // Only enabling records the constant's name under SP_APP_LAUNCHER_ICON; disabling
            // leaves the stored value untouched.
            SharedPrefsHelper.setKeyValue("SP_APP_LAUNCHER_ICON", name());
        }
    }
}
