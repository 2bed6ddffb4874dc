/*
 * Bottom sheet, half the screen tall, that lists cart promotions in a scrolling column with an OK
 * row below to dismiss it. Each promotion becomes one text row built from its type name in
 * brackets, its name, and its schedule on a second line, skipping any part that is null.
 * Everything is built once in the constructor, and the dialog offers no way to change the list
 * afterwards.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.wm.priberix.business.dto.cart.RespCartPromotion;

import java.util.List;

/**
 * Bottom sheet listing every promotion a cart store joins: its type name, name and progress.
 */
public class CartPromotionOverlayDialog extends Dialog {

    public CartPromotionOverlayDialog(Context context, List<RespCartPromotion> promotions) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);
        // A null list gives an empty scroll area with only the OK row.
        if (promotions != null) {
            for (RespCartPromotion promotion : promotions) {
                TextView row = new TextView(context);
                StringBuilder text = new StringBuilder();
                if (promotion.typeName != null) {
                    // With type A, name B and schedule C, the row reads "[A] B" and then C on its
                    // own line.
                    text.append('[').append(promotion.typeName).append("] ");
                }
                if (promotion.promotionName != null) {
                    text.append(promotion.promotionName);
                }
                if (promotion.promotionSchedule != null) {
                    text.append('\n').append(promotion.promotionSchedule);
                }
                row.setText(text);
                row.setTextColor(0xFF222222);
                row.setPadding(0, padding / 2, 0, padding / 2);
                list.addView(row);
            }
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        // Zero height with weight 1 lets the scroll area take whatever the fixed window height
        // leaves after the OK row.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView close = new TextView(context);
        close.setText(android.R.string.ok);
        close.setGravity(Gravity.CENTER);
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Pins the window to the bottom at full width and exactly half the screen height in
            // pixels: a 2000 px tall screen gives a 1000 px sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels / 2);
        }
    }
}
