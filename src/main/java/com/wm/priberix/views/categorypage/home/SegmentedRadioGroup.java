/*
 * Gives a RadioGroup segmented backgrounds, applied once after inflation. Children get first,
 * middle and last drawables, or a single drawable when there is only one child.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;
import com.wm.priberix.R;

public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateBackgrounds(int p_checkedId) {

        // 0 means: use the current child count
        int c = p_checkedId;
        if (c == 0)
            c = super.getChildCount();

        // For c children, child 0 gets the first drawable, children 1 to c-2 the middle one and
        // child c-1 the last. With 3 children, only child 1 is a middle segment.
        if (c > 1) {
            super.getChildAt(0).setBackgroundResource(R.drawable.segment_first);

            for (int i = 1; i < c - 1; i++) {
                super.getChildAt(i).setBackgroundResource(R.drawable.segment_middle);
            }

            super.getChildAt(c - 1).setBackgroundResource(R.drawable.segment_last);
        } else {
            if (c == 1) {
                super.getChildAt(0).setBackgroundResource(R.drawable.segment_single);
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackgrounds(0);
    }

}
