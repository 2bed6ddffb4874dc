/*
 * Lays out product cells three per row in a vertical container, each row a horizontal LinearLayout
 * of DMLazyLoadFrameLayout cells from getChildViewFromCache. setData rebuilds the rows only when
 * the item count differs from the number of cells, recycling earlier children first. It then gives
 * each cell a ViewPopulator that later binds its inner HomePageListItemViewChild with
 * storeAddress, the item config and businessInfo.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.garouter.view.DMLazyLoadFrameLayout;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.ArrayList;
import java.util.List;

public class HomePageListItemHorizontal3NGoodsFloor extends HomePageListItemView {

    private int cellWidth;
    private int cellHeight;
    private int itemCount;
    private List<DMLazyLoadFrameLayout> cells;

    private LinearLayout container;

    public HomePageListItemHorizontal3NGoodsFloor(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Index 0 is the left column, 1 the middle and any other the right column. Outer edges get
     * 10dp and inner sides 3dp, for a total of 32dp per row, matching the subtraction in
     * cellWidth.
     */
    private LinearLayout.LayoutParams isExcludedType(int index) {
        LinearLayout.LayoutParams params;
        if (index == 0) {
            params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
            params.topMargin = AndroidUtil.dp2px(getContext(), 3);
            params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
            params.rightMargin = AndroidUtil.dp2px(getContext(), 3);
        } else if (index == 1) {
            params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            params.leftMargin = AndroidUtil.dp2px(getContext(), 3);
            params.topMargin = AndroidUtil.dp2px(getContext(), 3);
            params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
            params.rightMargin = AndroidUtil.dp2px(getContext(), 3);
        } else {
            params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            params.leftMargin = AndroidUtil.dp2px(getContext(), 3);
            params.topMargin = AndroidUtil.dp2px(getContext(), 3);
            params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
            params.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        }
        return params;
    }

    /**
     * A row opens at each index divisible by 3, so 7 items give rows of 3, 3 and 1. Cells are
     * appended in item order, keeping cells.get(i) aligned with datas.get(i).
     */
    private void rebuildCells() {
        cells.clear();
        LinearLayout layout = null;
        int count = 0;
        for (int i = 0; i < itemCount; i++) {
            count = i % 3;
            if (count == 0) {
                layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(layout);
            }
            DMLazyLoadFrameLayout cell = getChildViewFromCache();
            // layout is set on i = 0 before any cell is added, so it is never null here.
            layout.addView(cell, isExcludedType(count));
            cells.add(cell);
        }
    }

    /**
     * Cells are detached from their rows first, so they can be re-added to new rows later.
     */
    private void clearCells() {
        for (int i = 0; i < container.getChildCount(); i++) {
            LinearLayout cell = (LinearLayout) container.getChildAt(i);
            cell.removeAllViews();
        }
        container.removeAllViews();
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        clearContent();

        // On a 1080px screen at density 3 this is (1080 - 96) / 3 = 328px per cell, and the height
        // follows a 118:215 ratio on that width.
        cellWidth = (AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 32)) / 3;
        cellHeight = scaleByRatio(118, 215, cellWidth);

        cells = new ArrayList<>();
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addContentView(container, layoutParams);
    }

    public void setData(List<IndexConfigPo> datas) {
        // itemCount is updated before rebuildCells, which reads it. Recycling happens before the
        // old rows are cleared.
        if (cells.size() != datas.size()) {
            itemCount = datas.size();
            recycleChildViews();
            clearCells();
            rebuildCells();
        }
        for (int i = 0; i < itemCount; i++) {
            final IndexConfigPo config = datas.get(i);
            final DMLazyLoadFrameLayout cell = cells.get(i);
            // Each populator captures its own final config and cell, so deferred binding targets
            // the right item. The inner view is cast to HomePageListItemViewChild and gets a fresh
            // border-radius background.
            cell.setViewPopulator(new DMLazyLoadFrameLayout.ViewPopulator() {
                @Override
                public void populate() {
                    HomePageListItemViewChild child = (HomePageListItemViewChild) cell.getInnerView();
                    child.setBackground(getBorderRadiusDrawable());
                    child.setData(storeAddress, config, businessInfo);
                }
            });
        }
    }
}
