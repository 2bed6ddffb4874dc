/*
 * Shows one vote activity, named by activityCode, with its comments below it in a nested scroll
 * view. loadData fetches the activity, and on success handleData fills the header texts, the vote
 * view, the commenting user view and a shadow sized to the vote view. isFastLoadPage marks the
 * first load: only then is the loading screen shown, the activity's inline comments added and
 * comment page 1 requested, and the flag is cleared once that load succeeds. Further comment pages
 * load when the scroll view reaches its bottom while mHasMore is true, and mCurrentPage holds the
 * next page number. setEmptyViewState swaps between the content and the EmptyView.
 */
package com.wm.priberix.pages.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.homepage.VoteActivityPo;
import com.wm.priberix.business.dto.homepage.VoteCommentInfo;
import com.wm.priberix.business.dto.homepage.VoteCommentsPo;
import com.wm.priberix.business.http.param.home.VoteCommentsParams;
import com.wm.priberix.business.http.param.home.VoteDetailParams;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.ListViewUtil;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.member.adapter.VoteCommentAdapter;
import com.wm.priberix.pages.member.view.VoteUserView;
import com.wm.priberix.views.CommonListBottomView;
import com.wm.priberix.views.CommonListLoadMoreView;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.homepage.views.NestedListView;
import com.wm.priberix.views.homepage.views.VoteDetailView;

public class DMVoteDetailPage extends BasePage implements CustomActionBar.BackListener, CustomActionBar.MenuTitleListener {
    /**
     * Shadow inset in dp, used for the shadow's left and right margins and for the extra height
     * added to it; at density 2 that is 10 px.
     */
    private static final int RADIUS = 5;

    private CustomActionBar mCustomActionBar;

    private EmptyView mEmptyView;

    private NestedScrollView mNestedScrollView;

    /**
     * Sent in both the detail and the comment requests and read each time a request is built, so
     * it must be set before the page is first shown.
     */
    public String activityCode;

    private VoteDetailView mVoteDetailView;

    private NestedListView mCommentListView;

    private TextView mVoteTitle;
    private TextView mVoteSubtitle;
    private TextView mVotePeriods;
    private TextView mVoteDetailRule;

    private VoteUserView mVoteUserView;

    private TextView mCommentCount;
    private VoteCommentAdapter mAdapter;
    /**
     * Page number the next comment request asks for; it starts at 1 and is replaced by the
     * server's nextPage after each success.
     */
    private int mCurrentPage = 1;
    /**
     * Set when a comment request reports loading and cleared on success or error; while it is set,
     * loadCommentData returns at once.
     */
    private boolean isLoading = false;

    private boolean mHasMore = false;

    private View mShadowView;

    private CommonListLoadMoreView mLoadMoreView;
    private CommonListBottomView mBottomView;

    /**
     * True until the first detail load succeeds, and set again by the retry button.
     */
    private boolean isFastLoadPage = true;

    private LinearLayout mVoteUserBottomView;

    public DMVoteDetailPage(Context context) {
        super(context);
    }

