/*
 * Shows one theme's recommended items as a two-column paged grid, loaded through RequestManager. A
 * caller passes the request fields to setData and then calls onPageShown, and the first call loads
 * page one. Later pages load when scrolling stops at the bottom while the server reports more. The
 * first page builds the adapter, layout manager and decoration and puts a banner header before the
 * items; an empty first page shows an empty view instead. Scrolling past the header posts a
 * ChangeAlphaEvent with alpha 0 or 1.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.ThemeRecommendInfo;
import com.wm.priberix.business.dto.ThemeRecommendPagePo;
import com.wm.priberix.business.dto.addon.AddOnItemBean;
import com.wm.priberix.business.event.ChangeAlphaEvent;
import com.wm.priberix.business.http.param.home.ThemeRecommendPageParam;
import com.wm.priberix.pages.home.adapter.ThemeRecommendAdapter;
import com.wm.priberix.pages.home.adapter.HomeItemDecorations.ThemeRecommendItemDecoration;
import com.wm.priberix.pages.home.adapter.manager.ThemeRecommendGridLayoutManager;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

public class ThemeRecommendPagerView extends FrameLayout {

    /**
     * loadPage reads these fields, so setData has to be called before onPageShown starts the first
     * load.
     */
    private String pageSource, pageSourceId, themeId;
    //加载第几页, 从一开始
    private int curPage = 1;
    //是否有下一页
    private boolean hasMore = false, loading = false, firstLoad = true;
    /**
     * The last alpha that was posted, kept so that onPageShown can post it again. Both the scroll
     * path and the empty view leave it at exactly 0 or 1.
     */
    private float alpha = 0.f;
    private int pageIndex;

    private ThemeRecommendAdapter adapter;

    private RecyclerView recyclerView;
    private RecyclerView.RecycledViewPool recycledViewPool;
    public ThemeRecommendPagerView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public void setData(String pageSource, String pageSourceId, int pageIndex, ThemeRecommendInfo themeInfo, RecyclerView.RecycledViewPool recycledViewPool) {
        this.pageSource = pageSource;
        this.pageSourceId = pageSourceId;
        this.pageIndex = pageIndex;
        this.themeId = themeInfo.id;
        this.recycledViewPool = recycledViewPool;
    }

    private void loadPage() {
        // curPage starts at 1 and moves to the server's nextPage only after a success with items,
        // so an empty or failed response leaves it unchanged.
        final ThemeRecommendPageParam param = new ThemeRecommendPageParam(pageSource, pageSourceId, pageIndex, themeId);
        param.curPage = curPage;
        RequestManager.getInstance().post(BusinessApi.ThemeBuy.pageUrl, param.toJsonString(), ThemeRecommendPagePo.class, new RequestListener<ThemeRecommendPagePo>() {

            @Override
            public void onLoading() {
                // While this flag is set, the scroll listener cannot start a second request.
                loading = true;
            }

            @Override
            public void onSuccess(ThemeRecommendPagePo data) {
                loading = false;
                // A null item list leaves hasMore and curPage unchanged. Only the first page falls
                // back to the empty view.
                if (data.makeUpDate != null) {
                    hasMore = data.pageInfo.hasMore;
                    //显示界面
                    if (curPage == 1) {
                        showFirstPage(data, hasMore);
                    } else {

                        adapter.appendItems(themeId, data.makeUpDate, hasMore);
                    }
                    curPage = data.pageInfo.nextPage;
                }else {
                    if (curPage == 1) {
                        showEmptyView();
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                loading = false;
                // If the first page fails, firstLoad is reset so the next onPageShown tries again.
                // If a later page fails, hasMore and curPage stay as they were, so the next stop
                // at the bottom asks for the same page again.
                if (curPage == 1) {
                    firstLoad = true;
                }
            }
        });
    }

    private void showEmptyView(){
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setImage(R.drawable.empty_ware);
        emptyView.setContent(R.string.theme_recommend_empty);
        emptyView.getSubContentView().setVisibility(View.GONE);
        emptyView.setButtonVisible(View.GONE);
        // Removes the list and shows the empty view, and forces alpha to 1.
        removeAllViews();
        addView(emptyView);
        alpha = 1.0f;
        EventBus.getDefault().post(new ChangeAlphaEvent(alpha));
    }

    private void initViews(Context context){
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The next page loads only when scrolling has stopped, more data exists, no
                    // request is running and the list cannot scroll any further down.
                    if (hasMore && !loading && !ThemeRecommendPagerView.this.recyclerView.canScrollVertically(RecyclerView.VERTICAL)) {
                        loadPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Alpha changes only while the header is the first attached child. With a 200px
                // header whose top is at -100, the ratio is 0.5, which becomes 1; with the top at
                // -60, the ratio is 0.3, which becomes 0.
                View child = recyclerView.getChildAt(0);
                if (child instanceof ThemeRecommendHeaderView) {
                    int headerHeight = child.getHeight();
                    float scrollY = -child.getTop();
                    alpha = scrollY/(headerHeight * 1.f);
                    if (alpha < 0.4f) {
                        alpha = 0.f;
                    } else {
                        alpha = 1.f;
                    }
                    EventBus.getDefault().post(new ChangeAlphaEvent(alpha));
                }
            }
        });
    }

    public void onPageShown(){
        // Only the first showing loads data, but every showing posts the alpha again.
        if (firstLoad) {
            firstLoad = false;
            loadPage();
        }
        EventBus.getDefault().post(new ChangeAlphaEvent(alpha));
    }

    private void showFirstPage(ThemeRecommendPagePo data, boolean hasMore) {
        final int num = 1234;
        AddOnItemBean addOnItemBean = new AddOnItemBean();
        addOnItemBean.imgUrl = data.bannerUrl;
        addOnItemBean.name = String.format("最近有%1$s人购买", num);
        // 头部条目类型
        addOnItemBean.itemViewType = 1000;
        // Inserting at index 0 puts the header ahead of the server items.
        data.makeUpDate.add(0, addOnItemBean);
        adapter = new ThemeRecommendAdapter(getContext());
        ThemeRecommendGridLayoutManager layoutManager = new ThemeRecommendGridLayoutManager(getContext(), 2, adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRecycledViewPool(recycledViewPool);
        ThemeRecommendItemDecoration decoration = new ThemeRecommendItemDecoration(getContext(), adapter);
        recyclerView.addItemDecoration(decoration);
        // Items are added before setAdapter, so the adapter holds the whole first page when it
        // attaches.
        adapter.appendItems(themeId, data.makeUpDate, hasMore);
        recyclerView.setAdapter(adapter);
    }
}
