package com.df.lib.ui.toast;

import android.content.Context;

/**
 * Short names for the styled toasts of {@link ToastUtils}.
 */
public class ToastUtil {

    /**
     * A plain toast without an icon.
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        ToastUtils.showInfo(context, text, duration);
    }

    /**
     * A toast with the success icon.
     */
    public static void showSuccessToast(Context context, CharSequence text, int duration) {
        ToastUtils.showSuccess(context, text, duration);
    }
}
