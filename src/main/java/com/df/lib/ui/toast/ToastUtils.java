/*
 * Shows centered text toasts with a success icon, an error icon or no icon. Each show method drops
 * a null context or empty text. showToast then suppresses repeats of the same text within two
 * seconds and skips Application-context calls while the app is in the background. ToastBuilder
 * inflates the custom layout into a Toast, or wraps it in a WindowToast when the app is not in the
 * foreground, and showToast shows whichever one comes back.
 */
package com.df.lib.ui.toast;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.df.lib.ui.R;
import com.df.lib.ui.UiUtils;

public class ToastUtils {
    /**
     * Text and time of the last accepted request, used for the repeat check and shared across all
     * calls.
     */
    private static CharSequence lastText;
    private static long lastShownTime;


    public static void showError(Context context, CharSequence text, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            showToast(context, text, duration, ERROR);
        }
    }

    public static void showInfo(Context context, CharSequence text, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            showToast(context, text, duration, INFO);
        }
    }

    public static void showSuccess(Context context, CharSequence text, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            showToast(context, text, duration, SUCCESS);
        }
    }

    /**
     * Any other value, such as INFO, leaves the icon unset, so build hides the icon view.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    private static final int INFO = 3;

    private static void showToast(Context context, CharSequence text, int duration, int type) {
        long now = System.currentTimeMillis();
        // Math.abs also covers the clock moving backward. Example: the same text at 0 ms and again
        // at 1500 ms drops the second call, while a call at 2500 ms shows.
        if (text.equals(lastText) && Math.abs(now - lastShownTime) < 2 * 1000) {
            // Show only the first toast for a given text within 2 seconds.
            return;
        }

        // Recorded before the background check, so a toast skipped there still starts the
        // two-second window for that text.
        lastText = text;
        lastShownTime = System.currentTimeMillis();

        // Only an Application context is filtered here; other contexts reach build, which picks a
        // WindowToast when the app is not in the foreground.
        if (context != null && context instanceof Application && !UiUtils.isAppForeground(context)) {
            return;
        }

        if (context == null) {
            return;
        }
        ToastBuilder builder = new ToastBuilder(context);
        builder.setText2(text);
        builder.setDuration(duration);
        builder.setGravity(Gravity.CENTER);
        switch (type) {
            case SUCCESS:
                builder.setIconRes(R.drawable.ui_toast_success_icon);
                break;
            case ERROR:
                builder.setIconRes(R.drawable.ui_toast_alert_icon);
                break;
            default:
        }

        // build returns Object because it can yield either type.
        Object toast = builder.build();
        if (toast instanceof Toast) {
            ((Toast) toast).show();
        } else if (toast instanceof WindowToast) {
            ((WindowToast) toast).showToast();
        }
    }
    /**
     * getString runs before showError's null check, so context must be non-null here.
     */
    public static void showNoNetworkTip(Context context) {
        showError(context, context.getString(R.string.no_net_tip), Toast.LENGTH_SHORT);
    }
    public static class ToastBuilder {

        private Context context;
        private CharSequence text;
        private int gravity;
        private int iconRes;
        private int duration;

        public ToastBuilder(Context context) {
            this.context = context;
        }

        /**
         * Private, so only showToast sets the gravity; left at 0, it means the bottom default in
         * build.
         */
        private ToastBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public ToastBuilder setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public ToastBuilder setText2(@NonNull CharSequence text) {
            this.text = text;
            return this;
        }

        public ToastBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Object build() {
            Toast toast = new Toast(context);

            // 实现width占屏幕宽度的百分比
            ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams((int) (0.68f * UiUtils.getScreenWidth(context)), ViewGroup.LayoutParams.MATCH_PARENT);
            View layout = LayoutInflater.from(context).inflate(R.layout.ui_toast_common, null, false);
            View container = layout.findViewById(R.id.container);
            container.setLayoutParams(lp);

            TextView textView = layout.findViewById(R.id.toast_title);
            textView.setText(text);

            ImageView iconImv = layout.findViewById(R.id.toast_icon);
            if (iconRes == 0) {
                iconImv.setVisibility(View.GONE);
            } else {
                iconImv.setVisibility(View.VISIBLE);
                iconImv.setImageResource(iconRes);
            }
            toast.setDuration(duration);
            // 0 means unset, giving bottom-center lifted 200 pixels; showToast always passes
            // CENTER with no offset.
            if (gravity == 0) {
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 200);
            } else {
                toast.setGravity(gravity, 0, 0);
            }
            toast.setView(layout);
            // The inflated view goes with the Toast into WindowToast, which reads the view and the
            // duration back from it.
            boolean pullUpToForeground = UiUtils.isAppForeground(context);
            if (!pullUpToForeground) {
                return new WindowToast(context, toast, gravity);
            }

            return toast;
        }
    }

}
