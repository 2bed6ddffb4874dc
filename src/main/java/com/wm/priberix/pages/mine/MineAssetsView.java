/*
 * A LinearLayout that is always horizontal, because initView runs after the XML attributes are
 * applied and overrides any orientation they set.
 */
package com.wm.priberix.pages.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MineAssetsView extends LinearLayout {
    public MineAssetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
    }
}