    /**
     * Reads the shadow's layout params as FrameLayout.LayoutParams, so mShadowView must sit in a
     * FrameLayout.
     */
    private void initShadowView() {
        FrameLayout.LayoutParams shadowViewParams = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        shadowViewParams.leftMargin = AndroidUtil.dp2px(getContext(), RADIUS);
        shadowViewParams.rightMargin = AndroidUtil.dp2px(getContext(), RADIUS);
        mShadowView.setLayoutParams(shadowViewParams);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.floor_card_shadow));
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public void clickMenuTitle() {
        Main.getInstance().getGANavigator().forward("app://DMVoteHistoryListPage");
    }

    /**
     * Runs after every successful detail load, including reloads after a vote. It adds inline
     * comments and requests comment page 1 only while isFastLoadPage is still true, since loadData
     * clears the flag only after this returns.
     */
    public void handleData(VoteActivityPo voteActivityPo) {
        mVoteTitle.setText(voteActivityPo.mainTitle);
        mVoteSubtitle.setText(voteActivityPo.winnerRule);
        mVotePeriods.setText(voteActivityPo.periods);
        if (TextUtils.isEmpty(voteActivityPo.ruleUrl)) {
            mVoteDetailRule.setVisibility(GONE);
        } else {
            String url = voteActivityPo.ruleUrl;
            mVoteDetailRule.setVisibility(VISIBLE);
            mVoteDetailRule.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Main.getInstance().getGANavigator().forward(url);
                }
            });
        }

        mVoteDetailView.setVisibility(View.VISIBLE);
        // The history menu entry is shown only when the activity sets showOverVote.
        mCustomActionBar.showActionMenuTitle(voteActivityPo.showOverVote);
        mVoteDetailView.setData(voteActivityPo, new VoteDetailView.VoteUpdateListener() {
            @Override
            public void onVoteUpdated(VoteActivityPo po) {
                // A vote reloads the detail. isFastLoadPage is false by then, so the reload keeps
                // the content on screen and does not fetch comments again.
                loadData();
            }
        });

        final ViewTreeObserver observer = mVoteDetailView.getViewTreeObserver();
        // Waits for the vote view's next layout, when its height is known, then sizes the shadow
        // to that height plus RADIUS dp. The listener removes itself so it runs once per call, and
        // the isAlive check is needed because removing a listener from a dead ViewTreeObserver
        // throws.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                    mShadowView.setVisibility(VISIBLE);
                    FrameLayout.LayoutParams shadowLayout = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
                    shadowLayout.height = mVoteDetailView.getHeight() + AndroidUtil.dp2px(DMVoteDetailPage.this.getContext(), RADIUS);
                    mShadowView.setLayoutParams(shadowLayout);
                }
            }
        });

        if (isFastLoadPage) {
            mAdapter.addComments(voteActivityPo.comments, false);
        }
        mVoteUserView.setData(voteActivityPo, "", 2);
        mVoteUserView.setCommentListener(new VoteUserView.CommentListener() {
            @Override
            public void onCommentAdded(VoteCommentInfo voteComment) {
                // A comment posted here is placed at the top of the list locally, without fetching
                // the comment pages again.
                mAdapter.prependComment(voteComment);
                LoginDialogUtil.setListViewHeight(mCommentListView);
            }
        });
        if (isFastLoadPage) {
            loadCommentData(1);
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        LoginDialogUtil.resetScrollView(mNestedScrollView);
        // Only the first showing loads the detail; once a load has succeeded, later showings keep
        // what is already on screen.
        if (isFastLoadPage) {
            loadData();
        }
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setMenuTitleListener(this);
        // Stays hidden until a loaded activity asks for it through showOverVote.
        mCustomActionBar.showActionMenuTitle(false);
        initShadowView();

        // INVISIBLE keeps both views' layout space; handleData shows the vote view, and the layout
        // listener later shows the shadow.
        mShadowView.setVisibility(INVISIBLE);
        mVoteDetailView.setVisibility(INVISIBLE);

        mAdapter = new VoteCommentAdapter(getContext());

        mLoadMoreView = new CommonListLoadMoreView(getContext());
        mLoadMoreView.setTitleViewVisible("更多...");
        mBottomView = new CommonListBottomView(getContext());
        mCommentListView.setAdapter(mAdapter);
        // With nested scrolling off for the comment list, the outer scroll view does the scrolling
        // and its listener checks for the bottom.
        mCommentListView.setNestedScrollingEnabled(false);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                // canScrollVertically(1) is false once the scroll view is at its bottom. With
                // pages left this requests mCurrentPage, and the isLoading check in
                // loadCommentData drops repeats while a request is running.
                if (!mNestedScrollView.canScrollVertically(1) && mHasMore) {
                    loadCommentData(mCurrentPage);
                }
            }
        });
    }

    private void loadData() {
        VoteDetailParams params = new VoteDetailParams(activityCode);
        RequestManager.getInstance().post(BusinessApi.Vote.ongoingDetailUrl, params.toJsonString(),
                VoteActivityPo.class, new RequestListener<VoteActivityPo>() {
                    @Override
                    public void onSuccess(VoteActivityPo voteActivityPo) {
                        if (voteActivityPo == null) {
                            setEmptyViewState(EmptyStatus.EMPTY);
                            return;
                        }
                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                        handleData(voteActivityPo);
                        isFastLoadPage = false;
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        setEmptyViewState(EmptyStatus.LOAD_FAILED);
                    }

                    @Override
                    public void onLoading() {
                        // Only the first load covers the page with the loading screen, so a reload
                        // after a vote keeps the content visible until the response arrives; an
                        // error still switches to the failure screen in both cases.
                        if (isFastLoadPage) {
                            setEmptyViewState(EmptyStatus.LOADING);
                        }
                    }
                });
    }

    /**
     * 上拉加载更多评论
     *
     * @param pageIndex
     */
    private void loadCommentData(final int pageIndex) {
        // isLoading becomes true in onLoading rather than here, so overlapping requests are
        // blocked only after the request manager has reported loading.
        if (isLoading) {
            return;
        }

        VoteCommentsParams params = new VoteCommentsParams(activityCode, pageIndex);
        RequestManager.getInstance().post(BusinessApi.Vote.commentListUrl, params.toJsonString(),
                VoteCommentsPo.class, new RequestListener<VoteCommentsPo>() {
                    @Override
                    public void onSuccess(VoteCommentsPo voteComments) {
                        isLoading = false;

                        if (voteComments != null) {
                            // The section title shows the server's total comment count, not the
                            // number of comments loaded so far.
                            mCommentCount.setText(String.format("评论（%1$s）", voteComments.totalCount));
                            mAdapter.addComments(voteComments.comments, false);
                            // nextPage and hasMore drive the scroll listener, which requests
                            // nextPage for as long as hasMore is true.
                            mCurrentPage = voteComments.nextPage;
                            mHasMore = voteComments.hasMore;
                            // Once no pages remain, the end footer takes the place of the
                            // load-more footer.
                            if (!mHasMore) {
                                ListViewUtil.removeFooterViews(mCommentListView, mLoadMoreView, mBottomView);
                                mCommentListView.addFooterView(mBottomView);
                            }
                            LoginDialogUtil.setListViewHeight(mCommentListView);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        isLoading = false;
                    }

                    @Override
                    public void onLoading() {
                        isLoading = true;
                        // Page 1 gets no load-more footer, because it is requested together with
                        // the page's first content.
                        if (mCurrentPage != 1) {
                            ListViewUtil.removeFooterViews(mCommentListView, mLoadMoreView, mBottomView);
                            mCommentListView.addFooterView(mLoadMoreView);
                        }
                    }
                });
    }

    /**
     * Every call first hides the scroll view and shows the empty view, and only LOAD_SUCCESS shows
     * the content again. The failure and empty states also clear the comments and hide the bottom
     * user bar.
     */
    private void setEmptyViewState(EmptyStatus emptyStatus) {
        mNestedScrollView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        switch (emptyStatus) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mEmptyView.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.VISIBLE);
                mVoteUserBottomView.setVisibility(VISIBLE);
                break;
            case LOAD_FAILED:
                mVoteUserBottomView.setVisibility(GONE);
                mAdapter.clearComments();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry resets paging and sets isFastLoadPage, so the retried load
                        // shows the loading screen and fetches comments from handleData.
                        isFastLoadPage = true;
                        mHasMore = false;
                        mCurrentPage = 1;
                        loadData();
                    }
                });
                break;
            case EMPTY:
                mVoteUserBottomView.setVisibility(GONE);
                mAdapter.clearComments();
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.empty_content);
                mEmptyView.hideLoading();
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setContent(R.string.vote_detail_empty);
                mEmptyView.setSubContent("");
                break;
        }
    }
}
