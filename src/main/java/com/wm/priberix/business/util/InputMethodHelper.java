package com.wm.priberix.business.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows and hides the soft keyboard, and tells a listener of each activity when the keyboard
 * appears or goes, with its height (measured from the window's visible frame).
 */
public class InputMethodHelper {

    public interface InputMethodListener {
        void onInputMethodStatusChanged(boolean visible, int height);
    }

    private static final InputMethodHelper INSTANCE = new InputMethodHelper();

    /** A covered part of the window larger than this share of its height counts as the keyboard. */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> layoutListeners = new HashMap<>();

    public static InputMethodHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Listens to the keyboard of activity for listener, replacing the listener it had. The
     * listener hears only changes, starting from "hidden".
     */
    public void addListener(final Activity activity, final InputMethodListener listener) {
        removeListener(activity);
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int rootHeight = root.getHeight();
                int covered = rootHeight - frame.bottom;
                boolean nowVisible = rootHeight > 0 && covered > rootHeight * KEYBOARD_MIN_RATIO;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    listener.onInputMethodStatusChanged(nowVisible, nowVisible ? covered : 0);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        layoutListeners.put(activity, layoutListener);
    }

    public void removeListener(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = layoutListeners.remove(activity);
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void register(Activity activity, InputMethodListener listener) {
        addListener(activity, listener);
    }

    public void unregister(Activity activity) {
        removeListener(activity);
    }

    /**
     * Shows the keyboard for view (focusing it), or hides the keyboard of view's window.
     */
    public static void setSoftInputVisible(View view, boolean visible) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setSoftInputShown(EditText editText, boolean shown) {
        setSoftInputVisible(editText, shown);
    }

    public static void toggleSoftInput(EditText editText, boolean shown) {
        setSoftInputVisible(editText, shown);
    }

    public static void setInputMethodVisible(View view, boolean visible) {
        setSoftInputVisible(view, visible);
    }
}
