/*
 * Shows a toast's view directly through WindowManager as a non-touchable, non-focusable overlay,
 * then removes it after the toast's duration. A Timer fires on its own thread and posts a message
 * to the handler, which calls dismissToast on the handler's thread. Each instance shows only once,
 * because dismissal clears the view and later showToast calls then return early.
 */
package com.df.lib.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.df.lib.ui.R;

import java.util.Timer;
import java.util.TimerTask;

public class WindowToast {
    private WindowManager windowManager;
    private View view;
    private WindowManager.LayoutParams layoutParams;
    private Timer timer;
    private boolean showing;
    private long duration;
    /**
     * Built with no Looper argument, so it belongs to the constructing thread, which must have a
     * Looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissToast();
            return true;
        }
    });

    /**
     * Maps Toast constants to milliseconds: LENGTH_SHORT becomes 2000 and LENGTH_LONG becomes
     * 3500, while any other value is used as milliseconds directly.
     */
    public WindowToast(Context context, Toast toast, int gravity) {
        // 保存视图
        view = toast.getView();
        // 从Toast中获取显示时间
        if (toast.getDuration() == Toast.LENGTH_SHORT) {
            duration = 2000;
        } else if (toast.getDuration() == Toast.LENGTH_LONG) {
            duration = 3500;
        } else {
            duration = toast.getDuration();
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = -3;// PixelFormat.TRANSLUCENT
        layoutParams.windowAnimations = R.style.framework_toast_style;
        layoutParams.setTitle("DMToast");
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Mirrors ToastBuilder: gravity 0 means bottom-center, 200 pixels up.
        if (gravity == 0) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            layoutParams.y = 200;
        } else {
            layoutParams.gravity = gravity;
            layoutParams.y = 0;
        }
    }

    public void showToast() {//执行该toast
        try {
            if (view == null) {
                return;
            }
            // Stops a second call from adding the same view twice.
            if (showing) {
                return;
            }
            showing = true;
            windowManager.addView(view, layoutParams);
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Hands the dismissal back to the handler's thread instead of touching the
                    // window from the timer thread.
                    handler.sendEmptyMessage(1);
                }
            }, duration);
        } catch (Exception e) {
        }
    }
    public void dismissToast() {
        try {
            if (view == null) {
                return;
            }
            if (!showing) {
                return;
            }
            windowManager.removeViewImmediate(view);
            // Cancelling also ends the timer's thread.
            timer.cancel();
            timer = null;
            view = null;
            showing = false;
        } catch (Exception e) {
        }
    }
}
