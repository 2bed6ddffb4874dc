/*
 * Footer bar that inflates layout_coupon_tabfooter into itself and exposes a click hook on its
 * tv_jump text. Each constructor runs initView, so the view works whether it is built in code or
 * from XML.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.framework.R;

public class CouponTabFooterView extends FrameLayout {

    LayoutInflater inflater;
    TextView jumpView;


    public CouponTabFooterView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CouponTabFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CouponTabFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_coupon_tabfooter, this);
        jumpView = findViewById(R.id.tv_jump);
    }

    /**
     * The listener is set directly on tv_jump, so it fires only for that text, not for the whole
     * footer.
     */
    public void setJumpClickListener(@Nullable View.OnClickListener listener) {
        jumpView.setOnClickListener(listener);
    }
}
