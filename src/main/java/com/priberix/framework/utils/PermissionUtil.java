/*
 * Requests Android runtime permissions through AndPermission and sends the outcome to an
 * IPermission listener. Every request variant goes through the private request method, whose two
 * flags decide when a denial shows the settings dialog: only for permissions refused for good, for
 * any refusal, or never. Choosing the settings button opens the app settings screen with
 * REQUEST_CODE_SETTING. Nothing is reported until the page passes its onActivityResult to
 * checkOnActivityResult, which checks the permissions again. The other methods are thin checks
 * over AndPermission, plus a helper that grants URI access to the activities that can handle an
 * intent.
 */
package com.priberix.framework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.priberix.framework.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests (AndPermission). When the user has refused a permission for good,
 * a dialog can lead to the app's settings screen; its result comes back to the page's
 * onActivityResult with {@link #REQUEST_CODE_SETTING}, where checkOnActivityResult decides.
 */
public class PermissionUtil {

    /**
     * This code comes back in onActivityResult. checkOnActivityResult ignores any other code, so a
     * page's own requests must not use this value.
     */
    public static final int REQUEST_CODE_SETTING = 0x5E7;

    public interface IPermission {
        void onPermissionSuccess(List<String> grantedPermissions);

        void onPermissionFali();
    }

    /** Asks for the permissions; if refused for good, offers the settings screen. */
    public static void requestPermission(Context context, IPermission listener, String... permissions) {
        request(context, listener, true, false, permissions);
    }

    /**
     * The groups are flattened into one array first; for example {A,B} and {C} become {A,B,C}.
     */
    public static void requestPermission(Context context, IPermission listener, String[]... groups) {
        request(context, listener, true, false, flatten(groups));
    }

    /** Asks for the permissions; a refusal only reaches the listener. */
    public static void requestPermissionNoDialog(Context context, IPermission listener, String... permissions) {
        request(context, listener, false, false, permissions);
    }

    /** Asks for the permissions; any refusal offers the settings screen. */
    public static void requestPermissionDeniedShowDialog(Context context, IPermission listener, String... permissions) {
        request(context, listener, true, true, permissions);
    }

    /**
     * settingDialog allows the dialog at all. dialogOnAnyDenial shows it even when the system
     * prompt could still ask again.
     */
    private static void request(final Context context, final IPermission listener, final boolean settingDialog,
                                final boolean dialogOnAnyDenial, String... permissions) {
        AndPermission.with(context).runtime().permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> granted) {
                        if (listener != null) {
                            listener.onPermissionSuccess(granted);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> denied) {
                        // True when at least one denied permission can no longer be requested
                        // through the system prompt.
                        boolean forGood = AndPermission.hasAlwaysDeniedPermission(context, denied);
                        // The dialog also needs AndroidUtil.canShowDialog to allow it; otherwise
                        // the refusal goes straight to the listener. Example: with
                        // requestPermission, a first refusal has forGood false and
                        // dialogOnAnyDenial false, so onPermissionFali runs.
                        if (settingDialog && (forGood || dialogOnAnyDenial) && AndroidUtil.canShowDialog(context)) {
                            showSettingDialog(context, listener);
                        } else if (listener != null) {
                            listener.onPermissionFali();
                        }
                    }
                })
                .start();
    }

    /** Leads to the settings screen, or reports the refusal when the user declines. */
    private static void showSettingDialog(final Context context, final IPermission listener) {
        // Not cancelable, so back or an outside touch cannot close it; the user must press one of
        // the buttons.
        new AlertDialog.Builder(context)
                .setTitle(R.string.framework_permission_title)
                .setMessage(R.string.framework_permission_message)
                .setCancelable(false)
                .setPositiveButton(R.string.framework_permission_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the settings screen without calling the listener; the outcome
                        // arrives later through onActivityResult.
                        AndPermission.with(context).runtime().setting().start(REQUEST_CODE_SETTING);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPermissionFali();
                        }
                    }
                })
                .show();
    }

    /** On the return from the settings screen: tells the listener whether the permissions are now held. */
    public static void checkOnActivityResult(Activity activity, int requestCode, IPermission listener, String... permissions) {
        if (requestCode != REQUEST_CODE_SETTING || listener == null) {
            return;
        }
        // On success the requested list itself is reported, because the whole set is checked again
        // at once after the settings screen.
        if (AndPermission.hasPermissions(activity, permissions)) {
            listener.onPermissionSuccess(Arrays.asList(permissions));
        } else {
            listener.onPermissionFali();
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    public static boolean hasPermissions(Context context, String[]... groups) {
        return AndPermission.hasPermissions(context, groups);
    }

    public static boolean checkHasPermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        return AndPermission.hasAlwaysDeniedPermission(context, permissions);
    }

    /** Lets every app that can handle the intent read (and with write, write) the uri. */
    public static void grantUriPermissions(Context context, Intent intent, Uri uri, boolean write) {
        // Read access is always granted; write is added only when asked. For example, write true
        // sets both flags.
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | (write ? Intent.FLAG_GRANT_WRITE_URI_PERMISSION : 0);
        intent.addFlags(flags);
        // Only activities that match the intent with the default category receive the grant. The
        // same flags are also set on the intent itself.
        List<ResolveInfo> handlers = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : handlers) {
            context.grantUriPermission(info.activityInfo.packageName, uri, flags);
        }
    }

    private static String[] flatten(String[]... groups) {
        // The first pass sizes the array, so the second pass can fill it by index.
        int size = 0;
        for (String[] group : groups) {
            size += group.length;
        }
        String[] all = new String[size];
        int i = 0;
        for (String[] group : groups) {
            for (String permission : group) {
                all[i++] = permission;
            }
        }
        return all;
    }
}
