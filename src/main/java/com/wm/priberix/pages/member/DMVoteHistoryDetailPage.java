/*
 * Shows one finished vote activity with its paged comment list underneath. onPageInit parses the
 * JSON string in jsonVoteActivityPo, fills the header views and wires up the adapter, footers and
 * scroll listener. It must run before onPageDidShown, whose first load reads mVoteActivityPo.
 * loadCommentData fetches one page, and its callback advances mCurrentPage and mHasMore. Both the
 * scroll listener and onPageDidShown call it, and any call made while isLoading is set returns at
 * once.
 */
package com.wm.priberix.pages.member;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.homepage.VoteActivityPo;
import com.wm.priberix.business.dto.homepage.VoteCommentsPo;
import com.wm.priberix.business.http.param.home.VoteCommentsParams;
import com.wm.priberix.business.util.JsonUtil;
import com.wm.priberix.business.util.ListViewUtil;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.pages.member.adapter.VoteCommentAdapter;
import com.wm.priberix.pages.member.view.VoteHistoryDetailView;
import com.wm.priberix.views.CommonListBottomView;
import com.wm.priberix.views.CommonListLoadMoreView;
import com.wm.priberix.views.homepage.views.NestedListView;

public class DMVoteHistoryDetailPage extends BasePage implements CustomActionBar.BackListener {

    private static final int RADIUS = 5;
    public String jsonVoteActivityPo;
    private CustomActionBar mCustomActionBar;
    private VoteHistoryDetailView mVoteHistoryDetailView;
    private TextView mCommentCount, mVoteTitle, mVoteSubtitle, mVotePeriods;
    private NestedListView mCommentListView;
    private View mShadowView;

    private NestedScrollView mNestedScrollView;
    /**
     * Page number sent with the next request. It starts at 1 and afterwards takes nextPage from
     * each successful response instead of being incremented here.
     */
    private int mCurrentPage = 1;

    private VoteActivityPo mVoteActivityPo;

    private VoteCommentAdapter mAdapter;

    private CommonListLoadMoreView mLoadMoreView;
    private CommonListBottomView mBottomView;

    /**
     * Set in onLoading and cleared on success or error; while it is set, loadCommentData returns
     * without posting.
     */
    private boolean isLoading = false;
    /**
     * Copied from the last response's hasMore; the scroll listener only loads while it is true.
     */
    private boolean mHasMore = false;
    /**
     * Stays true until a non-null response arrives, so showing the page again after a failed first
     * load retries it.
     */
    private boolean isFastLoadPage = true;

    public DMVoteHistoryDetailPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();

        if (isFastLoadPage) {
            loadCommentData(mCurrentPage);
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mCustomActionBar.setBackListener(this);

        // jsonVoteActivityPo must hold a parsable VoteActivityPo before init, since the next lines
        // and every later request read fields from the parsed object.
        mVoteActivityPo = JsonUtil.getInstance().fromJson(jsonVoteActivityPo, VoteActivityPo.class);
        mVoteTitle.setText(mVoteActivityPo.mainTitle);
        mVoteSubtitle.setText(mVoteActivityPo.winnerRule);
        mVotePeriods.setText(mVoteActivityPo.periods);
        mVoteHistoryDetailView.setData(mVoteActivityPo);

        initShadowView();

        mAdapter = new VoteCommentAdapter(getContext());
        mLoadMoreView = new CommonListLoadMoreView(getContext());
        mLoadMoreView.setTitleViewVisible("更多...");

        mBottomView = new CommonListBottomView(getContext());
        mCommentListView.setAdapter(mAdapter);

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // canScrollVertically(1) returning false means the scroll view cannot move further
                // down. Repeated scroll events at the bottom are absorbed by the isLoading check.
                if (!mNestedScrollView.canScrollVertically(1) && mHasMore) {
                    loadCommentData(mCurrentPage);
                }
            }
        });
    }

    private void initShadowView() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        params.leftMargin = AndroidUtil.dp2px(getContext(), RADIUS);
        params.rightMargin = AndroidUtil.dp2px(getContext(), RADIUS);
        mShadowView.setLayoutParams(params);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.shadow_vote_header));
    }

    /**
     * Posts the activity code and the given page to the comment list endpoint; callers always pass
     * the current value of mCurrentPage.
     */
    private void loadCommentData(final int page) {
        if (isLoading) {
            return;
        }

        ApiParam params = new VoteCommentsParams(mVoteActivityPo.activityCode, page);
        RequestManager.getInstance().post(BusinessApi.Vote.commentListUrl, params.toJsonString(), VoteCommentsPo.class, new RequestListener<VoteCommentsPo>() {
            @Override
            public void onLoading() {
                isLoading = true;
                // Only follow-up pages show the load-more footer. Any existing footer is removed
                // first, so at most one of the two footers is attached.
                if (mCurrentPage != 1) {
                    ListViewUtil.removeFooterViews(mCommentListView, mLoadMoreView, mBottomView);
                    mCommentListView.addFooterView(mLoadMoreView);
                }
            }

            @Override
            public void onSuccess(VoteCommentsPo votePageCommentsPo) {
                isLoading = false;
                if (votePageCommentsPo != null) {
                    isFastLoadPage = false;
                    // A total of zero hides the count label; otherwise, for example, a totalCount
                    // of 12 shows as 评论（12）.
                    if (votePageCommentsPo.totalCount == 0) {
                        mCommentCount.setVisibility(View.GONE);
                    } else {
                        mCommentCount.setVisibility(View.VISIBLE);
                        mCommentCount.setText(String.format("评论（%1$s）", votePageCommentsPo.totalCount));
                    }
                    // Comments are appended, with false passed for every page including the first.
                    mAdapter.addComments(votePageCommentsPo.comments, false);
                    mCurrentPage = votePageCommentsPo.nextPage;
                    mHasMore = votePageCommentsPo.hasMore;
                    // When the server reports no more pages, the end-of-list footer replaces
                    // whatever footer was attached.
                    if (!mHasMore) {
                        ListViewUtil.removeFooterViews(mCommentListView, mLoadMoreView, mBottomView);
                        mCommentListView.addFooterView(mBottomView);
                    }
                    LoginDialogUtil.setListViewHeight(mCommentListView);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Only the flag is reset, so the page number is unchanged and the next trigger
                // repeats the same request.
                isLoading = false;
            }
        });
    }

    @Override
    public void back() {
        backward();
    }
}
