/*
 * Shows a horizontally scrolling row of news categories on the home page. initViews inflates the
 * layout into contentLayout, binds views, fixes the content height and margins, adds the shadow,
 * and wires an ArticleCategoryAdapter into a horizontal LinearLayoutManager. setData gives the
 * config's subConfigList to the adapter, skipping the call when the same config object is bound
 * again.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.pages.home.adapter.HomeItemDecorations;
import com.wm.priberix.views.homepage.adapter.ArticleCategoryAdapter;

/**
 * @desc 首页-资讯分类楼层
 */
public class HomePageListItemArticleCategoryFloor extends HomePageListItemView{
    @BindView(R.id.article_category_floor_shadow_view)
    View mShadowView;
    @BindView(R.id.article_category_floor_recycler_view)
    RecyclerView mRecyclerView;
    private ArticleCategoryAdapter adapter;
    private IndexConfigPo config;

    public HomePageListItemArticleCategoryFloor(Context context) {
        super(context);
        initViews(context);
    }

    private void applyLayoutSize() {
        // The content height is fixed at dp2px(184) whatever the number of categories, since the
        // list scrolls sideways.
        int layoutHeight = AndroidUtil.dp2px(getContext(), 184);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.height = layoutHeight;
        contentLayout.setLayoutParams(layoutParams);

        // The RecyclerView sits inside the inflated FrameLayout content, so its params are cast to
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams recyclerViewParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
        recyclerViewParams.topMargin = AndroidUtil.dp2px(getContext(), 22);
        recyclerViewParams.leftMargin = AndroidUtil.dp2px(getContext(), 20);
        recyclerViewParams.rightMargin = AndroidUtil.dp2px(getContext(), 20);
        recyclerViewParams.bottomMargin = AndroidUtil.dp2px(getContext(), 28);
        mRecyclerView.setLayoutParams(recyclerViewParams);
    }

    /**
     * Uses the same side margins of 5 and shadow drawable as the frequently-bought floor.
     */
    private void applyShadow() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(layoutParams);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.shadow_15dp));
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        FrameLayout.inflate(context, R.layout.home_page_article_category_floor_view, contentLayout);
        ButterKnife.bind(this, this);
        applyLayoutSize();
        applyShadow();
        adapter = new ArticleCategoryAdapter();
        mRecyclerView.setAdapter(adapter);
        // The decoration receives the adapter as well as the spacing arguments.
        mRecyclerView.addItemDecoration(new HomeItemDecorations.GridSpaceItemDecoration(getContext(), adapter, 0, 0, 10));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation turns the category list into a single row that scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setData(IndexConfigPo po) {
        // Compared by identity, so binding the same object again keeps the adapter as it is, while
        // a different object with equal content still calls setItems.
        if (config == po) {
            return;
        }
        config = po;
        adapter.setItems(po.subConfigList);
    }
}
