/*
 * Static helpers that each work on the context, view or activity they are given. Dp, sp and pixel
 * conversions use the given context's display metrics. Network checks read the active connection
 * from ConnectivityManager. Intent starters add a new-task flag when they are not given an
 * activity. Two pieces of static state are shared: the time of the last accepted click for
 * isFastDoubleClick, and the window brightness saved by starthHightlight and restored by
 * stopHighlight, so those two calls go in pairs.
 */
package com.priberix.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Device, screen, network and app-info helpers.
 */
public class AndroidUtil {

    /**
     * Default gap for isFastDoubleClick(). A second tap less than 500 ms after an accepted one
     * counts as a double click.
     */
    private static final long DOUBLE_CLICK_SPAN = 500;
    /**
     * Time of the last click that passed, shared by all callers. It starts at 0, so the first call
     * passes.
     */
    private static long lastClickTime;
    /** window brightness before {@link #starthHightlight} */
    private static float savedBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values. For example,
        // 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // The inverse of dp2px: 28 px at density 2.75 is about 10.18, which rounds to 10 dp.
        return (int) (px / getDisplayMetrics(context).density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // applyDimension with SP also applies the user's font scale, so unlike dp2px the result
        // grows with the system text size.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(context)) + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** "width*height" in pixels */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int getDensityDPI(Context context) {
        return getDisplayMetrics(context).densityDpi;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimenByName(context, "status_bar_height");
    }

    public static int getNaveGationHeight(Context context) {
        return getDimenByName(context, "navigation_bar_height");
    }

    private static int getDimenByName(Context context, String name) {
        // Looks up the platform's own dimension by name. getIdentifier gives 0 when the name does
        // not exist, and then 0 px is returned.
        int resId = context.getResources().getIdentifier(name, "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** The width in pixels of a text at a size in sp. */
    public static int getCharacterWidth(Context context, String text, float sizeSp) {
        // Null or empty text measures 0 without creating a Paint.
        if (text == null || text.isEmpty()) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(sp2px(context, sizeSp));
        // measureText returns a fractional width, and rounding it up keeps the full text inside
        // the measured width.
        return (int) Math.ceil(paint.measureText(text));
    }

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getLocationInWindowPosition(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    /** Whether the whole view is on screen, keeping bottomSpace pixels free below it. */
    public static boolean isFullVisibleItem(Context context, View view, int bottomSpace) {
        int[] location = getLocationOnScreen(view);
        // Example: with screen height 1920, a view at top 1500 with height 300 and bottomSpace 100
        // reaches 1900, which is at most 1920, so the result is true. A view whose top is above
        // the screen (negative y) gives false.
        return location[1] >= 0 && location[1] + view.getHeight() + bottomSpace <= getScreenHeight(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        // A null context, a missing connectivity service and no active network all give null. Both
        // network checks read null as not connected.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static void gotoNetworkSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // An activity started from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
        // or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startDialActivity(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shows (show=true) or hides the soft keyboard for an input. */
    public static void isShowKeyboard(Context context, EditText editText, boolean show) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || editText == null) {
            return;
        }
        if (show) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding goes through the input's window token, so the call has effect only while the
            // input is attached to a window.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** A dialog can be shown only on an activity that is neither finishing nor destroyed. */
    public static boolean canShowDialog(Context context) {
        Activity activity = findActivity(context);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        // Walks down the chain of base contexts until it finds an Activity. An application or
        // service context ends the loop with null, so canShowDialog answers false for it.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DOUBLE_CLICK_SPAN);
    }

    /** True when called again within span milliseconds of the last click that passed. */
    public static synchronized boolean isFastDoubleClick(long span) {
        long now = System.currentTimeMillis();
        // A rejected click does not move lastClickTime, so the span counts from the last accepted
        // click. For example, with a click accepted at 1000 ms, a call at 1300 is rejected and one
        // at 1600 passes.
        if (now - lastClickTime < span) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Sets the window to full brightness (for showing a code to a scanner). */
    public static void starthHightlight(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only one saved value is kept for all windows, so each call must be paired with
        // stopHighlight on the same activity before the next call.
        savedBrightness = lp.screenBrightness;
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        window.setAttributes(lp);
    }

    public static void stopHighlight(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Restores the value saved by the last starthHightlight. If none was saved, it is
        // BRIGHTNESS_OVERRIDE_NONE, which lets the system setting apply.
        lp.screenBrightness = savedBrightness;
        window.setAttributes(lp);
    }

    public static boolean hasKitkat() {
        // KITKAT is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** The Android release, e.g. "14". */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getMemoryDetail() {
        Runtime rt = Runtime.getRuntime();
        // Integer division truncates to whole megabytes, so a max of 268435456 bytes shows as
        // 256M.
        long mb = 1024 * 1024;
        return "max memory:" + rt.maxMemory() / mb + "M, total memory:" + rt.totalMemory() / mb
                + "M, free memory:" + rt.freeMemory() / mb + "M";
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getApplicationName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            // The manifest label may be a string resource or literal text; String.valueOf turns
            // the returned CharSequence into a String.
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return getApplicationName(context);
    }

    /** Ends the app's process. */
    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
