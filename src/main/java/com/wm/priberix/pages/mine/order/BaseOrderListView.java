/*
 * Abstract FrameLayout that hosts a pull-to-refresh ListView of orders, a footer row and an
 * EmptyView, and keeps their visibility in step with load results. Subclasses supply the data
 * list, the loading flag, the data range and the actual loading through loadData and refresh.
 * Pulling down reloads page 1. Scrolling to the footer row asks for the next page, and tapping the
 * retry footer reloads page 1 with range 2. Each result comes back through updateViewState, which
 * switches between the loading, success, failed and empty layouts. The hasNext and loadFailed
 * fields are shared with subclasses and decide which footer appears and what the empty-view button
 * does.
 */
package com.wm.priberix.pages.mine.order;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.refreshlayout.CommonSmartRefreshLayout;
import com.priberix.framework.views.refreshlayout.header.CategoryRefreshHeader;
import com.priberix.garouter.navigator.GANavigator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.pages.mine.order.orderlist.OrderListView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.holder.OrderListAdapter;
import com.wm.priberix.views.order.OrderHolderDividerView;
import com.wm.priberix.views.order.freego.OrderListFreeGoItem;

/**
 * 列表基类
 */
public abstract class BaseOrderListView extends FrameLayout implements OrderListView {
    /**
     * These fields are filled by ButterKnife.bind in initView and cleared by the matching binding
     * class, so they cannot be private.
     */
    @BindView(com.priberix.framework.R.id.lv)
    ListView listView;
    @BindView(com.priberix.framework.R.id.pull_to_refresh_lv)
    CommonSmartRefreshLayout mPullToRefreshView;
    @BindView(com.priberix.framework.R.id.emptyView)
    EmptyView emptyView;
    /**
     * The adapter is created once in initView and is given the subclass's data list. Changes to
     * that list appear only after notifyDataSetChanged.
     */
    protected OrderListAdapter adapter;

    private TextView footerText;
    private LinearLayout footerLayout;
    private RelativeLayout retryLayout;//重试
    private RelativeLayout noMoreLayout;//没有更多

    /**
     * The scroll position is captured each time scrolling stops and is replayed by
     * restoreScrollPosition. savedOffset is the top of the first visible child in pixels, and it
     * can be negative when that row is partly scrolled off.
     */
    private int savedFirstPosition;
    private int savedOffset;

    /**
     * This is the adapter position of the last visible row, counting the footer. Because the
     * footer sits right after the last adapter item, its position equals adapter.getCount().
     */
    private int lastVisibleIndex;
    /**
     * LOAD_FAILED sets this flag and EMPTY clears it. The empty-view button then either reloads or
     * navigates home.
     */
    private boolean loadFailed;
    private NetImageView footerImage;

    protected BaseOrderViewWithNetRequest.OrderTabTitleCallback callback;

    public BaseOrderListView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * Each subclass load sets this from the server response. The retry footer forces it to true.
     */
    protected boolean hasNext;

    public void setCallBack(BaseOrderViewWithNetRequest.OrderTabTitleCallback callback){
        this.callback = callback;
    }


    /**
     * A value of 1 makes the end-of-list footer show retry and 2 makes it show "no more". Any
     * other value leaves the footer as it is.
     */
    protected abstract int getDataRange();

    protected abstract boolean isLoading();

    /**
     * Passing pageNum 0 means the LOAD_SUCCESS branch never shows the load-more footer for this
     * call.
     */
    protected void setEmptyViewState(EmptyStatus emptyStatus) {
        updateViewState(emptyStatus, 0);
    }

