/*
 * Keeps one priority dialog visible at a time. A dialog's show first asks tryShow, which lets it
 * appear, rejects it, or queues it in a pending list sorted by level. Once the dialog is shown,
 * push hides the decor view of every tracked dialog and appends the new one. On dismiss, remove
 * drops the dialog from both lists. showTop then either reveals the dialog now last in the shown
 * list or calls show on the highest pending dialog, which passes through tryShow again.
 */
package com.df.lib.ui.dialog;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DialogManager {
    /**
     * Created lazily on the first getInstance call and shared by all dialogs.
     */
    private static DialogManager instance;

    /**
     * Dialogs that passed tryShow and were pushed, in push order; the last entry is the one left
     * visible.
     */
    private List<PrioritizedDialog> showingDialogs = new ArrayList<>();
    /**
     * Deferred dialogs, kept sorted by ascending level so the last entry has the highest level.
     */
    private List<PrioritizedDialog> pendingDialogs = new ArrayList<>();

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Compares the last pending dialog with the last shown one. The shown dialog is made visible
     * again only if its level is strictly higher, so a tie goes to the pending dialog. Example:
     * shown level 5 against pending level 3 brings the level-5 dialog back; shown 3 against
     * pending 3 calls show on the pending one.
     */
    private void showTop(PrioritizedDialog dialogRemoved) {
        PrioritizedDialog topPendingDialog = null;
        PrioritizedDialog topShowingDialog = null;
        if (pendingDialogs.size() > 0) {
            topPendingDialog = pendingDialogs.get(pendingDialogs.size() - 1);
        }
        if (showingDialogs.size() > 0) {
            topShowingDialog = showingDialogs.get(showingDialogs.size() - 1);
        }
        if (topPendingDialog != null && topShowingDialog != null) {
            if (topShowingDialog.getLevel() > topPendingDialog.getLevel()) {
                ((Dialog) topShowingDialog).getWindow().getDecorView().setVisibility(View.VISIBLE);
            } else {
                topPendingDialog.show();
            }
        } else {
            if (topPendingDialog != null) {
                topPendingDialog.show();
            } else if (topShowingDialog != null) {
                ((Dialog) topShowingDialog).getWindow().getDecorView().setVisibility(View.VISIBLE);
            }
        }
    }

    // 删除已经关闭的弹窗，如果还有显示没关闭的，这里就返回false，不允许新的弹窗显示
    public synchronized boolean removeDismissed() {
        // Stops at the first dialog still showing and leaves the list untouched; only when every
        // tracked dialog is closed is the whole list cleared.
        List<PrioritizedDialog> dismissedDialogs = new ArrayList<>();
        for (PrioritizedDialog showing : showingDialogs) {
            if (showing.isShowing()) {
                return false;
            }
            dismissedDialogs.add(showing);
        }
        if (dismissedDialogs.size() > 0) {
            showingDialogs.removeAll(dismissedDialogs);
        }
        return true;
    }

    /**
     * Casts to Dialog, so every dialog passed here must extend android.app.Dialog. Earlier dialogs
     * are hidden, not dismissed, so they stay in the list and can be revealed again.
     */
    public synchronized void push(PrioritizedDialog dialog) {
        // 依次将所有已显示弹窗的最上级视图隐藏，只显示最后一个弹窗
        for (PrioritizedDialog showingDialog : showingDialogs) {
            ((Dialog) showingDialog).getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
        showingDialogs.add(dialog);
    }

    public synchronized void remove(PrioritizedDialog dialog) {
        // 删除此关闭的弹窗
        showingDialogs.remove(dialog);
        // 判断等待弹窗里是否有此弹窗记录，有则需要进行删除
        pendingDialogs.remove(dialog);
        showTop(dialog);
    }

    public synchronized boolean tryShow(PrioritizedDialog dialog) {
        if (dialog == null) {
            return false;
        }
        if (showingDialogs.contains(dialog)) {
            return false;
        }
        // topLevel starts at 0, so a dialog with a negative level is queued even when nothing is
        // showing. Ties pass: with a level-2 dialog showing, a new level-2 dialog is shown and a
        // level-1 dialog is queued.
        int topLevel = 0;
        List<PrioritizedDialog> dismissedDialogs = new ArrayList<>();
        for (PrioritizedDialog showing : showingDialogs) {
            if (showing.isShowing()) {
                if (showing.getClass() == dialog.getClass()) {
                    // A unique dialog is rejected, not queued, while a showing dialog has the same
                    // runtime class.
                    if (dialog.isUnique()) {
                        return false;
                    }
                }
                if (showing.getLevel() > topLevel) {
                    topLevel = showing.getLevel();
                }
            } else {
                dismissedDialogs.add(showing);
            }
        }

        if (dismissedDialogs.size() > 0) {
            showingDialogs.removeAll(dismissedDialogs);
        }

        if (dialog.getLevel() >= topLevel) {
            // A queued dialog that gets shown leaves the queue, so showTop never picks it again.
            pendingDialogs.remove(dialog);
            return true;
        } else {// 有更高优先级的弹窗，当前弹窗等待
            if (pendingDialogs.contains(dialog)) {
                return false;
            }
            pendingDialogs.add(dialog);
            // Sorts ascending by level; Collections.sort is stable, so equal levels keep queue
            // order, and showTop takes the last entry.
            Collections.sort(pendingDialogs, new Comparator<PrioritizedDialog>() {
                @Override
                public int compare(PrioritizedDialog o1, PrioritizedDialog o2) {
                    int level1 = o1.getLevel();
                    int level2 = o2.getLevel();
                    return level1 < level2 ? -1 : level1 == level2 ? 0 : 1;
                }
            });
            return false;
        }
    }
}
