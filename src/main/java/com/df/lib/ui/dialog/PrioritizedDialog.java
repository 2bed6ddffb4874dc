/*
 * Methods DialogManager calls to rank, gate, show and check each dialog.
 */
package com.df.lib.ui.dialog;

/**
 * 有优先级的弹窗，建议使用{@link PriorityDialog}或{@link PlainPriorityDialog}，而不是直接实现此接口
 */
public interface PrioritizedDialog {
    int getLevel();

    void show();

    boolean isUnique();

    boolean isShowing();
}
