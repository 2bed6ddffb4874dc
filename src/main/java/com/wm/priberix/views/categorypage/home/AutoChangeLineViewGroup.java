/*
 * Arranges children in rows that wrap. onMeasure measures each visible child and packs the
 * children left to right into FlowLine rows, starting a new row when a child would pass the inner
 * width. It stops adding rows at maxLines unless the child count equals the expected count, then
 * sizes itself to the summed row heights. onLayout stacks those same rows from the top, and each
 * row spaces its views horizontally and centers them vertically, so layout depends on a measure
 * pass having filled the rows.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AutoChangeLineViewGroup extends ViewGroup {
    private int defaultSpacing = 0;
    private int verticalSpacing = defaultSpacing;
    private int horizontalSpacing = defaultSpacing;

    /** Whether the current layout is valid or needs to be regenerated. */
    boolean needsLayout = true;

    /**
     * Running width of the row being filled: each placed child's width plus one horizontal spacing
     * after it, so it already includes a trailing gap.
     */
    private int lineWidth = 0;

    /** The current list of lines. */
    private final List<FlowLine> lines = new ArrayList<FlowLine>();

    /** The current line we're working on. */
    private FlowLine currentLine = null;

    /** The maximum number of rows allowed in this layout. */
    private int maxLines = Integer.MAX_VALUE;
    private ShowAllListener showAllListener;

    public AutoChangeLineViewGroup(Context context) {
        this(context, null);
    }

    public AutoChangeLineViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoChangeLineViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Setters call this only when a value actually changed, and the new value takes effect on the
     * measure pass it schedules.
     */
    private void requestRelayout() {
        // Will hopefully call our onLayout.
        requestLayout();
    }

    private void resetLine() {
        lines.clear();
        currentLine = new FlowLine();
        lineWidth = 0;
    }

    public int getLineCount() {
        return lines.size();
    }

    public interface ShowAllListener{
        void onShowAll();
    }
    int expectedChildCount = -1;

    /**
     * A pass is skipped only while needsLayout is still set and the bounds did not change. After
     * the first full pass the flag stays cleared, since nothing in this class sets it again, so
     * every later pass lays out the rows.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (needsLayout && !changed) {
            return;
        }
        needsLayout = false;

        int width;
        int height;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        width = paddingLeft;
        height = paddingTop;

        int size = lines.size();
        for (int i = 0; i < size; i++) {
            FlowLine line = lines.get(i);
            line.layoutChildren(width, height);
            height += line.maxHeight + verticalSpacing;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Start with a fresh slate.
        resetLine();

        {
            int count = getChildCount();

            // Measure all of our children.
            for (int i = 0; i < count; ++i) {
                final View child = getChildAt(i);

                if (child.getVisibility() != View.GONE) {

                    // When the parent size is exact, children get an at-most spec, so a child
                    // never measures wider than the inner width. Other modes pass the parent's
                    // mode through unchanged.
                    int childWidthMeasureSpec = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(
                        widthSize, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(widthSize, widthMode);
                    int childHeightMeasureSpec =
                        heightMode == MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(heightSize,
                            MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(heightSize, heightMode);
                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

                    if (currentLine == null) {
                        currentLine = new FlowLine();
                    }

                    final int childWidth = child.getMeasuredWidth();

                    // The child's width is added before the fit test and the spacing only after,
                    // so the test counts the gaps after earlier children but not after this one.
                    // Example: inner width 300, spacing 10, three children 100 wide: lineWidth
                    // goes 110, then 220, then 320, which fails, so the third child starts a new
                    // row with lineWidth 110.
                    lineWidth += childWidth;

                    // Will the child fit on this line?
                    if (lineWidth <= widthSize) {
                        currentLine.addView(child);
                        lineWidth += horizontalSpacing;
                        if (lineWidth >= widthSize) {
                            if (!commitLine()) {
                                // no more lines are allowed
                                break;
                            }
                        }
                    } else {
                        // A child wider than the whole row gets a row to itself rather than being
                        // skipped.
                        if (currentLine.getViewCount() == 0) {
                            // this child will fill the entire line
                            currentLine.addView(child);
                            if (!commitLine()) {
                                // no more lines are allowed
                                break;
                            }
                        } else {
                            // When the limit stops measuring here, this child and every later one
                            // stay out of all rows, so none of them is laid out.
                            if (!commitLine()) {
                                // no more lines are allowed
                                break;
                            }
                            currentLine.addView(child);
                            lineWidth += childWidth + horizontalSpacing;
                        }
                    }
                }
            }

            // Add the last line.
            if (currentLine != null && currentLine.getViewCount() > 0) {
                // If the loop broke right after a commit, currentLine is already in the list, and
                // this check keeps it from being added a second time.
                if (!lines.contains(currentLine)) {
                    lines.add(currentLine);
                }
            }
        }

        int count = lines.size();
        int totalLineHeight = 0;
        for(int i=0; i<count; i++) {
            totalLineHeight+=lines.get(i).maxHeight;
        }

        // With no lines, no vertical spacing is added; resolveSize
        // then clamps to the parent's spec.
        int height = totalLineHeight + verticalSpacing*Math.max(count-1, 0)+ (getPaddingTop() + getPaddingBottom());

        // Respect the parent's height constraint.
        height = ViewGroup.resolveSize(height, heightMeasureSpec);

        // The width is the full spec size in every mode, even when the rows are narrower than
        // that.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, height);

    }

    /**
     * When the child count equals this value, the max line limit is not enforced.
     */
    public void setChildsEnoughSize(int expectedChildCount) {
        this.expectedChildCount = expectedChildCount;
    }
    public void setHorizontalSpacing(int horizontalSpacing) {
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            requestRelayout();
        }
    }
    public void setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            requestRelayout();
        }
    }

    public void setOnShowAllLabelListener(ShowAllListener listener) {
        this.showAllListener=listener;
    }
    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            requestRelayout();
        }
    }

    /**
     * Commit the current line; returns false if no further line may be started.
     */
    private boolean commitLine() {
        // With a limit of exactly 3, the show-all listener fires when the third row is committed.
        // It also fires on any commit made while the child count matches the expected count.
        lines.add(currentLine);
        if (maxLines == 3) {
            if (getLineCount() == 3 || (expectedChildCount != -1 && (getChildCount() == expectedChildCount))) {
                if (showAllListener != null) {
                    showAllListener.onShowAll();
                }
            }
        }
        // Returning false ends measuring, and the committed row stays current, so the last-line
        // step in onMeasure finds it already listed. Example: with maxLines 3 and no expected
        // count, the third commit returns false.
        if (lines.size() >= maxLines) {
            if (expectedChildCount == -1 || (expectedChildCount != -1 && getChildCount() != expectedChildCount)) {
                return false;
            }
        }
        currentLine = new FlowLine();
        lineWidth = 0;
        return true;
    }

    class FlowLine {

        /** The width used, so far, by the views in this line (not including spacing) */
        int totalWidth = 0;

        /** The maximum height of all of the views in this line */
        int maxHeight = 0;

        /** The views that are in this line */
        List<View> views = new ArrayList<View>();

        public FlowLine() {
        }

        public void addView(View view) {
            views.add(view);
            totalWidth += view.getMeasuredWidth();

            int viewHeight = view.getMeasuredHeight();
            maxHeight = (maxHeight < viewHeight) ? viewHeight : maxHeight;
        }

        public int getViewCount() {
            return views.size();
        }

        /**
         * Places this row's views from startX with horizontalSpacing between them, each one
         * centered vertically. A view 25 high in a row 40 high gets a top offset of (40 - 25) / 2
         * = 7.5, rounded to 8.
         */
        public void layoutChildren(int startX, int startY) {

            int myWidth = getMeasuredWidth();
            int myPaddingLeft = getPaddingLeft();
            int myPaddingRight = getPaddingRight();

            // Calculate extra space that we have to work with.
            int extraWidth = myWidth - myPaddingLeft - myPaddingRight - totalWidth
                - (horizontalSpacing * (getViewCount() - 1));
            int childCount = getViewCount();

            if (extraWidth >= 0) {
                // This is integer division before the cast, so the spare width per child is
                // rounded down. Every committed row holds at least one view, so the divisor is
                // never zero. The value only decides whether children are re-measured; it never
                // changes their width.
                double cWidth = extraWidth / childCount;
                int extraHorizontalSpacing = (int) (cWidth + 0.5);

                for (int i = 0; i < childCount; i++) {
                    View view = views.get(i);
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();
                    double childTop = (maxHeight - height)/2d;
                    int i1 = (int) (childTop + 0.5);
                    i1 = i1 <0 ?0:i1;
                    view.getLayoutParams().width = width;
                    if (extraHorizontalSpacing > 0) {
                        // Re-measures the child exactly at the size it already has, fixing that
                        // size before it is laid out.
                        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    }
                    view.layout(startX, startY + i1, startX + width, startY + i1 + height);
                    startX += width + horizontalSpacing;
                }
            } else if (childCount==1) {
                View view = views.get(0);
                view.layout(startX, startY,
                        startX + view.getMeasuredWidth(),  startY +  view.getMeasuredHeight());
            }
        }

    }
}
