/*
 * Shows a paged list of ware ratings for one sku and score filter, and fetches pages through
 * RequestManager.post when the user scrolls the footer row into view and stops. The request
 * callbacks change the shared paging state (isLoading, currentPage, nextPage, isRefreshing),
 * append rows to rateList and the adapter, and switch the empty view and the footer between
 * loading, failed, empty and done. setSkuAndScoreOption must be called before the first
 * loadNextPage, because every request is built from sku and score. The retry button calls reload,
 * which restarts paging at page 1 and makes the next successful response replace the old rows
 * rather than add to them.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.views.NetImageView;
import com.twotoasters.jazzylistview.JazzyListView;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.evalute.WareRateListVO;
import com.wm.priberix.business.http.param.evalute.WareEvaluteListParams;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.holder.HolderAdapter;

import java.util.ArrayList;
import java.util.List;

public class WareEvaluationListView extends RelativeLayout {
    @BindView(R.id.list_view)
    JazzyListView mListView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    /**
     * 是否正在加载
     */
    private boolean isLoading = false;
    /**
     * 是否正在刷新
     */
    private boolean isRefreshing = false;
    /**
     * 最后一项的索引
     */
    private int lastItemIndex = 0;
    /**
     * 可见项数量
     */
    private int visibleCount;
    /**
     * 当前页码
     */
    private int currentPage = 0;
    /**
     * 最大页码
     */
    private int nextPage = 1;
    /**
     * 页面大小
     */
    private int pageSize = 10;

    private HolderAdapter adapter;
    private NetImageView footerImage;
    private TextView footerText;
    private List<WareRateListVO.WareRateVO> rateList;
    private String sku;
    private int score;

    /**
     * Recomputed on every onScroll; both are true when the first and last rows sit fully on
     * screen, meaning the content fits without scrolling.
     */
    private boolean atTop = false;
    private boolean atBottom = false;

    public WareEvaluationListView(Context context) {
        super(context);
        init(context);
    }

    public WareEvaluationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ware_evaluation_list, this);
        ButterKnife.bind(this);
        this.rateList = new ArrayList<>();
        initListView();
    }

    private void initListView() {
        // The footer starts INVISIBLE; updateFooterState later makes list_footer_layout visible
        // and chooses between the spinner and the "no more" text.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_list_load_footer, null);
        footerImage = (NetImageView) footerView.findViewById(R.id.loading_gif_view);
        footerImage.setImageUrl(true, R.raw.loading_animation_list);
        footerText = (TextView) footerView.findViewById(R.id.nomore_items);
        mListView.addFooterView(footerView);
        footerView.setVisibility(View.INVISIBLE);

        adapter = new HolderAdapter(getContext());
        adapter.setHolderType(WareEvaluateHolderView.class);
        mListView.setAdapter(adapter);

        mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                reload();
            }
        });


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With no header added, the footer sits at position adapter.getCount(). For
                // example, with 10 rows, a first visible index of 3 and 8 visible rows,
                // lastItemIndex is 10, so the footer is showing and the next page loads once
                // scrolling stops.
                int itemsLastIndex = adapter.getCount();
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemIndex == itemsLastIndex) {
                    loadNextPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItemTmp, int visibleItemCount, int totalItemCount) {
                visibleCount = visibleItemCount;
                lastItemIndex = visibleCount + firstVisibleItemTmp - 1;

                atTop = false;
                atBottom = false;
                if (visibleCount > 0 && firstVisibleItemTmp == 0) {
                    // A first child top of 0 or more means row 0 has not been scrolled partly off
                    // the top.
                    if (view.getChildAt(0).getTop() >= 0) {
                        atTop = true;
                    }
                }
                if (totalItemCount > 0 && view.getLastVisiblePosition() == totalItemCount - 1) {
                    if (view.getBottom() == view.getChildAt(view.getChildCount() - 1).getBottom()) {
                        atBottom = true;
                    }
                }
            }
        });
    }

    /**
     * After this, loadNextPage asks for page 1 again. isRefreshing makes the success handler clear
     * the old rows first, so they stay on screen until new data arrives.
     */
    private void reload() {
        currentPage = 0;
        nextPage = 1;
        isRefreshing = true;
        loadNextPage();
    }

    public void setSkuAndScoreOption(String sku, int score) {
        this.sku = sku;
        this.score = score;
    }


    public void loadNextPage() {
        // isLoading becomes true only in the onLoading callback, not here. When no further page is
        // known, the "no more" text is shown only if the list fits on screen.
        if (isLoading || currentPage >= nextPage) {
            if (atTop && atBottom) {
                footerText.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (currentPage < nextPage) {
            // The page number is advanced before the request is sent, so the callbacks see the
            // page being fetched.
            currentPage = nextPage;
        }
        ApiParam param = new WareEvaluteListParams(sku, score, currentPage, pageSize);
        RequestManager.getInstance().post(BusinessApi.OrderRate.wareRateListUrl, param.toJsonString(),
                WareRateListVO.class, new RequestListener<WareRateListVO>() {

                    @Override
                    public void onSuccess(WareRateListVO result) {
                        isLoading = false;
                        if (result != null && result.wareRateList != null) {
                            // An empty first page shows EMPTY and returns without touching the
                            // list or footer. An empty later page falls through and adds nothing.
                            if (currentPage == 1 && result.wareRateList.size() == 0) {
                                setEmptyViewState(EmptyStatus.EMPTY);
                                return;
                            } else {
                                setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                            }
                            if (isRefreshing) {
                                rateList.clear();
                                isRefreshing = false;
                            }
                            // A full page suggests more rows may follow. A short page leaves
                            // nextPage equal to currentPage, which ends paging until reload.
                            if (result.wareRateList.size() == pageSize) {
                                nextPage = currentPage + 1;
                            }
                            rateList.addAll(result.wareRateList);
                            adapter.setItems(rateList);
                            adapter.notifyDataSetChanged();

                            updateFooterState();
                        } else if (currentPage == 1) {
                            setEmptyViewState(EmptyStatus.LOAD_FAILED);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        isLoading = false;
                        // After a failed later page, currentPage already equals nextPage, so
                        // further scrolling does not request it again; only reload restarts
                        // paging.
                        if (currentPage == 1) {
                            setEmptyViewState(EmptyStatus.LOAD_FAILED);
                        }
                    }

                    @Override
                    public void onLoading() {
                        isLoading = true;
                        if (currentPage == 1) {
                            setEmptyViewState(EmptyStatus.LOADING);
                        }
                        updateFooterState();
                    }

                });
    }

    /**
     * When no further page is known, the spinner is hidden. The "no more" text appears, when not
     * loading, if there are more than 10 rows or the list fits on screen. For example, 17 rows
     * after a short page 2 shows the text. Otherwise the spinner shows.
     */
    private void updateFooterState() {
        mListView.findViewById(R.id.list_footer_layout).setVisibility(View.VISIBLE);
        if (currentPage >= nextPage) {
            footerImage.setVisibility(View.GONE);
            footerText.setVisibility(View.GONE);
            if (!isLoading && adapter.getCount() > 10) {
                footerText.setVisibility(View.VISIBLE);
            } else if (!isLoading && atTop && atBottom) {
                footerText.setVisibility(View.VISIBLE);
            }
        } else {
            footerImage.setVisibility(View.VISIBLE);
            footerText.setVisibility(View.GONE);
        }
    }

    private void setEmptyViewState(EmptyStatus state) {
        // The empty view is made visible first; only LOAD_SUCCESS hides it again and shows the
        // list.
        mEmptyView.setVisibility(VISIBLE);
        switch (state) {
            case LOAD_SUCCESS:
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(GONE);
                break;
            case LOAD_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                // This replaces the listener set in initListView. After a failure, retry resets
                // paging through reload.
                mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        reload();

                    }
                });
                break;
            case EMPTY:
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.empty_evaluation);
                // An empty result offers no retry button, only the subcontent message.
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setSubContentVisible(View.VISIBLE);
                mEmptyView.setContentVisible(View.GONE);
                mEmptyView.setSubContent(getContext().getString(R.string.evaluation_list_empty));

                break;
            case LOADING:
                mEmptyView.showLoading();
                break;
            default:
                break;
        }

    }


}
