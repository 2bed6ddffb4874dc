/*
 * Shows a promotion as an optional pill-shaped red catchline label followed by a gray remark, side
 * by side in a relative layout. initViews builds both children in code and places the remark to
 * the right of the catchline by id. getShapeDrawable supplies the catchline's rounded outline.
 * setData toggles the catchline and adjusts the remark's left margin, so the remark sits flush
 * left when no catchline is shown.
 */
package com.wm.priberix.pages.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.pay.CashierPromotionInfo;

public class CashierPayPromotionView extends RelativeLayout {

    private TextView catchlineView;
    private TextView remarkView;

    public CashierPayPromotionView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        catchlineView = new TextView(getContext());
        catchlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        catchlineView.setTextColor(Color.parseColor("#FF4444"));
        catchlineView.setGravity(Gravity.CENTER);
        // The remark's RIGHT_OF rule refers to this id, so it must be set before remarkParams is
        // built.
        catchlineView.setId(1000);
        catchlineView.setBackground(getShapeDrawable());
        catchlineView.setIncludeFontPadding(false);
        int padding = AndroidUtil.dp2px(getContext(), 7);
        catchlineView.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams catchlineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                AndroidUtil.dp2px(getContext(), 14)
        );
        addView(catchlineView, catchlineParams);

        remarkView = new TextView(getContext());
        remarkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        remarkView.setTextColor(Color.parseColor("#999999"));
        remarkView.setIncludeFontPadding(false);
        RelativeLayout.LayoutParams remarkParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        remarkParams.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        // The negative top margin pulls the remark up by one dp relative to the catchline's top.
        remarkParams.topMargin = AndroidUtil.dp2px(getContext(), -1);
        // When the catchline is GONE, RelativeLayout skips it as an anchor. The catchline has no
        // position rules of its own, so the remark falls back to the left edge, and setData only
        // needs to change the margin.
        remarkParams.addRule(RelativeLayout.RIGHT_OF, catchlineView.getId());
        addView(remarkView, remarkParams);
    }

    private GradientDrawable getShapeDrawable() {
        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // Stroke width is 1 raw pixel, not dp, so the outline stays one pixel thin on dense
        // screens.
        shape.setStroke(1, Color.parseColor("#FF4444"));
        // A 7dp radius is half of the 14dp label height, which makes both ends fully round.
        shape.setCornerRadius(AndroidUtil.dp2px(getContext(), 7));
        return shape;
    }

    public void setData(CashierPromotionInfo promotion) {
        // A null promotion leaves both views as they were.
        if (promotion != null) {
            if (TextUtils.isEmpty(promotion.catchline)) {
                catchlineView.setVisibility(GONE);
                // The remark's own params are edited in place and then set back, so a new layout
                // pass is requested.
                RelativeLayout.LayoutParams params = (LayoutParams) remarkView.getLayoutParams();
                params.leftMargin = 0;
                remarkView.setLayoutParams(params);
            } else {
                catchlineView.setVisibility(VISIBLE);
                catchlineView.setText(promotion.catchline);
                RelativeLayout.LayoutParams params = (LayoutParams) remarkView.getLayoutParams();
                params.leftMargin = AndroidUtil.dp2px(getContext(), 5);
                remarkView.setLayoutParams(params);
            }
            remarkView.setText(promotion.remark);
        }
    }
}
