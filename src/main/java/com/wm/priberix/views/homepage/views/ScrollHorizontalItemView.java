/*
 * Inflates a two-line item and sets its texts. A non-empty title is shown on a new rounded
 * background; a null or empty title is hidden. The subtitle is always set as given.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;

public class ScrollHorizontalItemView extends RelativeLayout {
    private TextView titleText;
    private TextView subtitleText;

    public ScrollHorizontalItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.view_scroll_horizontal_item, this);

        titleText = (TextView) findViewById(R.id.title_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
    }

    /**
     * Both gradient colours are the same, so the fill is solid. The corners are rounded by 8dp.
     */
    private GradientDrawable getDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(AndroidUtil.dp2px(getContext(), 8));

        drawable.setColors(new int[] { Color.parseColor("#005b47"), Color.parseColor("#005b47") });
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
        return drawable;
    }

    public void setText(String title, String subtitle) {
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setVisibility(VISIBLE);
            // Each call builds a new drawable, so no two titles share a background instance.
            titleText.setBackground(getDrawable());
            titleText.setText(title);
        }
        // Set whether or not the title is shown; the subtitle's visibility is never changed here.
        subtitleText.setText(subtitle);
    }
}
