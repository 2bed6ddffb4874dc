/*
 * Draws one rounded rectangle per page and repaints as the pager reports changes: setViewPager
 * moves the listener to the new pager and reads its current page, the page callbacks update
 * currentPage and pageOffset, and onDraw lays the items out from these. For an
 * AutoScrollViewPager, count and positions come from its real count and index mapping. Each colour
 * and size setter redraws.
 */
package com.wm.priberix.views.homepage.carousel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Dot indicator for a ViewPager. Unselected pages are dots of the page colour, the current page a
 * bar of the fill colour; the dots sit at the right edge or centred. With an
 * {@link AutoScrollViewPager} the dots count and follow the real pages.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ViewPager viewPager;
    private boolean snap = true;
    private boolean bar = true;
    private int selectedWidth;
    private int radius;
    private int gap;
    private boolean right;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults in dp are 3 dp dots with 4 dp gaps; the bar starts as wide as a dot until
        // setSnap gives a wider width.
        radius = (int) (3 * density);
        selectedWidth = radius * 2;
        gap = (int) (4 * density);
        pagePaint.setColor(0x44FFFFFF);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Width 0 means no outline, because onDraw strokes only when the width is above 0.
        strokePaint.setStrokeWidth(0);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * @param snap          true: the selection jumps on page change; false: it follows the scroll
     * @param bar           true: the current page is a rounded bar of selectedWidth
     * @param selectedWidth width of the current page's bar
     * @param radius        radius of each dot
     * @param gap           space between two dots
     */
    public void setSnap(boolean snap, boolean bar, int selectedWidth, int radius, int gap) {
        this.snap = snap;
        this.bar = bar;
        this.selectedWidth = selectedWidth;
        this.radius = radius;
        this.gap = gap;
        requestLayout();
        invalidate();
    }

    /** Aligns the dots to the right edge (inside the padding) instead of the centre. */
    public void setRight(boolean right) {
        this.right = right;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // The same pager again is ignored, so the listener is not added twice.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = toRealIndex(viewPager.getCurrentItem());
        invalidate();
    }

    private int getCount() {
        // Uses the real count so the looping extra pages get no dots.
        if (viewPager instanceof AutoScrollViewPager) {
            return ((AutoScrollViewPager) viewPager).getRealCount();
        }
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private int toRealIndex(int position) {
        if (viewPager instanceof AutoScrollViewPager) {
            return ((AutoScrollViewPager) viewPager).getRealIndex(position);
        }
        return position;
    }

    private float itemWidth(boolean current) {
        // The bar is never narrower than a dot: selectedWidth 4 with radius 3 still gives 6.
        return current && bar ? Math.max(selectedWidth, radius * 2) : radius * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one dot plus padding and the rounded-up stroke width; width resolves from the
        // suggested minimum and the spec.
        int height = getPaddingTop() + getPaddingBottom() + radius * 2 + (int) Math.ceil(strokePaint.getStrokeWidth());
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // One current item plus count - 1 dots with their gaps: 3 pages, radius 6, gap 8 and bar
        // 24 give 24 + 2 × 20 = 64.
        float total = itemWidth(true) + (count - 1) * (radius * 2 + gap);
        // Right alignment ends the row at the right padding; otherwise the row is centred between
        // the paddings.
        float left = right ? getWidth() - getPaddingRight() - total
                : getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float top = getPaddingTop();
        float selected = snap ? currentPage : currentPage + pageOffset;
        for (int i = 0; i < count; i++) {
            // Without snap, rounding moves the selection on once the scroll passes halfway: page 1
            // with offset 0.6 gives 1.6, rounded to 2; % count maps a step past the last page back
            // to 0.
            boolean current = i == Math.round(selected) % count;
            float w = itemWidth(current);
            rect.set(left, top, left + w, top + radius * 2);
            canvas.drawRoundRect(rect, radius, radius, current ? fillPaint : pagePaint);
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawRoundRect(rect, radius, radius, strokePaint);
            }
            // Each item starts after the previous item's width plus one gap, so the wider bar
            // pushes the following dots along.
            left += w + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = toRealIndex(position);
        pageOffset = positionOffset;
        if (!snap) {
            // With snap, scrolling only updates the state; the redraw waits for onPageSelected.
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = toRealIndex(position);
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
