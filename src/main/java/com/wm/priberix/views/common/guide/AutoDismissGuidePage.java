package com.wm.priberix.views.common.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自动 dismiss 引导页面: a tap anywhere on the guide removes it.
 */
public class AutoDismissGuidePage extends GuidePage implements View.OnClickListener {

    public AutoDismissGuidePage(Context context) {
        this(context, null);
    }

    public AutoDismissGuidePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        remove();
    }
}
