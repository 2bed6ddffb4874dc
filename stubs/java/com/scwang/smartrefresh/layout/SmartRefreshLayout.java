/*
 * Unlike the library, each header move here is a jump to the new offset with no animation, and the
 * drag offset grows in a straight line with the finger's travel.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served): a ViewGroup that holds its content (the first
 * child) and a header above it. Pulling the content down while it is at its top drags the header
 * in; letting go past the header's height refreshes: the header is told, the listener is called,
 * and finishRefresh closes the header again. There is no load-more footer and no over-scroll.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int DEFAULT_HEADER_DP = 60;
    private RefreshHeader mRefreshHeader;
    private View mContent;
    private OnRefreshListener mOnRefreshListener;
    private RefreshState mState = RefreshState.None;
    private final RefreshKernel mKernel = new RefreshKernel() {
    };
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mEnableOverScrollBounce;
    private boolean mEnableOverScrollDrag;
    private float mDragRate = 0.5f;
    private int mSpinner;
    private float mTouchY;
    private boolean mDragging;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    /**
     * Both over-scroll flags are only stored, while the library uses them to let the content
     * bounce or be dragged past its ends.
     */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    /**
     * Stored but never read; in the library this flag lets the user pull up to load more.
     */
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
        return this;
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        if (header != null) {
            View view = header.getView();
            LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addView(view, 0, lp);
            header.onInitialized(mKernel, getHeaderHeight(), getMaxDragHeight());
        }
        return this;
    }

    public RefreshLayout finishRefresh() {
        // The library's no-argument finishRefresh waits so the header stays open for at least
        // about 300 ms; here it closes at once.
        return finishRefresh(0);
    }

    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                int wait = mRefreshHeader != null ? mRefreshHeader.onFinish(SmartRefreshLayout.this, true) : 0;
                setState(RefreshState.RefreshFinish);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The library animates the header closed after the wait that onFinish
                        // returns; here the content jumps straight back to the top.
                        moveSpinner(0, false);
                        setState(RefreshState.None);
                    }
                }, Math.max(0, wait));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader == null || child != mRefreshHeader.getView()) {
                mContent = child;
                return;
            }
        }
    }

    private int getHeaderHeight() {
        View header = mRefreshHeader != null ? mRefreshHeader.getView() : null;
        if (header != null && header.getMeasuredHeight() > 0) {
            return header.getMeasuredHeight();
        }
        return (int) (DEFAULT_HEADER_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int getMaxDragHeight() {
        return getHeaderHeight() * 5 / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mContent == null) {
            findContent();
        }
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int hPad = getPaddingLeft() + getPaddingRight();
            int vPad = getPaddingTop() + getPaddingBottom();
            if (child == mContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = child.getMeasuredHeight() + vPad;
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - hPad), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mContent) {
                child.layout(left, top + mSpinner, left + child.getMeasuredWidth(), top + mSpinner + child.getMeasuredHeight());
            } else {
                int h = child.getMeasuredHeight();
                child.layout(left, top + mSpinner - h, left + child.getMeasuredWidth(), top + mSpinner);
            }
        }
    }

    private boolean canPull() {
        return isEnabled() && mEnableRefresh && mState == RefreshState.None
                && (mContent == null || !mContent.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && canPull() && ev.getY() - mTouchY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && canPull() && ev.getY() - mTouchY > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // The library damps the drag so it slows toward the limit; here the offset is
                    // linear, half the finger's travel by default, capped at two and a half header
                    // heights.
                    int offset = (int) (Math.max(0, ev.getY() - mTouchY) * mDragRate);
                    moveSpinner(Math.min(offset, getMaxDragHeight()), true);
                    setState(mSpinner >= getHeaderHeight() ? RefreshState.ReleaseToRefresh
                            : mSpinner > 0 ? RefreshState.PullDownToRefresh : RefreshState.None);
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        moveSpinner(0, false);
                        setState(RefreshState.None);
                    }
                    return true;
                }
                return false;
            default:
                return mDragging;
        }
    }

    private void startRefresh() {
        int height = getHeaderHeight();
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, height, getMaxDragHeight());
        }
        moveSpinner(height, false);
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, height, getMaxDragHeight());
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        if (mRefreshHeader != null) {
            int height = getHeaderHeight();
            float percent = 1f * spinner / height;
            if (dragging) {
                mRefreshHeader.onPulling(percent, spinner, height, getMaxDragHeight());
            } else {
                mRefreshHeader.onReleasing(percent, spinner, height, getMaxDragHeight());
            }
        }
        requestLayout();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
    }
}
