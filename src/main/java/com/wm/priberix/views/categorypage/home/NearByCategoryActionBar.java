/*
 * Provides a top action bar, loaded from XML, with back, search and switch controls whose taps go
 * to one OnActionBarClickListener. Child views are found and click handlers attached only once
 * onXMLViewLoaded runs, and every other method relies on those fields. The middle search area is
 * resized between a 50dp piece and the full title width. setTranslateWithRate does this directly,
 * and the two 500ms animator methods drive it by feeding it a 0-to-1 rate.
 */
package com.wm.priberix.views.categorypage.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.gabridge.page.XMLView;
import com.priberix.framework.R;
import com.wm.priberix.business.util.DensityUtil2;

public class NearByCategoryActionBar extends XMLView implements View.OnClickListener {
    private Context mContext;

    public interface OnActionBarClickListener {
        void onActionBack();

        void onActionSearch();

        void onActionSwitch();
    }

    private LinearLayout mSearchBarLayout;
    private FrameLayout mMilldeBarLayout;
    private RelativeLayout mActionSearchLayout;

    private ImageView mActionBack;
    private TextView mActionTitle;
    private TextView mActionSwitch;
    private ValueAnimator mPointAnim;
    private int mPieceWidth;
    private int mWholeWidth;
    private OnActionBarClickListener mOnActionBarClickListener;
    private ImageView mSearchIcon;

    public NearByCategoryActionBar(Context context) {
        this(context, null);
    }

    public NearByCategoryActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void initListener() {
        mActionBack.setOnClickListener(this);
        mActionSearchLayout.setOnClickListener(this);
        mActionSwitch.setOnClickListener(this);
    }

    private void initView() {
        int statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
        // The status bar height becomes top padding only from KitKat on, so the bar's content sits
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(0, statusBarHeight, 0, 0);
        }

        mActionBack = (ImageView) findViewById(R.id.action_back);
        mActionSearchLayout = (RelativeLayout) findViewById(R.id.action_search);
        mActionSwitch = (TextView) findViewById(R.id.action_switch);
        mActionTitle = (TextView) findViewById(R.id.action_title);
        mMilldeBarLayout = (FrameLayout) findViewById(R.id.nearby_middle_layout);
        mSearchBarLayout = (LinearLayout) mMilldeBarLayout.findViewById(R.id.action_search_bar);
        mSearchIcon = (ImageView) findViewById(R.id.action_search_iv);
    }

    public void initNearbyActionBar(String shopName) {
        mActionTitle.setText(shopName);
        mActionSwitch.setVisibility(VISIBLE);
        mMilldeBarLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps are routed by view id, and a click from any other view is ignored. The listener
        // from setOnActionBarClickListener receives each tap, so it needs to be set before the bar
        // is used.
        switch (v.getId()) {
            case R.id.action_back:
                mOnActionBarClickListener.onActionBack();
                break;
            case R.id.action_switch:
                mOnActionBarClickListener.onActionSwitch();
                break;
            case R.id.action_search:
                mOnActionBarClickListener.onActionSearch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onXMLViewLoaded() {
        // Views can only be looked up here, after the XML layout has loaded, so initView must run
        // before initListener.
        super.onXMLViewLoaded();
        initView();
        initListener();
    }

    public void setLeftLayoutParams() {
        // Alpha 0 hides the switch but keeps its space in the layout, and removing the listener
        // stops it from taking taps. setRightLayoutParams restores both.
        mActionSwitch.setAlpha(0.0f);
        mActionSwitch.setOnClickListener(null);
    }

    public void setMiddleLayoutAnimatorDown() {
        mPieceWidth = (int) DensityUtil2.dp2px(getContext(), 50);
        mWholeWidth = mActionTitle.getWidth();
        // The widths are read now, but the animator is built in a posted Runnable, so it starts on
        // a later pass of the UI thread's queue.
        post(new Runnable() {
            @Override
            public void run() {
                // Animates from full width down to the piece width, so the rate runs from 1 to 0.
                // The Up variant runs from 0 to 1.
                mPointAnim = ValueAnimator.ofInt(mWholeWidth, mPieceWidth);
                mPointAnim.setDuration(500);
                mPointAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Maps the animated width back to a rate. With a 150px piece and a 600px
                        // title, the value 375 gives (375-150)/450 = 0.5.
                        float rate = 1.0f * (((Integer) animation.getAnimatedValue()).intValue() - mPieceWidth) / (mWholeWidth - mPieceWidth);
                        setTranslateWithRate(rate);
                    }
                });
                mPointAnim.start();
            }
        });
    }

    public void setMiddleLayoutAnimatorUp() {
        mPieceWidth = (int) DensityUtil2.dp2px(getContext(), 50);
        mWholeWidth = mActionTitle.getWidth();
        post(new Runnable() {
            @Override
            public void run() {
                mPointAnim = ValueAnimator.ofInt(mPieceWidth, mWholeWidth);
                mPointAnim.setDuration(500);
                mPointAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float rate = 1.0f * (((Integer) animation.getAnimatedValue()).intValue() - mPieceWidth) / (mWholeWidth - mPieceWidth);
                        setTranslateWithRate(rate);
                    }
                });
                mPointAnim.start();
            }
        });
    }

    public void setOnActionBarClickListener(OnActionBarClickListener listener) {
        mOnActionBarClickListener = listener;
    }

    public void setRightLayoutParams() {
        mActionSwitch.setAlpha(1.0f);
        mActionSwitch.setOnClickListener(this);
    }

    public void setTranslateWithRate(float rate) {
        // Both widths are read again on each call, so the result follows the title's current
        // laid-out width.
        mPieceWidth = (int) DensityUtil2.dp2px(getContext(), 50);
        mWholeWidth = mActionTitle.getWidth();
        int rangeLength = mWholeWidth - mPieceWidth;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mActionSearchLayout.getLayoutParams();
        // The width is interpolated linearly: rate 0 gives the piece width and rate 1 the title
        // width. With 150px and 600px, rate 0.2 gives 150 + 450*0.2 = 240px.
        params.width = (int) (mPieceWidth + rangeLength * rate);
        mActionSearchLayout.setLayoutParams(params);
        // The search bar fades in as the rate rises while the search icon fades out, so their
        // alphas always add up to 1.
        mSearchBarLayout.setAlpha(rate);
        mSearchIcon.setAlpha(1 - rate);
    }
}
