/*
 * Builds an untitled dialog in code: four centred tip strings, English then Chinese, stacked above
 * a row of two equal-width buttons, "under 18" on the left and "already 18" on the right. The
 * buttons have no click behaviour of their own. Callers attach it through the two setters, and
 * neither button dismisses the dialog unless the given listener does.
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

import com.wm.priberix.R;

/**
 * Age notice in two languages with two buttons: left "under 18", right "18 or older"; each button
 * runs the listener its caller set.
 */
public class BilingualDialog extends Dialog {

    private final TextView leftButton;
    private final TextView rightButton;

    public BilingualDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, used for the outer padding and for the gap above the buttons.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        int[] tips = {R.string.dialog_age_tip_en_one, R.string.dialog_age_tip_en_two,
                R.string.dialog_age_tip_ch_one, R.string.dialog_age_tip_ch_two};
        // The array's order is the display order, from top to bottom.
        for (int tip : tips) {
            TextView tipView = new TextView(context);
            tipView.setText(tip);
            tipView.setTextColor(0xFF333333);
            tipView.setGravity(Gravity.CENTER);
            root.addView(tipView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, padding, 0, 0);
        leftButton = button(context, R.string.free_dialog_age_not_18, 0xFF666666);
        rightButton = button(context, R.string.free_dialog_age_already_18, 0xFFD50032);
        // Zero width with weight 1 gives each button exactly half of the row.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Shared styling for both buttons; text is a string resource id.
     */
    private static TextView button(Context context, int text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
