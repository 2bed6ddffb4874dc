/*
 * Abstract base for top-level pages. getMainPageIndex returns -1 unless a subclass overrides it.
 */
package com.wm.priberix.pages.main;

import android.content.Context;

import com.priberix.framework.BasePage;

/**
 * 一级页封装
 *
 */
public abstract class MainBasePage extends BasePage {

    public MainBasePage(Context context) {
        super(context);
    }

    public int getMainPageIndex() {
        return -1;
    }
}
