/*
 * Header bar whose title is flanked by two icons that appear only while a title is set. After
 * inflating, the constructor pushes the inflated content below a 50 dp band plus the status bar
 * height. setTitle can also play a short zoom-in fade on the whole header.
 */
package com.wm.priberix.pages.member.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;

public class TitleHeaderView extends RelativeLayout {

    private TextView titleView;
    private ImageView leftIconView;
    private ImageView rightIconView;

    public TitleHeaderView(Context context) {
        this(context, null);
    }

    public TitleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        adjustTopMargin();
    }


    /**
     * Must run after initViews, because child 0 is the inflated content and its params are cast to
     * RelativeLayout's; before KitKat the status bar height counts as 0. E.g. 50 dp at 3x is 150
     * px, plus a 72 px status bar, gives a 222 px top margin.
     */
    private void adjustTopMargin() {
        View contentView = getChildAt(0);
        int statusBarHeight= 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
        }
        LayoutParams contentLayoutParams = (LayoutParams) contentView.getLayoutParams();
        contentLayoutParams.topMargin = AndroidUtil.dp2px(getContext(), 50) + statusBarHeight;
        contentView.setLayoutParams(contentLayoutParams);
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_title_header, this);
        titleView = findViewById(R.id.title_tv);
        leftIconView =  findViewById(R.id.left_iv);
        rightIconView =findViewById(R.id.right_iv);
    }

    /**
     * An empty or null title hides both icons and clears the text; the animation runs only for a
     * non-empty title with animate set.
     */
    public void setTitle(String title, boolean animate) {
        if (TextUtils.isEmpty(title)) {
            leftIconView.setVisibility(GONE);
            rightIconView.setVisibility(GONE);
            titleView.setText("");
        } else {
            leftIconView.setVisibility(VISIBLE);
            rightIconView.setVisibility(VISIBLE);
            titleView.setText(title);
            if (animate) {
                playEnterAnimation();
            }
        }
    }

    /**
     * Alpha goes from 0.5 and both scales from 0.8 to 1 together over 500 ms, on this whole view
     * rather than just the title.
     */
    private void playEnterAnimation() {

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.5f, 1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator,scaleXAnimator,scaleYAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
    }
}
