/*
 * A floor of vertically stacked SingleContentItemView rows, one per sub-config, below a title and
 * over a shadow view. The content height is computed from the row count. Row views are pooled in
 * itemViews and resized only when the count changes. When the count stays the same, later setData
 * calls just rebind the existing rows.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.views.homepage.views.SingleContentItemView;

import java.util.LinkedList;
import java.util.List;

public class HomePageListItemContentSingleFloor extends HomePageListItemView {
    /**
     * The number of rows last bound. bindItems sets it before syncItemViews reads it.
     */
    private int itemCount;
    /**
     * A pool of row views. remove() drops entries from the head of the list.
     */
    private LinkedList<SingleContentItemView> itemViews;
    private LinearLayout.LayoutParams itemLayoutParams;

    @BindView(R.id.container)
    LinearLayout mRootView;
    @BindView(R.id.title)
    HomePageListItemViewContentTitle mContentTitle;
    @BindView(R.id.container_shadow)
    View mShadowView;

    public HomePageListItemContentSingleFloor(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The height in dp is 10 + 125 per row + 50. For example, 3 rows give 10 + 375 + 50 = 435dp.
     * The 125dp matches the fixed row height in itemLayoutParams.
     */
    private void showContainer(int itemCount) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.height = AndroidUtil.dp2px(getContext(), 10 + itemCount * 125 + 50);
        contentLayout.setLayoutParams(lp);
        titleLayout.setVisibility(VISIBLE);
    }

    /**
     * Grows or shrinks the pool to itemCount, then re-adds every pooled row. For example, a pool
     * of 5 with a count of 3 drops the first 2 and re-adds the remaining 3.
     */
    private void syncItemViews() {
        if (itemViews.isEmpty()) {
            for (int i = 0; i < itemCount; i++) {
                itemViews.add(new SingleContentItemView(getContext()));
            }
        } else if (itemCount < itemViews.size()) {
            int dispose = itemViews.size() - itemCount;
            for (int i = 0; i < dispose; i++) {
                itemViews.remove();
            }
        } else if (itemCount > itemViews.size()) {
            int add = itemCount - itemViews.size();
            for (int i = 0; i < add; i++) {
                itemViews.add(new SingleContentItemView(getContext()));
            }
        }

        // Runs only after bindItems has cleared mRootView. Adding a view that still has a parent
        // would throw.
        for (int i = 0; i < itemCount; i++) {
            mRootView.addView(itemViews.get(i), itemLayoutParams);
        }
    }

    /**
     * Collapses the content to zero height and hides the title.
     */
    private void hideContainer() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.height = 0;
        contentLayout.setLayoutParams(lp);
        titleLayout.setVisibility(GONE);
    }

    /**
     * The container sits 10dp in from each side and the shadow 5dp. The shadow therefore extends
     * 5dp beyond the container's left and right edges.
     */
    private void applyContainerMargins() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        lp.topMargin = AndroidUtil.dp2px(getContext(), 2);
        lp.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        lp.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        lp.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
        mRootView.setLayoutParams(lp);
    }

    private void applyShadowStyle() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        lp.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        lp.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(lp);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.priberix_bg_index_cart));
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        FrameLayout.inflate(context, R.layout.home_page_floor_single_content, contentLayout);
        ButterKnife.bind(this, this);

        applyContainerMargins();
        applyShadowStyle();

        itemViews = new LinkedList<>();
        // A fixed 125dp row height, which must stay in step with the per-row figure in
        // showContainer.
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(getContext(), 125));
    }

    /**
     * The title is bound even when the list is empty, although hideContainer then hides it.
     */
    public void setData(IndexConfigPo indexConfigPo) {
        mContentTitle.setData(indexConfigPo);

        List<IndexConfigPo> datas = indexConfigPo.subConfigList;
        if (datas == null || datas.isEmpty()) {
            hideContainer();
            return;
        }
        showContainer(indexConfigPo.subConfigList.size());
        bindItems(indexConfigPo.subConfigList);
    }

    private void bindItems(List<IndexConfigPo> items) {
        // Rows are rebuilt only when the size differs. If the size matches, the existing rows keep
        // their places and receive the new data.
        if (itemViews.size() != items.size()) {
            mRootView.removeAllViews();
            itemCount = items.size();
            syncItemViews();
        }
        for (int i = 0; i < itemCount; i++) {
            itemViews.get(i).setData(items.get(i));
        }
    }
}
