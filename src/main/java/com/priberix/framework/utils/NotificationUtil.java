package com.priberix.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app may post notifications, and the way to the system screen that changes it.
 */
public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void gotoSettingNotification(Context context) {
        Intent intent = settingIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the settings screen so that its return reaches the activity's onActivityResult. */
    public static void gotoSettingNotificationForResult(Context context, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(settingIntent(context), requestCode);
        } else {
            gotoSettingNotification(context);
        }
    }

    private static Intent settingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        return intent;
    }
}
