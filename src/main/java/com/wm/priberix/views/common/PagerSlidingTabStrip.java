/*
 * Builds a horizontally scrolling row of text tabs from a ViewPager's adapter and draws a sliding
 * underline beneath the current one. setViewPager registers the inner page listener and builds the
 * tabs through notifyDataSetChanged. That listener stores the pager's position and offset, which
 * onDraw reads to place the indicator, and on selection it recolours the tabs and centres the
 * chosen one. Each pager event is then passed on to the optional delegate listener.
 * setShouldExpand rebuilds the tabs, while setIndicatorWrap only redraws.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab row for a ViewPager: one text tab per page title, an indicator line under the current tab
 * (as wide as the tab, or as its text with {@link #setIndicatorWrap}), tapping a tab selects its
 * page. The page listener given with {@link #setOnPageChangeListener} hears the pager's changes.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The selected tab's text and the indicator share this colour; every other tab uses
     * COLOR_NORMAL.
     */
    private static final int COLOR_SELECTED = 0xFFD50032;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private boolean shouldExpand;
    private boolean indicatorWrap;
    /**
     * Left page index and the fraction of the way to the next page, as last set by onPageScrolled
     * or by a rebuild; onDraw blends between these two tabs.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private final int indicatorHeight;
    private final int tabPadding;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Redraws so that the indicator follows the swipe between pages.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Centres the tab in the strip: a 100 px tab whose left edge is at 500 in a 400 px
                // strip scrolls to 500 - (400 - 100) / 2 = 350.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets expanded tabs stretch to the strip's width. willNotDraw must
        // be false for onDraw to run, because the indicator is painted by this view itself.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        // 2 dp and 12 dp are converted to pixels by the screen density and truncated.
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        indicatorPaint.setColor(COLOR_SELECTED);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The same listener instance is removed before it is added, so calling setViewPager again
        // on one pager does not register it twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** true: the tabs share the width equally; false: each keeps its text width and the row scrolls. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    /** true: the indicator is as wide as the tab's text instead of the whole tab. */
    public void setIndicatorWrap(boolean indicatorWrap) {
        this.indicatorWrap = indicatorWrap;
        invalidate();
    }

    public void notifyDataSetChanged() {
        // Old tabs are cleared first. With no pager or no adapter the strip stays empty, and
        // onDraw then draws nothing.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only changes the pager's page; the restyling and scrolling happen
                    // when the pager calls onPageSelected back.
                    pager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        // Syncs the indicator position and the text colours with the pager's current page without
        // waiting for a page event.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * Returns the indicator's left and right edges for a tab, in the container's coordinates. In
     * wrap mode the width is the measured text width centred in the tab: 40 px of text in a tab
     * spanning 100 to 200 gives 130 to 170.
     */
    private float[] indicatorBounds(int position) {
        TextView tab = (TextView) tabsContainer.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indicatorWrap) {
            float textWidth = tab.getPaint().measureText(tab.getText().toString());
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Skips drawing when there are no tabs, or when the stored position lies beyond the tab
        // count after a rebuild.
        if (count == 0 || currentPosition >= count) {
            return;
        }
        float[] bounds = indicatorBounds(currentPosition);
        // Blends toward the next tab by the scroll fraction: at offset 0.25, moving from edges
        // 0..100 toward 100..300 gives a line spanning 25..150.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            float[] next = indicatorBounds(currentPosition + 1);
            bounds[0] += (next[0] - bounds[0]) * currentPositionOffset;
            bounds[1] += (next[1] - bounds[1]) * currentPositionOffset;
        }
        int height = getHeight();
        // The line fills the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(bounds[0], height - indicatorHeight, bounds[1], height, indicatorPaint);
    }
}
