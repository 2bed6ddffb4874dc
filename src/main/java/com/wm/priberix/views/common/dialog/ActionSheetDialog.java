/*
 * Bottom sheet dialog that lists string actions under an optional title, with a cancel row at the
 * bottom. The title, cancel text, items and listener are only stored by their setters and are
 * turned into views when showSheet runs, so they must be set before that call. Each showSheet call
 * builds a fresh content view. A tap on an action reports its index to the listener without
 * closing the sheet, while the cancel row dismisses it.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet listing actions under an optional title, with a cancel row at the bottom. A tap on
 * an action tells the item listener its index; the sheet itself stays open until dismissed.
 */
public class ActionSheetDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private CharSequence title;
    private CharSequence cancelText;
    private final List<String> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ActionSheetDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cancel label defaults to the platform's localised cancel string until setCancelText
        // replaces it.
        cancelText = activity.getString(android.R.string.cancel);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setItems(List<String> items) {
        // Copies into the dialog's own list, so later adds or removes on the caller's list are not
        // seen; null leaves no items.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setItems(String[] items) {
        // An array is wrapped as a list and goes through the same copy; a null array also clears
        // the items.
        setItems(items == null ? null : Arrays.asList(items));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Builds the rows and shows the sheet at the bottom of the screen. */
    public void showSheet() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A null or empty title adds no row, so the first action sits at the top.
        if (title != null && title.length() > 0) {
            TextView titleView = row(title, 0xFF999999);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            root.addView(titleView);
        }
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the index, so each click handler reports its own row.
            final int position = i;
            TextView itemView = row(items.get(i), 0xFF333333);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            root.addView(itemView);
        }
        TextView cancelView = row(cancelText, 0xFF666666);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        // An 8 dp gap sets the cancel row apart from the actions; these params replace the row's
        // own params while keeping the same 50 dp height.
        cancelParams.topMargin = dp(8);
        root.addView(cancelView, cancelParams);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity and full width pin the sheet to the screen's bottom edge, and its
            // height wraps the rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    private TextView row(CharSequence text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels by the screen density, truncated: 50 dp at density 2.75 gives 137.
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }
}
