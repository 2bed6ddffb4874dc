/*
 * Shows sub-configs as a horizontally scrolling coupon list in a RecyclerView backed by
 * NearbyCouponAdapter. The container starts collapsed to zero height. setData expands it and hands
 * the list to the adapter when sub-configs exist, and collapses it otherwise.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.pages.home.adapter.HomeItemDecorations.GridSpaceItemDecoration;
import com.wm.priberix.views.homepage.adapter.NearbyCouponAdapter;

import java.util.List;

public class HomePageListItemNearbyCouponFloor extends HomePageListItemView {

    private RecyclerView recyclerView;
    private NearbyCouponAdapter adapter;

    public HomePageListItemNearbyCouponFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        recyclerView = new RecyclerView(getContext());
        int height = AndroidUtil.dp2px(getContext(), 115);
        // A width of -1 is MATCH_PARENT; only the left margin indents the list, with none on the
        // right.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, height);
        params.topMargin = AndroidUtil.dp2px(getContext(), 3);
        params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        params.bottomMargin = AndroidUtil.dp2px(getContext(), 3);
        addContentView(recyclerView, params);
        setupRecyclerView();
        // The container stays collapsed until setData brings at least one sub-config.
        collapseContainer();
    }


    private void setupRecyclerView() {
        adapter = new NearbyCouponAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(getContext(), 0, 0, 10));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setData(IndexConfigPo indexConfigPo) {
        List<IndexConfigPo> configs = indexConfigPo.subConfigList;
        // A null or empty sub-list only collapses the container; the adapter keeps its previous
        // data.
        if (configs != null && configs.size() > 0) {
            expandContainer();
            // The parent config's orderParentNo goes to the adapter together with the items.
            adapter.setData(indexConfigPo.subConfigList, indexConfigPo.orderParentNo);
        } else {
            collapseContainer();
        }
    }

    private void collapseContainer() {
        // contentLayout's params must be LinearLayout.LayoutParams, or this cast throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout
                .getLayoutParams();
        layoutParams.height = 0;
        contentLayout.setLayoutParams(layoutParams);
    }

    private void expandContainer() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout
                .getLayoutParams();
        // 121dp is the 115dp list height plus its 3dp top and 3dp bottom margins.
        layoutParams.height = AndroidUtil.dp2px(getContext(), 121);
        contentLayout.setLayoutParams(layoutParams);
    }
}
