/*
 * Placeholder header for signed-out users that only inflates its fixed layout into itself; it
 * offers no data setter or listeners, so everything it shows comes from that layout.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.wm.priberix.R;

public class MemberLifeUnloginView extends RelativeLayout {
    public MemberLifeUnloginView(Context context) {
        this(context, null);
    }

    public MemberLifeUnloginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberLifeUnloginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_memberlife_unlogin, this);
    }

}
