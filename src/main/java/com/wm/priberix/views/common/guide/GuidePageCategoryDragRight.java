/*
 * Unlike the left-drag guide, this extends GuidePage directly, so it keeps the default touch
 * handling. Its constructors only forward their arguments.
 */
package com.wm.priberix.views.common.guide;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 分类页的引导图
 */

public class GuidePageCategoryDragRight extends GuidePage {

    public GuidePageCategoryDragRight(Context context) {
        super(context);
    }

    public GuidePageCategoryDragRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
