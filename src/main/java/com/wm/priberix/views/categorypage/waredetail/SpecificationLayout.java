/*
 * Horizontal strip of equal-width key/value columns with thin vertical lines between neighbours.
 * setSpecification appends three columns, each built by createSpecRow from the fixed key and value
 * strings, with a divider after every column except the last. Nothing is cleared first, so each
 * call adds another three columns.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;

public class SpecificationLayout extends LinearLayout {

    /**
     * Used as the strip's top and bottom padding and as the gap above each value text.
     */
    private int paddingPx;

    public SpecificationLayout(Context context) {
        this(context, null);
    }

    public SpecificationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecificationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        paddingPx = AndroidUtil.dp2px(getContext(), 5);
        setPadding(0, paddingPx, 0, paddingPx);
    }

    /**
     * The divider is 1 pixel wide and fills the height. Its 6 top and bottom margins are raw
     * pixels, not dp.
     */
    private View getVerticalLine() {
        LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        params.topMargin = 6;
        params.bottomMargin = 6;

        View view = new View(getContext());
        view.setBackgroundResource(R.color.dark_line);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * The order is column, line, column, line, column; i != 2 skips the divider after the last
     * column.
     */
    public void setSpecification() {
        for (int i = 0; i < 3; i++) {
            addView(createSpecRow("产地", "中国"));
            if (i != 2) {
                addView(getVerticalLine());
            }
        }
    }

    /**
     * Zero width with weight 1 splits the strip's width equally among the columns. The key uses
     * 12dp text and the value 13dp, stacked and centred.
     */
    private View createSpecRow(String k, String v) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams linearLayoutLayoutParams = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT);
        linearLayoutLayoutParams.weight = 1;

        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        title.setText(k);
        title.setGravity(Gravity.CENTER);

        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        text.setText(v);
        text.setPadding(0, paddingPx, 0, 0);
        text.setGravity(Gravity.CENTER);

        linearLayout.setOrientation(VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(title);
        linearLayout.addView(text);

        linearLayout.setLayoutParams(linearLayoutLayoutParams);
        return linearLayout;
    }
}
