/*
 * Plain Dialog whose show and dismiss route through DialogManager, so it takes part in level-based
 * ordering.
 */
package com.df.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * 基于原生Dialog的优先级弹窗
 */
public class PlainPriorityDialog extends Dialog implements PrioritizedDialog{
    private int level = 0;
    private boolean unique = false;

    public PlainPriorityDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Returns without showing when the manager rejects or queues it; a queued dialog is shown
        // later through showTop.
        if (!DialogManager.getInstance().tryShow(this)) {
            return;
        }
        super.show();
        DialogManager.getInstance().push(this);
    }

    @Override
    public void dismiss() {
        // Closes first, then lets the manager reveal the next dialog.
        super.dismiss();
        DialogManager.getInstance().remove(this);
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    @Override
    public boolean isUnique() {
        return unique;
    }
}
