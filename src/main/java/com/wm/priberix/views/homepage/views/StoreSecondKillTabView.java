/*
 * A tab cell that shows a flash-sale start time as a small date line placed above a larger time
 * line, both built in code. The time view sits at the bottom centre, and the date view is anchored
 * above it through a fixed view id. setData formats the start time with a colon-separated pattern,
 * splits it into month, day, hour and minute, and writes the two lines. setTextColor switches both
 * lines between two colour resources.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.homepage.SecondKillPo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StoreSecondKillTabView extends RelativeLayout {

    private TextView dateView;
    private TextView timeView;
    private SimpleDateFormat dateFormat;

    public StoreSecondKillTabView(Context context) {
        super(context);

        initViews();

        // Created after initViews; setData checks it for null before formatting.
        dateFormat = new SimpleDateFormat("MM:dd:HH:mm", Locale.getDefault());
    }

    private void initViews() {
        timeView = new TextView(getContext());
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        timeView.setSingleLine(true);
        // This id is what the date view's ABOVE rule refers to, so the two values must stay the
        // same.
        timeView.setId(2000);
        LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeParams.bottomMargin = AndroidUtil.dp2px(getContext(), 7);
        timeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(timeView, timeParams);

        dateView = new TextView(getContext());
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        dateView.setSingleLine(true);
        LayoutParams dateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The negative margin pulls the date 5dp down, closer to the time line below it.
        dateParams.bottomMargin = -AndroidUtil.dp2px(getContext(), 5);
        dateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dateParams.addRule(RelativeLayout.ABOVE, 2000);
        this.addView(dateView, dateParams);
    }

    public void setData(SecondKillPo data) {
        if (dateFormat == null || data == null) {
            return;
        }
        // parts are month, day, hour and minute
        String[] dateStrings = dateFormat.format(new Date(data.startTime)).split(":");
        // Any split result other than four parts returns early, leaving the previous text in
        // place.
        if (dateStrings.length != 4) {
            return;
        }
        dateView.setText(String.format("%1$s月%2$s日", dateStrings[0], dateStrings[1]));
        timeView.setText(String.format("%1$s:%2$s", dateStrings[2], dateStrings[3]));
    }

    public void setTextColor(boolean primary) {
        if (primary) {
            dateView.setTextColor(getResources().getColor(R.color.color_primary));
            timeView.setTextColor(getResources().getColor(R.color.color_primary));
        } else {
            dateView.setTextColor(getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
            timeView.setTextColor(getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
        }
    }
}
