/*
 * AppCompat AlertDialog version of the priority dialog. It is gated by DialogManager like the
 * plain one, and it also calls DialogShowHook when a subclass implements that interface.
 */
package com.df.lib.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

/**
 * 优先级弹窗
 */
public class PriorityDialog extends androidx.appcompat.app.AlertDialog implements PrioritizedDialog{
    private int level = 0;
    private boolean unique = false;

    public PriorityDialog(@NonNull Context context) {
        super(context);
    }

    public PriorityDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PriorityDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // A rejected or queued call shows nothing and skips the hook.
        if (!DialogManager.getInstance().tryShow(this)) {
            return;
        }
        super.show();
        // The hook runs right after super.show and before push registers the dialog with the
        // manager.
        if (this instanceof DialogShowHook) {
            ((DialogShowHook) this).onShowing();
        }
        DialogManager.getInstance().push(this);
    }

    @Override
    public void dismiss() {
        // remove runs after the window closes, so showTop can bring up whatever comes next.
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
