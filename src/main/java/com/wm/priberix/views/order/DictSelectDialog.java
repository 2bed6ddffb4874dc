/*
 * Builds a full-width dialog anchored to the bottom, in code: a header with the title and a close
 * mark, then a scrolling column with one row per Dict showing its dictName. Each row, like the
 * close mark, dismisses the dialog before calling the optional listener, passing the row's index
 * for a row and 1000 for the close mark.
 */
package com.wm.priberix.views.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wm.priberix.business.dto.Dict;

import java.util.List;

/**
 * Bottom list of dictionary options (e.g. cancel reasons) under a title. A tap reports the
 * option's index; the close button reports 1000.
 */
public class DictSelectDialog extends Dialog {

    public interface OnDictSelectedListener {
        void onOptionSelected(int which);
    }

    public DictSelectDialog(Context context, String title, List<Dict> dicts, final OnDictSelectedListener listener) {
        super(context);
        // Must come before setContentView, since a Dialog's window features have to be requested
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 14 dp in pixels, shared by the header and every row; 42 at density 3.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(0xFF333333);
        // Zero width with weight 1 lets the title take all the room the close mark leaves, which
        // keeps the mark at the right end.
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // 1000 tells the close mark apart from row indexes, which start at 0.
                    listener.onOptionSelected(1000);
                }
            }
        });
        header.addView(close);
        root.addView(header);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // A null list leaves only the header.
        if (dicts != null) {
            for (int i = 0; i < dicts.size(); i++) {
                // A final copy of i so that each click handler reports its own row's index.
                final int which = i;
                TextView row = new TextView(context);
                row.setText(dicts.get(i).dictName);
                row.setTextColor(0xFF333333);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onOptionSelected(which);
                        }
                    }
                });
                list.addView(row);
            }
        }
        // Wrapping the rows lets a long option list scroll instead of growing past the screen.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        root.addView(scrollView);
        setContentView(root);
        Window window = getWindow();
        // Runs after setContentView; the gravity and layout place the dialog at the bottom, full
        // width and as tall as its content.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
