/*
 * Lays out product cells two per row in a vertical container, each row a horizontal LinearLayout.
 * Every cell is a DMLazyLoadFrameLayout taken from getChildViewFromCache. setData rebuilds the
 * rows only when the item count differs from the number of cells, recycling earlier children
 * first. It then gives each cell a ViewPopulator that later binds its inner
 * HomePageListItemViewChild with storeAddress, the item config and businessInfo.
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

public class HomePageListItemHorizontal2NGoodsFloor extends HomePageListItemView {

    private int cellWidth;
    private int cellHeight;
    private int itemCount;
    private List<DMLazyLoadFrameLayout> cells;

    private LinearLayout container;

    public HomePageListItemHorizontal2NGoodsFloor(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Index 0 is the left column, with 10dp outside and 3dp toward the gap; any other index is the
     * mirrored right column. Together the horizontal margins are 10 + 3 + 3 + 10 = 26dp, the
     * amount subtracted when computing cellWidth.
     */
    private LinearLayout.LayoutParams isExcludedType(int index) {
        LinearLayout.LayoutParams params;
        if (index == 0) {
            params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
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
     * Cells are appended in item order, so cells.get(i) always matches datas.get(i) in setData. An
     * odd item count leaves the last row with a single left cell.
     */
    private void rebuildCells() {
        cells.clear();
        LinearLayout layout = null;
        int count = 0;
        for (int i = 0; i < itemCount; i++) {
            count = i % 2;
            if (count == 0) {
                layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(layout);
            }
            DMLazyLoadFrameLayout cell = getChildViewFromCache();
            // layout is never null here, because i = 0 always opens a row before the first cell is
            // added.
            layout.addView(cell, isExcludedType(count));
            cells.add(cell);
        }
    }

    /**
     * Cells are detached from their rows before the rows are dropped, so they can be re-parented.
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

        // On a 1080px screen at density 3 this is (1080 - 78) / 2 = 501px per cell. The height
        // then follows a 187:257 ratio on that width.
        cellWidth = (AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 26)) / 2;
        cellHeight = scaleByRatio(187, 257, cellWidth);

        cells = new ArrayList<>();
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        addContentView(container, layoutParams);
    }

    public void setData(List<IndexConfigPo> datas) {
        // On a count change, children are recycled before the rows are cleared and rebuilt, and
        // itemCount is set first because rebuildCells reads it.
        if (cells.size() != datas.size()) {
            itemCount = datas.size();
            recycleChildViews();
            clearCells();
            rebuildCells();
        }
        for (int i = 0; i < itemCount; i++) {
            final IndexConfigPo config = datas.get(i);
            final DMLazyLoadFrameLayout cell = cells.get(i);
            // Binding is deferred to the populator. Each iteration captures its own final config
            // and cell, so every cell binds its own item. The inner view is cast to
            // HomePageListItemViewChild and gets a fresh border-radius background on each
            // populate.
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
