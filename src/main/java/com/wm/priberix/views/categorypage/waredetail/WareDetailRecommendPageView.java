/*
 * Builds a white vertical page of recommend rows: the first three items go in one row, any
 * remaining items go in a second row, and a 1px divider separates the rows. Empty slots are filled
 * with blank holder views 168dp tall, the same height as a cell. Rows are built by LineView with
 * this view's listener passed in, so the listener must be set before addLines.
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
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.MoreSurprise;

import java.util.List;

public class WareDetailRecommendPageView extends LinearLayout{

    public WareDetailRecommendPageView(Context context) {
        super(context);
        initView(context);
    }

    int holderHeight;
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        holderHeight = AndroidUtil.dp2px(context, 168);
    }

    private View getDividerView() {
        View dividerView = new View(getContext());
        // Inset of 15dp on both sides, converted to pixels.
        int offset = AndroidUtil.dp2px(getContext(), 15);//15dp

        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = offset;
        layoutParams.rightMargin = offset;
        dividerView.setLayoutParams(layoutParams);

        // color_divider comes from the imported R of the message center module.
        dividerView.setBackgroundColor(getContext().getResources().getColor(R.color.color_divider));
        return dividerView;
    }

    private View getLineHolderView() {
        View v = new View(getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, holderHeight));
        return v;
    }

    private WareDetailRecommendCellView.OnCellClickListener listener;

    public void setOnCellClickListener(WareDetailRecommendCellView.OnCellClickListener listener) {
        this.listener = listener;
    }

    public WareDetailRecommendPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Null or empty data: one holder, plus a divider and a second holder if needDivider is set.
     * One to three items: a single row, with the same optional divider and holder. More than
     * three: two rows and a divider, and needDivider is ignored. For example, 5 items give rows of
     * 3 and 2, and 7 items give rows of 3 and 4, because the second row is not capped.
     */
    public void addLines(@NonNull List<MoreSurprise> data, boolean needDivider) {
        if (data == null || data.size() == 0) {
            addView(getLineHolderView());
            if (needDivider) {
                addView(getDividerView());
                addView(getLineHolderView());
            }

        } else {
            int size = data.size();
            if (size <= 3) {
                addView(createLine(data));
                if (needDivider) {
                    addView(getDividerView());
                    addView(getLineHolderView());
                }
            } else {
                // subList returns views over the caller's list, so that list must not change while
                // the rows are being built.
                addView(createLine(data.subList(0, 3)));
                addView(getDividerView());
                addView(createLine(data.subList(3, size)));
            }
        }
    }

    private WareDetailRecommendLineView createLine(@NonNull List<MoreSurprise> sub) {
        WareDetailRecommendLineView line = new WareDetailRecommendLineView(getContext());
        // The listener is copied into the line and then into each cell, so it has to be set before
        // the line is created.
        line.setOnCellClickListener(listener);
        line.bindCells(sub);
        return line;
    }
}
