/*
 * Lists past vote activities page by page. An EmptyView stands in for the list during the first
 * load, after a first-page failure and when the first page comes back null. onPageInit creates the
 * adapter, footers and scroll listener, and onPageDidShown starts the first load until one
 * succeeds. loadData posts mCurrentPage, and its callbacks branch on whether that is page 1: the
 * first page drives setEmptyViewState, while later pages only swap list footers. The retry button
 * set up in setEmptyViewState resets the paging fields and calls loadData again.
 */
package com.wm.priberix.pages.member;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.homepage.VoteHistoryActivityPo;
import com.wm.priberix.business.http.param.home.VoteHistoryParams;
import com.wm.priberix.business.util.ListViewUtil;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.pages.member.adapter.VoteHistoryAdapter;
import com.wm.priberix.views.CommonListBottomView;
import com.wm.priberix.views.CommonListLoadMoreView;
import com.wm.priberix.views.common.EmptyView;

public class DMVoteHistoryListPage extends BasePage implements CustomActionBar.BackListener {
    private ListView mHistoryListView;
    private VoteHistoryAdapter mAdapter;
    /**
     * Page to request next. It is set from nextPage after each successful non-null response and
     * reset to 1 by the retry button.
     */
    private int mCurrentPage = 1;
    /**
     * Set in onLoading and cleared in onSuccess and onError; loadData returns at once while it is
     * set.
     */
    private boolean isLoading = false;
    private boolean mHasMore = false;
    /**
     * Cleared only when page 1 succeeds with a non-null body, so returning to the page after a
     * failure or empty result loads again.
     */
    private boolean isFastLoadPage = true;
    private CustomActionBar mCustomActionBar;
    private CommonListLoadMoreView mLoadMoreView;
    private CommonListBottomView mBottomView;
    private EmptyView mEmptyView;

    public DMVoteHistoryListPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        LoginDialogUtil.requestFocusCompat(mHistoryListView);
        if (isFastLoadPage) {
            loadData();
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mCustomActionBar.setBackListener(this);

        mAdapter = new VoteHistoryAdapter(getContext());
        mLoadMoreView = new CommonListLoadMoreView(getContext());
        mBottomView = new CommonListBottomView(getContext());
        mHistoryListView.setAdapter(mAdapter);

        mHistoryListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only once scrolling has stopped and the list sits at its bottom, so each
                // stop triggers at most one call.
                if (mHasMore && scrollState == SCROLL_STATE_IDLE) {
                    if (ListViewUtil.isAtBottom(mHistoryListView)) {
                        loadData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
    }

    @Override
    public void back() {
        backward();
    }

    private void loadData() {
        if (isLoading) {
            return;
        }

        ApiParam params = new VoteHistoryParams(mCurrentPage);
        RequestManager.getInstance().post(BusinessApi.Vote.voteOverUrl, params.toJsonString(), VoteHistoryActivityPo.class, new RequestListener<VoteHistoryActivityPo>() {
            @Override
            public void onLoading() {
                isLoading = true;
                // The first page swaps the whole list for the loading state; later pages keep the
                // list visible and show the load-more footer instead.
                if (mCurrentPage == 1) {
                    setEmptyViewState(EmptyStatus.LOADING);
                } else {
                    ListViewUtil.removeFooterViews(mHistoryListView, mLoadMoreView, mBottomView);
                    mHistoryListView.addFooterView(mLoadMoreView);
                }
            }

            @Override
            public void onSuccess(VoteHistoryActivityPo voteHistoryActivityPo) {
                isLoading = false;
                if (voteHistoryActivityPo != null) {
                    // isFastLoadPage is cleared only here, on a successful first page.
                    if (mCurrentPage == 1) {
                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                        isFastLoadPage = false;
                    }
                    // The second argument is true exactly when the first page is being applied.
                    mAdapter.addVotes(voteHistoryActivityPo.voteOverResponseList, mCurrentPage == 1);
                    mCurrentPage = voteHistoryActivityPo.nextPage;
                    mHasMore = voteHistoryActivityPo.hasMore;
                    // When the server reports no more pages, the end-of-list footer replaces
                    // whatever footer was attached.
                    if (!mHasMore) {
                        ListViewUtil.removeFooterViews(mHistoryListView, mLoadMoreView, mBottomView);
                        mHistoryListView.addFooterView(mBottomView);
                    }
                } else {
                    // A null body on a later page changes nothing visible and leaves the load-more
                    // footer in place; on page 1 it shows the empty state.
                    if (mCurrentPage == 1) {
                        setEmptyViewState(EmptyStatus.EMPTY);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                isLoading = false;
                // Failures past page 1 only reset the flag, so the same page is requested again on
                // the next bottom scroll.
                if (mCurrentPage == 1) {
                    setEmptyViewState(EmptyStatus.LOAD_FAILED);
                }
            }
        });
    }

    /**
     * Every call first hides the list and shows the empty view, then each case adjusts from that
     * starting point. LOAD_SUCCESS is the only case that shows the list again, and an unlisted
     * status leaves the empty view up.
     */
    private void setEmptyViewState(EmptyStatus status) {
        mHistoryListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        switch (status) {
            case LOAD_SUCCESS:
                mEmptyView.setVisibility(View.GONE);
                mHistoryListView.setVisibility(View.VISIBLE);
                break;
            case LOADING:
                mEmptyView.showLoading();
                break;

            case LOAD_FAILED:
                mHistoryListView.setVisibility(View.GONE);
                // Clearing the adapter means a retry starts from an empty list, matching the page
                // reset in the button handler.
                mAdapter.clearVotes();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resetting these three fields makes loadData request page 1 again, which
                        // routes its callbacks through the empty-view states. Setting
                        // isFastLoadPage to true also lets a later show retry if this attempt
                        // fails.
                        isFastLoadPage = true;
                        mHasMore = false;
                        mCurrentPage = 1;
                        loadData();
                    }
                });
                break;
            // Reached only when page 1 arrives null. The icon and text come from the framework's
            // resources, and the sub-content is blanked.
            case EMPTY:
                mHistoryListView.setVisibility(View.GONE);
                mAdapter.clearVotes();
                mEmptyView.hideLoading();
                mEmptyView.setImage(com.priberix.framework.R.mipmap.icon_empty);
                mEmptyView.hideLoading();
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setContent(com.priberix.framework.R.string.extra_no_result);
                mEmptyView.setSubContent("");
                break;
            default:
                break;
        }
    }
}
