/*
 * Builds a titleless dialog docked to the bottom of the screen, with one centred text row per
 * Items entry, and sends a row tap to the listener set through setListener before dismissing. The
 * listener is read at tap time, so it may be set after construction; with none set, a tap only
 * closes the dialog.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wm.priberix.business.dto.checkout.Items;

import java.util.List;

/**
 * Bottom list of choices (the checked one highlighted); a tap reports the item and closes.
 */
public class ItemSelectDialog extends Dialog {

    public interface OnItemSelectedListener {
        void onItemSelected(Items items);
    }

    private OnItemSelectedListener listener;

    public ItemSelectDialog(Context context, List<Items> items) {
        super(context);
        // Window features must be requested before setContentView, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 14 dp to pixels; at density 2.0 this is 28 px on every side of a row.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A null list gives an empty white dialog with no rows.
        if (items != null) {
            for (final Items item : items) {
                TextView row = new TextView(context);
                row.setText(item.name);
                // Checked entries use the same ARGB value the other dialogs here use for confirm
                // text; the rest are dark grey.
                row.setTextColor(item.checked ? 0xFFD50032 : 0xFF333333);
                row.setGravity(Gravity.CENTER);
                row.setPadding(padding, padding, padding, padding);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }
                        dismiss();
                    }
                });
                root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(root);
        // Set after setContentView so the window spans the full width and sits at the bottom, only
        // as tall as its rows.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
