/*
 * An auto-dismiss guide page with no behaviour of its own. Both constructors pass straight through
 * to the parent class.
 */
package com.wm.priberix.views.common.guide;

import android.content.Context;
import android.util.AttributeSet;

public class GuidePageHomeStore extends AutoDismissGuidePage {
    public GuidePageHomeStore(Context context) {
        super(context);
    }

    public GuidePageHomeStore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
