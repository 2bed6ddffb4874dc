/*
 * Stacks a content TextView capped at three lines above a right-aligned toggle TextView. setText
 * resets to the collapsed state and, once the content has been laid out, shows the toggle only if
 * the text needs more than three lines. Clicking the toggle flips the expanded flag, lifts or
 * restores the line cap, swaps its label and reports the new state to the listener.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wm.priberix.R;

/**
 * A text shown in at most three lines, with a "more" / "less" switch below it when the text is
 * longer; the listener hears each change.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView view, boolean isExpanded);
    }

    private final TextView contentView;
    private final TextView switchView;
    private boolean expanded;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setMaxLines(COLLAPSED_LINES);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        switchView = new TextView(context);
        switchView.setGravity(Gravity.END);
        switchView.setText(R.string.str_more);
        switchView.setVisibility(GONE);
        // The listener receives the content view, not the toggle, together with the state after
        // the flip.
        switchView.setOnClickListener(v -> {
            expanded = !expanded;
            contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            switchView.setText(expanded ? R.string.str_less : R.string.str_more);
            if (listener != null) {
                listener.onExpandStateChanged(contentView, expanded);
            }
        });
        addView(switchView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        // Resets before the new text is set, so text given while expanded still starts folded with
        // the "more" label.
        expanded = false;
        contentView.setMaxLines(COLLAPSED_LINES);
        switchView.setText(R.string.str_more);
        contentView.setText(text);
        // The line count is known only after layout.
        contentView.post(() -> switchView.setVisibility(
                contentView.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE));
    }

    /**
     * Passing null removes the listener; the click handler checks for null before calling it.
     */
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }
}
