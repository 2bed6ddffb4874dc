/*
 * Shows one entry of a vote history list: a header with title, rule and period, the embedded
 * VoteHistoryDetailView showing the result, and up to two comment previews. The constructor
 * inflates and binds the layout, sets the shadow view's margins and background, and wires clicks
 * on the detail card and the "more" label to openDetailPage. setData stores the activity that
 * openDetailPage later serializes, so it must run before those clicks are meaningful.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.VoteActivityPo;
import com.wm.priberix.business.dto.homepage.VoteCommentInfo;
import com.wm.priberix.business.util.JsonUtil;
import com.wm.priberix.pages.main.Main;

import java.util.List;

public class VoteHistoryItemView extends LinearLayout {

    @BindView(R.id.vote_title)
    TextView mVoteTitle;
    @BindView(R.id.vote_subtitle)
    TextView mVoteSubtitle;
    @BindView(R.id.vote_periods)
    TextView mVotePeriods;

    @BindView(R.id.vote_shadow)
    View mShadowView;

    @BindView(R.id.vote_history_detail_view)
    VoteHistoryDetailView mVoteHistoryDetailView;

    @BindView(R.id.vote_content_comment_count)
    TextView mVoteContentCommentCount;
    @BindView(R.id.vote_content_comment_one)
    TextView mVoteContentCommentOne;
    @BindView(R.id.vote_content_comment_two)
    TextView mVoteContentCommentTwo;
    @BindView(R.id.vote_content_comment_more)
    TextView mVoteContentCommentMore;

    /**
     * Shared between setData and the click handlers; it is read at click time, so it reflects the
     * most recent setData call.
     */
    private VoteActivityPo activity;

    public VoteHistoryItemView(Context context) {
        this(context, null);
    }

    public VoteHistoryItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteHistoryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        initView();
    }

    /**
     * Public, but the constructor already calls it. A second call would inflate another copy of
     * the layout into this view.
     */
    public void initView() {
        inflate(getContext(), R.layout.layout_vote_history_item, this);
        ButterKnife.bind(this, this);

        initShadow();

        mVoteHistoryDetailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });
        mVoteContentCommentMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });
    }

    /**
     * Passes the whole activity as JSON in a query parameter of an app route. Navigation is
     * skipped when serialization produces an empty string.
     */
    private void openDetailPage() {
        String data = JsonUtil.getInstance().toJson(activity);
        if (!TextUtils.isEmpty(data)) {
            String openUrl = "app://DMVoteHistoryDetailPage?jsonVoteActivityPo=" + data;
            Main.getInstance().getGANavigator().forward(openUrl);
        }
    }

    private void initShadow() {
        // The cast requires the shadow view's parent in the layout to be a FrameLayout. The 5 dp
        // side margins are converted to pixels for the current screen density.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mShadowView.getLayoutParams();
        lp.leftMargin = AndroidUtil.dp2px(getContext(), 5);
        lp.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        mShadowView.setLayoutParams(lp);

        mShadowView.setBackground(getResources().getDrawable(R.drawable.halfradius_onlybottom_wihte));
    }

    public void setData(VoteActivityPo activity) {
        this.activity = activity;

        mVoteTitle.setText(activity.mainTitle);
        mVoteSubtitle.setText(activity.winnerRule);
        mVotePeriods.setText(activity.periods);
        mVoteHistoryDetailView.setData(activity);

        // A count of zero hides the label. Any other count shows it, for example "评论（3）" for three
        // comments.
        if (activity.commentCount == 0) {
            mVoteContentCommentCount.setVisibility(GONE);
        } else {
            mVoteContentCommentCount.setVisibility(VISIBLE);
            mVoteContentCommentCount.setText(String.format("评论（%1$s）", activity.commentCount));
        }
        bindComments(activity.comments);
    }

    private void bindComments(List<VoteCommentInfo> comments) {
        // A null or empty list hides all three comment views, including the "more" label.
        if (comments == null || comments.isEmpty()) {
            mVoteContentCommentOne.setVisibility(GONE);
            mVoteContentCommentTwo.setVisibility(GONE);
            mVoteContentCommentMore.setVisibility(GONE);
            return;
        }

        // With one comment, only the first line and the "more" label are visible. With two or
        // more, the first two are shown and any beyond the second are not shown in this view.
        if (comments.size() == 1) {
            mVoteContentCommentOne.setVisibility(VISIBLE);
            mVoteContentCommentTwo.setVisibility(GONE);
            mVoteContentCommentMore.setVisibility(VISIBLE);

            mVoteContentCommentOne.setText(buildCommentText(comments.get(0).userName, comments.get(0).comment));
        } else {
            mVoteContentCommentOne.setVisibility(VISIBLE);
            mVoteContentCommentTwo.setVisibility(VISIBLE);
            mVoteContentCommentMore.setVisibility(VISIBLE);

            mVoteContentCommentOne.setText(buildCommentText(comments.get(0).userName, comments.get(0).comment));
            mVoteContentCommentTwo.setText(buildCommentText(comments.get(1).userName, comments.get(1).comment));
        }
    }

    /**
     * The color span runs from 0 to userName.length() + 1, covering the name and the full-width
     * colon appended after it. For "Ann" it colors "Ann：" and leaves the comment text uncolored.
     */
    private SpannableStringBuilder buildCommentText(String userName, String comment) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(userName);
        ssb.append("：");
        ssb.append(comment);

        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f46c18")), 0, userName.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ssb;
    }
}
