/*
 * Adds home-screen shortcuts that open MainActivity on the page given by a "page_code" extra, and
 * checks whether such a shortcut already exists. createShortcut uses the pinned-shortcut API where
 * the launcher supports it and otherwise sends the older install broadcast. The pinned path
 * attaches a broadcast to ShortCutCreatedReceiver that carries the same page code. hasShortcut
 * reads the launcher's favorites provider, whose URI getFavoritesUri resolves through
 * LauncherUtils with fallbacks by SDK level. createLaunchIntent builds the intent that callers
 * pass to createShortcut.
 */
package com.wm.priberix.business.util;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.wm.priberix.AppConfig;
import com.wm.priberix.MainActivity;
import com.wm.priberix.business.receiver.ShortCutCreatedReceiver;

public class ShortcutUtils {
    /**
     * 创建快捷方式
     */
    public static void createShortcut(Context context, Intent intent, String shortcutName, boolean duplicate, int iconId) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            // A pinned shortcut's intent needs an action, so ACTION_VIEW is set here; this also
            // changes the caller's intent object.
            intent.setAction(Intent.ACTION_VIEW);
            // The id is applicationId plus the name, so two shortcuts with the same name share an
            // id; the duplicate flag is used only by the broadcast branch.
            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, AppConfig.applicationId + shortcutName);
            builder.setIcon(IconCompat.createWithResource(context, iconId));
            builder.setShortLabel(shortcutName);
            builder.setIntent(intent);
            ShortcutInfoCompat shortcutInfo = builder.build();
            Intent pinnedShortcutCallbackIntent = new Intent(context, ShortCutCreatedReceiver.class);
            // page_code defaults to -1 when the target intent has none.
            pinnedShortcutCallbackIntent.putExtra("page_code", intent.getIntExtra("page_code", -1));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so the receiver gets the page_code of the latest request.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, shortcutCallbackIntent.getIntentSender());
        } else {
            // Fallback broadcast that carries the shortcut name, icon resource, target intent and
            // duplicate flag as extras.
            Intent installer = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            installer.putExtra("duplicate", duplicate);
            installer.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            installer.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconId));
            installer.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            context.sendBroadcast(installer);
        }
    }

    public static boolean hasShortcut(Context cxt, String title) {
        boolean result = false;
        try {
            final ContentResolver cr = cxt.getContentResolver();
            Uri favoritesUri = getFavoritesUri(cxt);
            String[] projection = new String[]{"title", "iconPackage"};
            // Matches rows by exact title, then requires iconPackage, which is column 1 of the
            // projection, to equal this app's id. Any exception, such as a missing provider or
            // permission, yields false.
            Cursor c = cr.query(favoritesUri, projection, "title=? ", new String[]{title}, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String packageName = c.getString(1);
                    if (packageName != null && packageName.equals(AppConfig.applicationId)) {
                        result = true;
                        break;
                    }
                }
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    private static Uri getFavoritesUri(Context context) {
        String authority = null;
        StringBuilder uriStrBuilder = new StringBuilder();
        // Prefers the launcher's own authority, then one found through its READ_SETTINGS
        // permission. If both are empty, it picks a stock launcher settings authority by SDK
        // level, the launcher3 one on KitKat and later, before appending the favorites path.
        authority = LauncherUtils.getLauncherAuthority(context);
        if (authority == null || authority.trim().equals("")) {
            authority = LauncherUtils.getAuthorityFromPermission(context, LauncherUtils.getLauncherPackageName(context) + ".permission.READ_SETTINGS");
        }
        uriStrBuilder.append("content://");
        if (TextUtils.isEmpty(authority)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                uriStrBuilder.append("com.android.launcher.settings");
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                uriStrBuilder.append("com.android.launcher2.settings");
            } else {
                uriStrBuilder.append("com.android.launcher3.settings");
            }
        } else {
            uriStrBuilder.append(authority);
        }
        uriStrBuilder.append("/favorites?notify=true");
        return Uri.parse(uriStrBuilder.toString());
    }

    /**
     * The page_code extra set here is the one createShortcut copies into the pinned-shortcut
     * callback.
     */
    public static Intent createLaunchIntent(Context context, int pageCode) {
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shortcutIntent.setClass(context, MainActivity.class);
        shortcutIntent.putExtra("page_code", pageCode);
        return shortcutIntent;
    }
}
