/*
 * Lays out one horizontal row of recommend cells on a white background, with 10dp side padding and
 * a gap view between neighbouring cells. The gap width is computed once from the screen width. The
 * click listener must be set before bindCells, because each cell receives it when it is created.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.MoreSurprise;

import java.util.List;

public class WareDetailRecommendLineView extends LinearLayout{

    public WareDetailRecommendLineView(Context context) {
        super(context);
        initView(context);
    }

    private int padding;
    private int gapWidth;

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        int width = AndroidUtil.getScreenWidth(context);
        setBackgroundColor(Color.WHITE);
        padding = AndroidUtil.dp2px(context, 10);
        setPadding(padding, 0, padding, 0);
        // Each gap takes half of what is left after 350dp. On a 1080px-wide screen at density 3,
        // 350dp is 1050px, so the gap is (1080 - 1050) / 2 = 15px. A screen narrower than 350dp
        // gives a negative width.
        gapWidth = (width - AndroidUtil.dp2px(context, 350)) / 2;

    }

    private View getGapView() {
        View v = new View(getContext());
        // Fixed width, with a height that matches the row.
        v.setLayoutParams(new ViewGroup.LayoutParams(gapWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    private WareDetailRecommendCellView.OnCellClickListener listener;

    public void setOnCellClickListener(WareDetailRecommendCellView.OnCellClickListener listener) {
        this.listener = listener;
    }

    public WareDetailRecommendLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Appends to the existing children and removes nothing, so each call adds another set of
     * cells.
     */
    public void bindCells(@NonNull List<MoreSurprise> data) {
        for (int i = 0; i < data.size(); ++i) {
            MoreSurprise d = data.get(i);
            // A gap goes before every cell except the first, so n cells get n - 1 gaps.
            if (i > 0) {
                addView(getGapView());
            }
            WareDetailRecommendCellView view = new WareDetailRecommendCellView(getContext());
            // The current listener is copied into each new cell, so setting a listener after this
            // call does not reach cells already built.
            view.setOnCellClickListener(listener);
            view.bindData(d);
            addView(view);
        }
    }
}
