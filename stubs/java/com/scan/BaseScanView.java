package com.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for com.scan.BaseScanView of the scan library (not served): the base layout of the
 * scan and manual-input panels, which inflate their own content into it.
 */
public class BaseScanView extends RelativeLayout {

    public BaseScanView(Context context) {
        super(context);
    }

    public BaseScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
