/*
 * Places two half-width lead images side by side, followed by rows of four narrower grid images.
 * Each tile is positioned inside the floor with explicit margins rather than by a container that
 * flows its children. The list of NetImageViews is grown or trimmed to the item count, and every
 * tile is re-added with margins built from running marginLeft and marginTop offsets. setData
 * re-runs that layout only when the item count changes. It then sets, for every tile, the tag,
 * corner radius, image URL at the tile's size and click listener.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;

import java.util.LinkedList;
import java.util.List;

/**
 * ------------------------------
 * <p>
 * 首页优化 -- U2+D8活动
 * <p>
 * ------------------------------
 */

public class HomePageListItemU2D8ActivityFloor extends HomePageListItemView implements View.OnClickListener {

    private int leadWidth;
    private int leadHeight;
    private int gridWidth;
    private int gridHeight;
    private int gridSpacing;

    private int itemCount;
    private LinkedList<NetImageView> imageViews;

    public HomePageListItemU2D8ActivityFloor(Context context) {
        super(context);
        initViews(getContext());
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        clearContent();

        // The 26 dp covers a 10 dp outer margin on each side plus the 6 dp gap between the two
        // lead tiles. On a 1080 px screen where dp2px(26) is 78, leadWidth is (1080 - 78) / 2 =
        // 501.
        leadWidth = (AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 26)) / 2;
        leadHeight = scaleByRatio(375, 180, leadWidth);

        // The 38 dp covers a 10 dp outer margin on each side plus three 6 dp gaps between four
        // tiles. With dp2px(38) = 114 on a 1080 px screen, gridWidth is 966 / 4 = 241, since
        // integer division drops the half pixel.
        gridWidth = (AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 38)) / 4;
        gridHeight = scaleByRatio(375, 600, gridWidth);

        // Used only as the argument to applyCornerRadius in setData.
        gridSpacing = AndroidUtil.dp2px(getContext(), 8);
        imageViews = new LinkedList<>();
    }

    private void layoutImageViews() {
        // Generate image views.
        if (imageViews.isEmpty()) {
            for (int i = 0; i < itemCount; i++) {
                imageViews.add(getChildView());
            }
        } else if (itemCount < imageViews.size()) {
            int difference = imageViews.size() - itemCount;
            for (int i = 0; i < difference; i++) {
                // remove() takes views off the head of the list, so the earliest-created views are
                // the ones discarded.
                imageViews.remove();
            }
        } else if (itemCount > imageViews.size()) {
            int difference = itemCount - imageViews.size();
            for (int i = 0; i < difference; i++) {
                imageViews.add(getChildView());
            }
        }

        // Layout views.
        int marginLeft = 0;
        int marginTop = 0;

        for (int i = 0; i < itemCount; i++) {
            FrameLayout.LayoutParams layoutParams;
            if (i == 0) {
                layoutParams = createLayoutParams(leadWidth, leadHeight);
                layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
                layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 3);
                layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 3);
                layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 3);

                // The next lead tile starts after this tile's 10 dp margin, its width and 3 dp. It
                // then adds its own 3 dp, which makes a 6 dp gap.
                marginLeft = layoutParams.leftMargin + leadWidth + AndroidUtil.dp2px(getContext(), 3);
            } else if (i == 1) {
                layoutParams = createLayoutParams(leadWidth, leadHeight);
                layoutParams.leftMargin = marginLeft + AndroidUtil.dp2px(getContext(), 3);
                layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 3);
                layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 10);
                layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 3);

                // Resetting marginLeft and moving marginTop below the lead row makes the grid
                // start on a new row.
                marginLeft = 0;
                marginTop = layoutParams.topMargin + leadHeight + AndroidUtil.dp2px(getContext(), 3);
            } else {
                layoutParams = createLayoutParams(gridWidth, gridHeight);

                // Grid rows are items 2 to 5, 6 to 9 and so on, so i % 4 == 2 opens a row at 10 dp
                // and i % 4 == 1 closes it. With gridWidth 241 at 3 px per dp, the four left
                // margins are 30, 30 + 241 + 18 = 289, 548 and 807 px.
                if (i % 4 == 0) {
                    layoutParams.leftMargin = marginLeft + AndroidUtil.dp2px(getContext(), 3);
                    layoutParams.topMargin = marginTop + AndroidUtil.dp2px(getContext(), 3);
                    layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 3);
                    layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 3);

                    marginLeft = layoutParams.leftMargin + gridWidth + AndroidUtil.dp2px(getContext(), 3);
                } else if (i % 4 == 1) {
                    layoutParams.leftMargin = marginLeft + AndroidUtil.dp2px(getContext(), 3);
                    layoutParams.topMargin = marginTop + AndroidUtil.dp2px(getContext(), 3);
                    layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 3);
                    layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 3);

                    marginLeft = 0;
                    // Closing a row sets the next row's top to this tile's top plus its height
                    // plus 3 dp. The next tile then adds 3 dp more.
                    marginTop = layoutParams.topMargin + gridHeight + AndroidUtil.dp2px(getContext(), 3);
                } else if (i % 4 == 2) {
                    // A row opener ignores marginLeft and always starts at the 10 dp outer edge.
                    layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 10);
                    layoutParams.topMargin = marginTop + AndroidUtil.dp2px(getContext(), 3);
                    layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 3);
                    layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 3);

                    marginLeft = layoutParams.leftMargin + gridWidth + AndroidUtil.dp2px(getContext(), 3);
                } else {
                    layoutParams.leftMargin = marginLeft + AndroidUtil.dp2px(getContext(), 3);
                    layoutParams.topMargin = marginTop + AndroidUtil.dp2px(getContext(), 3);
                    layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 3);
                    layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 3);

                    marginLeft = layoutParams.leftMargin + gridWidth + AndroidUtil.dp2px(getContext(), 3);
                }
            }

            addContentView(imageViews.get(i), layoutParams);
        }
    }

    private NetImageView getChildView() {
        NetImageView childView = new NetImageView(getContext());
        childView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        return childView;
    }

    @Override
    public void onClick(View v) {
        super.onItemClick(v);
    }

    public void setData(final IndexConfigPo indexConfigPo) {
        List<IndexConfigPo> items = indexConfigPo.subConfigList;
        // imageViews.size() equals itemCount after every layout pass. Equal sizes therefore mean
        // the tiles already match, and only their content is refreshed.
        if (imageViews.size() != items.size()) {
            itemCount = items.size();
            clearContent();
            layoutImageViews();
        }

        for (int i = 0; i < itemCount; i++) {
            final IndexConfigPo item = items.get(i);
            NetImageView imageView = imageViews.get(i);
            imageView.setTag(item);

            applyCornerRadius(indexConfigPo, imageView, gridSpacing);
            // Indices 0 and 1 are the lead tiles, matching the layout branches, so each image is
            // requested at the size it is shown.
            int width = i == 0 || i == 1 ? leadWidth : gridWidth;
            int height = i == 0 || i == 1 ? leadHeight : gridHeight;
            imageView.setImageUrl(item.spImgUrl, width, height, NetImageView.NetImageType.DEFAULT_SQUARE_150);
            imageView.setOnClickListener(this);
        }
    }
}
