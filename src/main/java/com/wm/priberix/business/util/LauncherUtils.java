package com.wm.priberix.business.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds the home-screen launcher and the content provider holding its shortcuts.
 */
public class LauncherUtils {

    /**
     * Package of the default home launcher, or null when there is none or the system chooser
     * stands in for it.
     */
    public static String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /**
     * Authority of the launcher's settings provider ("….settings"), or null.
     */
    public static String getLauncherAuthority(Context context) {
        String launcher = getLauncherPackageName(context);
        if (launcher == null) {
            return null;
        }
        try {
            PackageInfo pack = context.getPackageManager().getPackageInfo(launcher, PackageManager.GET_PROVIDERS);
            if (pack.providers != null) {
                for (ProviderInfo provider : pack.providers) {
                    if (provider.authority != null && provider.authority.endsWith(".settings")) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    /**
     * Authority of an installed provider read or written under permission, or null.
     */
    public static String getAuthorityFromPermission(Context context, String permission) {
        if (permission == null) {
            return null;
        }
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packs == null) {
            return null;
        }
        for (PackageInfo pack : packs) {
            if (pack.providers == null) {
                continue;
            }
            for (ProviderInfo provider : pack.providers) {
                if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                    return provider.authority;
                }
            }
        }
        return null;
    }
}