    /**
     * This must run after ButterKnife.bind so that listView exists, and before any resetFooter
     * call, which dereferences the footer views. The footer is added only once, so later states
     * only toggle visibility.
     */
    private void initFooter() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_list_footer, null);
        footerLayout = (LinearLayout) view.findViewById(com.priberix.framework.R.id.ll_loading);
        retryLayout = (RelativeLayout) view.findViewById(com.priberix.framework.R.id.rl_retry);
        noMoreLayout = (RelativeLayout) view.findViewById(com.priberix.framework.R.id.rl_no_more);
        listView.addFooterView(view);
        footerText = (TextView) footerLayout.findViewById(com.priberix.framework.R.id.loadText);
        footerImage = (NetImageView) footerLayout.findViewById(com.priberix.framework.R.id.loadImg);
        // 加载中的动画
        footerImage.setImageUrl(true, R.raw.loading_animation);


        resetFooter();

        retryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLayout.setVisibility(View.GONE);
                noMoreLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);

                // The retry reloads page 1 with range 2 and shows the loading state. In the
                // network subclass, page 1 with range 2 keeps the current rows and inserts a
                // marker item before the new ones.
                hasNext = true;
                requestData(true, 1, 2);
            }
        });

    }

    public void refreshList(){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示订单为空的状态
     */
    public void showEmpty() {
        // The EMPTY branch does not read pageNum, so the 1 has no effect.
        updateViewState(EmptyStatus.EMPTY, 1);
    }

    public void restoreScrollPosition() {
        // Below Lollipop only the first visible position is restored, not the pixel offset. The
        // fields start at 0, so with no saved scroll this jumps to the top.
        if (savedFirstPosition >= 0) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listView.setSelectionFromTop(savedFirstPosition, savedOffset);
            } else {
                listView.setSelection(savedFirstPosition);
            }
        }
    }

    /**
     * This runs from the constructor, so getItemViewClass and getDataList are called before any
     * subclass field initializers run. Subclass state used here must be created lazily.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_base_order_list, this);
        ButterKnife.bind(this, this);
        adapter = new OrderListAdapter(getContext());
        adapter.setHolderTypes(getItemViewClass(), OrderListFreeGoItem.class, OrderHolderDividerView.class);
        adapter.setItems(getDataList());
        listView.setAdapter(adapter);

        //刷新控件初始化
        mPullToRefreshView.setRefreshHeader(new CategoryRefreshHeader(getContext()));
        // The refresh layout's own load-more is off because paging is driven by the scroll
        // listener and the footer row.
        mPullToRefreshView.setEnableLoadMore(false);
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header is closed at once rather than when data arrives. Page 1 with
                // range 1 is then requested without the empty-view spinner.
                mPullToRefreshView.finishRefresh();
                // 更新foot
                resetFooter();
                requestData(false, 1, 1);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This is checked only when scrolling comes to rest, so one fling triggers at most
                // one next-page request.
                if (scrollState == SCROLL_STATE_IDLE) {
                    savedFirstPosition = view.getFirstVisiblePosition();
                    if (view.getChildAt(0) != null) {
                        savedOffset = view.getChildAt(0).getTop();
                    }
                    // For example, with 15 orders the footer is at position 15. With
                    // firstVisibleItem 10 and 6 visible rows, 10 + 6 - 1 = 15, which matches
                    // getCount, so the bottom has been reached.
                    if (lastVisibleIndex == adapter.getCount()) {
                        DMLog.e("hasNext=====" + hasNext);
                        // With no further page, the end-of-list footer for the current range is
                        // shown and nothing is requested.
                        if (!hasNext) {
                            updateFooterForRange();
                            return;
                        }
                        // A request is already in flight, and a second one would skip or duplicate
                        // a page.
                        if (isLoading()) {
                            return;
                        }
                        if (!AndroidUtil.isNetworkAvailable(getContext())) {
                            // 网络中断
                            updateViewState(EmptyStatus.LOAD_FAILED, 0);
                            return;
                        }
                        // The loading footer is shown first, then the subclass's refresh asks for
                        // the next page.
                        showLoadMoreFooter();
                        refresh();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // visibleItemCount includes partly visible rows and the footer, so the footer
                // counts as soon as any part of it is on screen.
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        // The footer is added after setAdapter. The footer views must exist before the empty-view
        // listener or any later state change calls resetFooter.
        initFooter();
        // 空页面按钮点击
        emptyView.setRefreshButtonClickLinstener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a network failure the button reloads page 1 with range 1 and the spinner.
                // After an empty result it navigates to the home route instead.
                if (loadFailed) {
                    loadData(true, 1, 1);
                } else {
                    // 跳转到首页
                    GANavigator.getInstance().forward("app://home?@animate=null&@jump=true");
                }
            }
        });
    }

    /**
     * All three footer states are hidden and the loading footer's background, text and image
     * return to their idle defaults. A show method must run afterwards to make any footer visible.
     */
    protected void resetFooter() {
        // 隐藏所有footer状态
        footerLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        noMoreLayout.setVisibility(View.GONE);

        // 以下是默认图片和字体
        footerLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        footerText.setVisibility(View.GONE);
        footerImage.setVisibility(View.GONE);
    }

    private void updateFooterForRange() {
        int range = getDataRange();
        if (range == 1) {
            showRetryFooter();
        } else if (range == 2) {
            showNoMoreFooter();
        }

    }

    /**
     * 展示加载更多
     */
    private void showLoadMoreFooter() {
        DMLog.e("showLoadMoreFooterView called.....");
        retryLayout.setVisibility(View.GONE);
        noMoreLayout.setVisibility(View.GONE);

        footerLayout.setVisibility(View.VISIBLE);
        // The translucent background is set only while the loading footer is visible. resetFooter
        // sets it back to transparent.
        footerLayout.setBackgroundResource(R.color.colorTranslucent);
        footerText.setVisibility(View.VISIBLE);
        footerImage.setVisibility(View.VISIBLE);

    }

    private void showNoMoreFooter() {
        footerLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        noMoreLayout.setVisibility(View.VISIBLE);

    }

    private void showRetryFooter() {
        footerLayout.setVisibility(View.GONE);
        noMoreLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 无网络时展示加载失败，否则请求数据
     */
    public void requestData(boolean isShow, int pageNum, int range) {
        // When offline, no request is made, and the LOAD_FAILED branch ignores the pageNum passed
        // to it.
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            updateViewState(EmptyStatus.LOAD_FAILED, pageNum);
            return;
        }
        loadData(isShow, pageNum, range);
    }

    protected void updateViewState(EmptyStatus status, int pageNum) {
        // The empty view is made visible first for every status. LOAD_SUCCESS hides it again at
        // the end of its branch.
        emptyView.setVisibility(View.VISIBLE);
        switch (status) {
            case LOADING:
                emptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                emptyView.hideLoading();
                // The loading footer stays up only after a page past the first, with rows present
                // and more to come. For example, after page 2 with 30 rows and hasNext true, it
                // shows. After page 1, or when hasNext is false, it does not.
                if (pageNum != 1 && getDataList().size() != 0 && hasNext) {
                    showLoadMoreFooter();
                }
                DMLog.e("hasNext=====" + hasNext);
                if (!hasNext) {
                    updateFooterForRange();
                }
                listView.setVisibility(View.VISIBLE);
                // This re-enables pull-to-refresh, which the EMPTY branch turns off.
                mPullToRefreshView.setEnabled(true);
                emptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                // The list and every footer are hidden, and the empty view's button becomes a
                // reload.
                loadFailed = true;
                emptyView.hideLoading();
                listView.setVisibility(View.GONE);
                resetFooter();
                emptyView.setImage(R.drawable.icon_empty_network_error);
                emptyView.setContent(getResources().getString(R.string.network_error_retry));
                emptyView.getSubContentView().setVisibility(View.GONE);
                emptyView.setButtonVisible(View.VISIBLE);
                emptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
            case EMPTY:
                // Clearing the flag makes the empty-view button navigate home instead of
                // reloading.
                loadFailed = false;
                emptyView.hideLoading();
                // An empty result also turns off pull-to-refresh. A later successful load turns it
                // back on.
                mPullToRefreshView.setEnabled(false);
                listView.setVisibility(View.GONE);
                emptyView.setImage(R.drawable.empty_order);
                emptyView.setContent(getResources().getString(R.string.order_list_empty));
                emptyView.setPbText(getResources().getString(R.string.order_list_empty_button));
                emptyView.setButtonVisible(View.VISIBLE);
                emptyView.setSubContent("");
            default:
                break;
        }
    }

    /**
     * Only on-screen rows are rebound, because ListView keeps child views only for visible
     * positions. The child index is relative to the first visible row. For example, position 7
     * with first visible 5 uses child 2. Passing that child as convertView makes the adapter
     * rebind it in place, so the returned view is not needed.
     */
    public void refreshItem(int position) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View convertView = listView.getChildAt(position -
                    firstVisiblePosition);
            adapter.getView(position, convertView, listView);
        }
    }
}
