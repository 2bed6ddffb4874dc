/*
 * A SmartRefreshLayout that every constructor sets up the same way through init(): a drag rate of
 * 1, and no over-scroll bounce or drag.
 */
package com.priberix.framework.views.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 自定义刷新布局
 */
public class CommonSmartRefreshLayout extends SmartRefreshLayout {

    public CommonSmartRefreshLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Each constructor calls this after super(), so layouts inflated from XML get the same
     * settings as ones built in code.
     */
    private void init() {
        setDragRate(1f);
        setEnableOverScrollBounce(false);
        setEnableOverScrollDrag(false);
    }

    public CommonSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
