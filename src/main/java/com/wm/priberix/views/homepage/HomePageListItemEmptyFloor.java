/*
 * Placeholder floor for a home-page config entry whose type the app cannot render: it clears the
 * inherited content and puts in a single grey, centred 14dp text row that fills the width and is
 * 50dp tall, and setData fills that row with a message naming the unsupported type.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

public class HomePageListItemEmptyFloor extends HomePageListItemView {

    private TextView emptyText;

    public HomePageListItemEmptyFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        clearContent();

        emptyText = new TextView(getContext());
        emptyText.setBackgroundColor(Color.parseColor("#eeeeee"));
        emptyText.setTextColor(Color.parseColor("#888888"));
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        emptyText.setGravity(Gravity.CENTER);
        addContentView(emptyText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                AndroidUtil.dp2px(getContext(), 50)));
    }

    public void setData(IndexConfigPo po) {
        // po.type is formatted into the message in its string form, so po must not be null.
        emptyText.setText(String.format("不支持楼层%1$s，请升级APP试试", po.type));
    }
}
