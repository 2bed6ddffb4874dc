package com.df.lib.ui.dialog;

/**
 * 弹窗Show生命周期钩子
 */
public interface DialogShowHook {
    /**
     * 在show之后回调，有时候View创建在Show之后，取其高度或者宽度将为0，可以在此钩子中获取其宽度或高度等
     */
    void onShowing();
}
