/*
 * A TextWatcher that switches an ImageView between two drawable resources, depending on whether
 * the edited text is empty, and then fires an optional ActionListener. Only afterTextChanged does
 * any work; the other two callbacks are empty.
 */
package com.wm.priberix.business.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

public class InputIconWatcher implements TextWatcher {
    private ImageView icon;
    private int emptyResId;
    private int filledResId;
    private ActionListener listener;

    public InputIconWatcher(ImageView icon, int emptyResId, int filledResId, ActionListener actionListener){
        this.icon = icon;
        this.emptyResId = emptyResId;
        this.filledResId = filledResId;
        this.listener = actionListener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs after every edit, including clearing the field: empty text shows emptyResId and
     * anything else filledResId. The listener fires each time, whether or not the icon changed.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        setIcon(TextUtils.isEmpty(editable.toString()));

        if (listener != null) {
            listener.onAction();
        }
    }

    private void setIcon(boolean isEmpty) {
        icon.setImageResource(isEmpty ? emptyResId : filledResId);
    }
}
