/*
 * Shows a voting activity as a home-page floor: a header with title, rule text and an optional
 * history link, then a detail panel, a user panel and up to two comment previews, all inside the
 * base list item's content area. setData takes the first sub-config's vote activity into the
 * voteActivity field and binds it. The detail and user panels report changes back through
 * listeners that patch that same object and bind again. The floor starts hidden and becomes
 * visible once showComments runs, which every bind reaches. Comment and detail clicks open
 * voteActivity.resource, so they follow the latest patched data.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.dto.homepage.VoteActivityPo;
import com.wm.priberix.business.dto.homepage.VoteCommentInfo;
import com.wm.priberix.business.util.PageNavigator;
import com.wm.priberix.pages.member.view.VoteUserView;
import com.wm.priberix.views.homepage.views.VoteDetailView;

import java.util.ArrayList;
import java.util.List;

public class HomePageListItemVoteFloor extends HomePageListItemView {

    @BindView(R.id.vote_title_view)
    RelativeLayout mVoteTitleView;
    @BindView(R.id.vote_header_title)
    TextView mVoteHeaderTitle;
    @BindView(R.id.vote_header_subtitle)
    TextView mVoteHeaderSubtitle;
    @BindView(R.id.vote_header_history)
    RelativeLayout mVoteHeaderHistory;
    @BindView(R.id.vote_content_view)
    FrameLayout mVoteContentView;
    @BindView(R.id.shadow_view)
    View mShadowView;
    @BindView(R.id.vote_detail_view)
    VoteDetailView mVoteDetailView;
    @BindView(R.id.vote_user_view)
    VoteUserView mVoteUserView;
    @BindView(R.id.vote_content_comment_one)
    TextView mVoteContentCommentOne;
    @BindView(R.id.vote_content_comment_two)
    TextView mVoteContentCommentTwo;
    @BindView(R.id.vote_content_comment_more)
    LinearLayout mVoteContentCommentMore;
    @BindView(R.id.vote_ll_comment)
    LinearLayout mVoteLlComment;

    /**
     * Current activity shared by the bind logic, click handlers and update listeners; setData
     * replaces it and listener callbacks mutate it in place.
     */
    private VoteActivityPo voteActivity;
    private IndexConfigPo voteConfig;
    /**
     * Set only when the bound activity has showOverVote; otherwise the history row is hidden and
     * this keeps any earlier url.
     */
    private String historyUrl;

    public HomePageListItemVoteFloor(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 阴影影实现
     */
    private void initShadow() {
        // Gives the shadow 5 dp side insets; the cast requires the shadow's parent to be a
        // FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(layoutParams);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.bg_shadow_gray_rectangle));
    }

    /**
     * Needs voteConfig set. The title sits groupFeature.margin dp from the top and the content
     * 50 dp below that. For example, a margin of 8 puts the title at 8 dp and the content at 58
     * dp. Without a groupFeature both use 0, so the content sits at 50 dp.
     */
    private void updateTitleMargin() {
        int showOverVersionMargin = 0;
        GroupFeaturePo groupFeature = voteConfig.groupFeature;
        if (groupFeature != null) {
            showOverVersionMargin = groupFeature.margin;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVoteTitleView.getLayoutParams();
        layoutParams.topMargin = AndroidUtil.dp2px(getContext(), showOverVersionMargin);
        mVoteTitleView.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) mVoteContentView.getLayoutParams();
        contentLayoutParams.topMargin = AndroidUtil.dp2px(getContext(), showOverVersionMargin + 50);
        mVoteContentView.setLayoutParams(contentLayoutParams);
    }

    /**
     * Hides the base class's content and title areas; used as the starting state and whenever
     * there is no activity to show.
     */
    public void hideBottomViews() {
        contentLayout.setVisibility(GONE);
        titleLayout.setVisibility(GONE);
    }

    /**
     * mVoteDetailView is nulled by the binding's unbind, so the check lets this run after
     * unbinding without a null dereference.
     */
    public void resetVoteDetail() {
        if (mVoteDetailView != null) {
            mVoteDetailView.cancelCountDown();
        }
    }

    public void showBottomViews() {
        contentLayout.setVisibility(VISIBLE);
        titleLayout.setVisibility(VISIBLE);
    }

    @OnClick(R.id.vote_content_comment_more)
    public void onClickCommentMore() {
        if (voteActivity != null) {
            PageNavigator.openResource(voteActivity.resource);
        }
    }

    @OnClick(R.id.vote_header_history)
    public void onClickHistory() {
        // Opens the stored history url and reports the click through BuryPointApi with the url, an
        // element id and a label.
        PageNavigator.openUrl(historyUrl);
        BuryPointApi.onElementClick(historyUrl, "kandian_vote_history", "往期活动");
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    /**
     * voteConfig must be non-null. Only the first sub-config is used, and a non-empty resource on
     * it overrides the activity's own resource, so later clicks open that one. With no sub-configs
     * or no activity the floor is hidden.
     */
    public void setData(IndexConfigPo voteConfig) {
        this.voteConfig = voteConfig;
        List<IndexConfigPo> subConfigList = voteConfig.subConfigList;
        if (subConfigList != null && subConfigList.size() > 0) {
            voteActivity = subConfigList.get(0).voteAct;
            if (voteActivity != null && !TextUtils.isEmpty(subConfigList.get(0).resource)) {
                voteActivity.resource = subConfigList.get(0).resource;
            }
            if (voteActivity != null) {
                // Margins are set before binding, so the title and content are already at their
                // offsets when showComments makes the floor visible.
                updateTitleMargin();
                bindVoteActivity(voteActivity);
            } else {
                hideBottomViews();
            }
        } else {
            hideBottomViews();
        }
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // Inflates into the base class's contentLayout, so super.initViews must run first. Binding
        // follows inflation so the lookups find the new views.
        FrameLayout.inflate(context, R.layout.home_page_item_view_vote_floor, contentLayout);
        ButterKnife.bind(this, this);
        initShadow();
        // Starts hidden, so a floor shows nothing until setData binds an activity.
        hideBottomViews();
    }

    /**
     * Reads the voteActivity field for the resource and inside its listeners, so that field must
     * already be set; setData sets it before calling. Each call sets a fresh click listener on the
     * detail panel and passes new listeners to both panels.
     */
    public void bindVoteActivity(VoteActivityPo po) {
        mVoteHeaderTitle.setText(po.mainTitle);
        mVoteHeaderSubtitle.setText(po.winnerRuleContent);

        // The history row and its url depend on showOverVote.
        mVoteHeaderHistory.setVisibility(po.showOverVote ? VISIBLE : GONE);
        if (po.showOverVote) {
            this.historyUrl = po.postActivityUrl;
        }
        mVoteDetailView.setData(po, new VoteDetailView.VoteUpdateListener() {
            @Override
            public void onVoteUpdated(VoteActivityPo po) {
                // A non-null update copies only the options, play, paid amount and jackpot fields
                // onto the current activity. choice is kept unless the update carries a non-empty
                // one. The whole floor is then rebound; a null update hides the floor.
                if (po != null) {
                    voteActivity.options = po.options;
                    voteActivity.canPlay = po.canPlay;
                    voteActivity.paidAmount = po.paidAmount;
                    voteActivity.playTimes = po.playTimes;
                    voteActivity.userPlayTimes = po.userPlayTimes;
                    voteActivity.jackpot = po.jackpot;
                    voteActivity.jackpotFormat = po.jackpotFormat;
                    if (!TextUtils.isEmpty(po.choice)) {
                        voteActivity.choice = po.choice;
                    }
                    bindVoteActivity(voteActivity);
                } else {
                    hideBottomViews();
                }
            }
        });
        mVoteDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voteActivity != null) {
                    PageNavigator.openResource(voteActivity.resource);
                }
            }
        });
        showComments(po.comments);

        mVoteUserView.setData(po, voteActivity.resource, 1);
        mVoteUserView.setCommentListener(new VoteUserView.CommentListener() {

            @Override
            public void onCommentAdded(VoteCommentInfo info) {
                // The list is created if absent and the new comment goes to index 0, so the newest
                // comment takes the first preview slot.
                if (voteActivity.comments == null) {
                    voteActivity.comments = new ArrayList<VoteCommentInfo>();
                }
                voteActivity.comments.add(0, info);
                showComments(voteActivity.comments);
            }
        });
    }

    /**
     * Shows at most the first two comments. With none the comment block is hidden, with one a
     * single line shows, and with two or more two lines plus the "more" row show; for example,
     * three comments show entries 0 and 1 and the more link. Every branch ends by showing the
     * bottom views, which is what makes a bound floor visible.
     */
    private void showComments(List<VoteCommentInfo> comments) {
        if (comments == null || comments.isEmpty()) {
            mVoteLlComment.setVisibility(GONE);
            mVoteContentCommentOne.setVisibility(GONE);
            mVoteContentCommentTwo.setVisibility(GONE);
            mVoteContentCommentMore.setVisibility(GONE);
            showBottomViews();
        } else {
            if (comments.size() == 1) {
                mVoteLlComment.setVisibility(VISIBLE);
                mVoteContentCommentOne.setVisibility(VISIBLE);
                mVoteContentCommentTwo.setVisibility(GONE);
                mVoteContentCommentMore.setVisibility(GONE);
                mVoteContentCommentOne.setText(buildCommentText(comments.get(0).userName, comments.get(0).comment));
                showBottomViews();
            } else {
                mVoteLlComment.setVisibility(VISIBLE);
                mVoteContentCommentOne.setVisibility(VISIBLE);
                mVoteContentCommentTwo.setVisibility(VISIBLE);
                mVoteContentCommentMore.setVisibility(VISIBLE);
                mVoteContentCommentOne.setText(buildCommentText(comments.get(0).userName, comments.get(0).comment));
                mVoteContentCommentTwo.setText(buildCommentText(comments.get(1).userName, comments.get(1).comment));
                showBottomViews();
            }
        }
    }

    /**
     * An empty name and an empty comment each fall back to a fixed default text. The bold span
     * covers the name and the full-width colon after it: for the name "abc" it spans 0 to 4 of
     * "abc：" followed by the comment.
     */
    private SpannableStringBuilder buildCommentText(String name, String comment) {
        if (TextUtils.isEmpty(name)) {
            name = "访客";
        }

        if (TextUtils.isEmpty(comment)) {
            comment = "支持";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        builder.append("：");
        builder.append(comment);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
