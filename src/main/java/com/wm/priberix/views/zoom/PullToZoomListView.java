/*
 * The zoom view and header view share one FrameLayout, which is added as the list's first header
 * row. setHeaderViewSize gives that container its resting height, and pulling resizes the
 * container so the zoom view, which fills it, grows with it. PullToZoomBase drives onPull and
 * onPullEnd, and a 200 ms animator takes the extra height back to zero. The platform scroll
 * listener slot is taken internally and forwards to the OnZoomScrollListener, so pulls only resize
 * anything once headerHeight has been set above zero.
 */
package com.wm.priberix.views.zoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.wm.priberix.R;

/**
 * List whose first row is a header made of a zoom view (a picture) under a header view. Pulling
 * the list down past its top stretches the zoom view (when zoom is enabled) and springs back on
 * release. The scroll listener hears the header's translation: negative while pulled down, zero at
 * rest, positive as the header scrolls up out of view. The zoom and header views come from
 * setZoomView/setHeaderView or from the zoomView/headerView layout attributes.
 */
public class PullToZoomListView extends PullToZoomBase {

    public interface OnZoomScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onTranslationYChanged(float translationY);
    }

    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private int headerHeight;
    private boolean zoomEnabled = true;
    private boolean parallax = true;
    private OnZoomScrollListener zoomScrollListener;
    private ValueAnimator springBack;

    public PullToZoomListView(Context context) {
        this(context, null);
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerContainer = new FrameLayout(context);
        // Attributes are read only when the view is inflated from XML. A resource id of 0 means
        // the attribute is absent, and that view is skipped.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
            int zoomLayout = a.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
            int headerLayout = a.getResourceId(R.styleable.PullToZoomView_headerView, 0);
            a.recycle();
            if (zoomLayout != 0) {
                // Inflating with the container as parent but without attaching produces the
                // container's layout params; setZoomView then replaces them with match-parent
                // params.
                setZoomView(LayoutInflater.from(context).inflate(zoomLayout, headerContainer, false));
            }
            if (headerLayout != 0) {
                setHeaderView(LayoutInflater.from(context).inflate(headerLayout, headerContainer, false));
            }
        }
        // The container is added after the optional attribute views, so the header row exists even
        // when both views are set later from code.
        addHeaderView(headerContainer);
        // super is used because this class overloads setOnScrollListener with its own listener
        // type, so the platform listener always stays this internal one.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (zoomScrollListener != null) {
                    zoomScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                float translation = firstVisibleItem == 0 ? -headerContainer.getTop() : headerHeight;
                if (parallax && zoomView != null && firstVisibleItem == 0) {
                    // With parallax on, the zoom view moves by half the scroll: 120 px of scroll
                    // shifts it 60 px, so it trails the header.
                    zoomView.setTranslationY(translation / 2f);
                }
                // Only non-negative translations are forwarded from scrolling. Negative values
                // during a pull are reported by applyPull.
                if (zoomScrollListener != null && translation >= 0) {
                    zoomScrollListener.onTranslationYChanged(translation);
                }
            }
        });
    }

    public void setZoomView(View zoomView) {
        // Removing the previous zoom view keeps at most one zoom view in the container.
        if (this.zoomView != null) {
            headerContainer.removeView(this.zoomView);
        }
        this.zoomView = zoomView;
        // Index 0 places the zoom view beneath any header view, which is added after it and so
        // draws on top.
        headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public View getZoomView() {
        return zoomView;
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            headerContainer.removeView(this.headerView);
        }
        this.headerView = headerView;
        headerContainer.addView(headerView);
    }

    /** The header view (set by setHeaderView or the headerView attribute), as its layout's root type. */
    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderViewSize(int width, int height) {
        // Stored as the resting height that pulls add to and that the spring-back returns to.
        headerHeight = height;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
        headerContainer.setLayoutParams(params);
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public void setOnScrollListener(OnZoomScrollListener listener) {
        this.zoomScrollListener = listener;
    }

    public void setFooterView(View footer) {
        addFooterView(footer);
    }

    public void removeFooterViews(View... footers) {
        for (View footer : footers) {
            removeFooterView(footer);
        }
    }

    public boolean isLastItemVisible() {
        // With header rows present, ListView.getAdapter returns the wrapping adapter, so this
        // count includes the header row and any footers.
        return getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1;
    }

    @Override
    protected void onPull(int pullHeight) {
        // A new pull during a spring-back stops the animation, so the two do not take turns
        // writing the height.
        if (springBack != null) {
            springBack.cancel();
        }
        applyPull(pullHeight);
    }

    @Override
    protected void onPullEnd() {
        // The extra height is the current height minus headerHeight, floored at 0. For example,
        // 300 px against a 240 px rest animates from 60 to 0.
        int current = headerContainer.getLayoutParams() == null ? headerHeight : headerContainer.getLayoutParams().height;
        int pulled = Math.max(0, current - headerHeight);
        springBack = ValueAnimator.ofInt(pulled, 0);
        springBack.setDuration(200);
        springBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame goes through applyPull, so the listener sees the
                // translation rise from -60 back to 0.
                applyPull((Integer) animation.getAnimatedValue());
            }
        });
        springBack.start();
    }

    private void applyPull(int pullHeight) {
        // Without zoom enabled or a resting height, the container keeps its size, but the listener
        // still hears the pull.
        if (zoomEnabled && headerContainer.getLayoutParams() != null && headerHeight > 0) {
            headerContainer.getLayoutParams().height = headerHeight + pullHeight;
            headerContainer.requestLayout();
        }
        if (zoomScrollListener != null) {
            // A pull is reported as a negative translation: 40 px of pull arrives as -40.
            zoomScrollListener.onTranslationYChanged(-pullHeight);
        }
    }
}
