/*
 * A category-page guide that inherits manual dismissal, so it does not consume touches itself.
 * Both constructors only forward their arguments.
 */
package com.wm.priberix.views.common.guide;

import android.content.Context;
import android.util.AttributeSet;

/**
 *分类页的引导图
 */

public class GuidePageCategoryDragLeft extends ManualDismissGuidePage {

    public GuidePageCategoryDragLeft(Context context) {
        super(context);
    }

    public GuidePageCategoryDragLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
