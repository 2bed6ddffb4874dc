/*
 * Builds one TextView per label string and places them in wrapping rows. onMeasure and onLayout
 * share one rule (a label opens a new row when it would pass the content width after one gap, but
 * the first label of a row always stays), so the measured height matches the layout. The selection
 * is a single index changed only through setSelects, which restyles the old and new labels and
 * reports each change; setLabels rebuilds every view and clears it.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Labels laid out in rows that wrap (from the left, or from the right with setAlignRight). A tap
 * tells the click listener; with a select listener set, a tap also selects that label (one at a
 * time, a second tap on it deselects it).
 */
public class LabelsView extends ViewGroup {

    public interface LabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }

    public interface CategoryTabChangeListener {
        void onLabelSelectChange(View label, String labelText, boolean isSelect, int position);
    }

    /**
     * Gap in pixels between labels in a row and between rows: 10dp, e.g. 20px at density 2.
     */
    private final int spacing;
    private final int labelPaddingH;
    private final int labelPaddingV;
    /**
     * Resource ids; 0, the default, makes applyStyle leave that part of the label's look
     * unchanged.
     */
    private int normalBackground;
    private int selectedBackground;
    private int normalTextColor;
    private int selectedTextColor;
    private boolean alignRight;
    private int selectedPosition = -1;
    private LabelClickListener labelClickListener;
    private CategoryTabChangeListener selectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        spacing = (int) (10 * density);
        labelPaddingH = (int) (12 * density);
        labelPaddingV = (int) (6 * density);
    }

    /** Background drawables and text colours (resource ids) of normal and selected labels. */
    public void setLabelProperties(int normalBackground, int selectedBackground, int normalTextColor, int selectedTextColor) {
        this.normalBackground = normalBackground;
        this.selectedBackground = selectedBackground;
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
    }

    public void setAlignRight(boolean alignRight) {
        this.alignRight = alignRight;
        requestLayout();
    }

    public void setOnLabelClickListener(LabelClickListener listener) {
        this.labelClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(CategoryTabChangeListener listener) {
        this.selectChangeListener = listener;
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        // Old indexes mean nothing for the new labels, so the selection is reset without telling
        // the select listener.
        selectedPosition = -1;
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(labelPaddingH, labelPaddingV, labelPaddingH, labelPaddingV);
            applyStyle(label, false);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectChangeListener != null) {
                        // Tapping the selected label passes -1 and deselects it; tapping another
                        // moves the selection. Without a select listener taps never select.
                        setSelects(selectedPosition == position ? -1 : position);
                    }
                    if (labelClickListener != null) {
                        labelClickListener.onLabelClick(label, label.getText().toString(), position);
                    }
                }
            });
            addView(label);
        }
    }

    /** Selects the label at position (-1 selects none), telling the select listener of each change. */
    public void setSelects(int position) {
        int old = selectedPosition;
        if (old == position) {
            // Selecting the current position again changes and reports nothing.
            return;
        }
        // Stored even when out of range, in which case no label is restyled for it.
        selectedPosition = position;
        // The old label is restyled and reported before the new one, so a listener sees false for
        // the old, then true for the new.
        if (old >= 0 && old < getChildCount()) {
            TextView oldLabel = (TextView) getChildAt(old);
            applyStyle(oldLabel, false);
            if (selectChangeListener != null) {
                selectChangeListener.onLabelSelectChange(oldLabel, oldLabel.getText().toString(), false, old);
            }
        }
        if (position >= 0 && position < getChildCount()) {
            TextView label = (TextView) getChildAt(position);
            applyStyle(label, true);
            if (selectChangeListener != null) {
                selectChangeListener.onLabelSelectChange(label, label.getText().toString(), true, position);
            }
        }
    }

    private void applyStyle(TextView label, boolean selected) {
        int background = selected ? selectedBackground : normalBackground;
        int color = selected ? selectedTextColor : normalTextColor;
        if (background != 0) {
            label.setBackgroundResource(background);
        }
        if (color != 0) {
            label.setTextColor(ContextCompat.getColor(getContext(), color));
        }
        label.setSelected(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // With content width 300 and spacing 10, labels 120, 120 and 80 wide: 120 + 10 + 120 =
            // 250 fits, 250 + 10 + 80 = 340 > 300, so the third opens a second row.
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Row heights plus one gap between each pair of rows plus vertical padding; the last row
        // adds no trailing gap.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // Width always takes the full spec size; height keeps within the parent's limit through
        // resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the gap after the previous label, so this is the same test as in
            // onMeasure.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Mirrors the offset from the right content edge: each row's first label sits flush
            // right and later ones go to its left, so a row reads in reverse order.
            int left = alignRight ? r - l - getPaddingRight() - x - w : getPaddingLeft() + x;
            child.layout(left, y, left + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
