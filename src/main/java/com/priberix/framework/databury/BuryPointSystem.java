/*
 * Holds the device part of a tracking record: the OS and build values are read as the fields
 * initialize, the app version, screen size and network type come from the given context, and the
 * language comes from the language selection.
 */
package com.priberix.framework.databury;

import android.content.Context;
import android.os.Build;

import com.priberix.framework.other.INoConfuse;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.utils.NetWorkUtils;

/**
 * The device and app a tracked action happened on.
 */
public class BuryPointSystem implements INoConfuse {
    public String os = "android";
    public String os_version = Build.VERSION.RELEASE;
    public String device_brand = Build.BRAND;
    public String device_model = Build.MODEL;
    public String app_version;
    public String screen;
    public String network;
    public String language;

    public BuryPointSystem(Context context) {
        // A null context leaves app_version, screen and network null, while language is still
        // filled.
        if (context != null) {
            app_version = AndroidUtil.getVersionName(context);
            screen = AndroidUtil.getScreenSize(context);
            network = NetWorkUtils.getNetWorkType(context);
        }
        language = LanguageSelectUtil.getLanguageHeaderKey();
    }
}
