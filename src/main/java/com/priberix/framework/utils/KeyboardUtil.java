/*
 * Shows or hides the soft keyboard for an EditText. Showing is handed to AndroidUtil; hiding asks
 * the input method service to close the keyboard for the field's window.
 */
package com.priberix.framework.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for an input.
 */
public class KeyboardUtil {

    public static void showKeyboard(Context context, EditText editText) {
        AndroidUtil.isShowKeyboard(context, editText, true);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input method service or a null field makes hiding do nothing.
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
