/*
 * Renders one finished vote activity as a two-sided result card. The constructor inflates and
 * binds the layout. setData then fills in the titles, a settlement-time line, both options with
 * their ratio rings and winner mark, and a highlighted summary of the user's own votes and earned
 * points. setData stores the activity in a field because bindOptions reads its winner code from
 * there. The date format is built in initView, which all three constructors reach, so it exists
 * before any setData call.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.homepage.VoteActivityPo;
import com.wm.priberix.business.dto.homepage.VoteOptionInfo;
import com.wm.priberix.views.GradientColorCircleProgressView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VoteHistoryDetailView extends LinearLayout {

    @BindView(R.id.vote_title_left)
    TextView mVoteContentLeftTitle;
    @BindView(R.id.vote_title_right_label)
    TextView mVoteContentRightTitle;
    @BindView(R.id.vote_title_subtitle)
    TextView mVoteContentSubtitle;
    @BindView(R.id.vote_content_left_content)
    TextView mVoteContentLeftContent;
    @BindView(R.id.vote_content_left_ratio)
    GradientColorCircleProgressView mVoteContentLeftRatio;
    @BindView(R.id.vote_content_left_remark_winner)
    ImageView mVoteContentLeftRemarkWinner;
    @BindView(R.id.vote_content_right_content)
    TextView mVoteContentRightContent;
    @BindView(R.id.vote_content_right_ratio)
    GradientColorCircleProgressView mVoteContentRightRatio;
    @BindView(R.id.vote_content_right_remark_winner)
    ImageView mVoteContentRightRemarkWinner;

    @BindView(R.id.vote_result_points)
    TextView mVoteResultPoints;

    /**
     * Kept for bindOptions, which compares its winner against the codes of the two options.
     */
    private VoteActivityPo activity;

    /**
     * A month, day, hours and minutes pattern, created once per view and reused on every setData
     * call; it uses the device's default locale.
     */
    private SimpleDateFormat dateFormat;

    public VoteHistoryDetailView(Context context) {
        this(context, null);
    }

    public VoteHistoryDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteHistoryDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_vote_history_detail, this);
        ButterKnife.bind(this, this);

        dateFormat = new SimpleDateFormat("MM月dd HH:mm", Locale.getDefault());
    }

    /**
     * Overwrites every text field on each call, so a reused view shows the new activity. The Date
     * constructor treats settlementTime as epoch milliseconds.
     */
    public void setData(VoteActivityPo activity) {
        this.activity = activity;
        mVoteContentLeftTitle.setText(activity.activityType);
        mVoteContentRightTitle.setText(activity.subtitle);
        String foottitle = String.format("%1$s开奖，瓜分奖池：%2$s积分", dateFormat.format(new Date(activity.settlementTime)), activity.jackpot);
        mVoteContentSubtitle.setText(foottitle);
        bindOptions(activity.options);

        if (activity.showAwardSituation) {
            String votePoints = String.format("您已投%1$s票，得%2$s积分", activity.userPlayTimes, activity.earnPoints);
            SpannableStringBuilder ssb = new SpannableStringBuilder(votePoints);
            // Each span starts one character after the marker that precedes the number and ends at
            // the marker that follows it, so only the number is colored. For "您已投3票，得20积分" the
            // first span covers "3" and the second covers "20". indexOf always finds the first
            // occurrence of each marker.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f46c18")), votePoints.indexOf("投") + 1, votePoints.indexOf("票"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f46c18")), votePoints.indexOf("得") + 1, votePoints.indexOf("积"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mVoteResultPoints.setText(ssb);
        } else {
            // Cleared explicitly so a reused view does not keep the previous activity's summary.
            mVoteResultPoints.setText("");
        }
    }

    private void bindOptions(List<VoteOptionInfo> options) {
        // With fewer than two options the method returns before touching the option views or
        // winner marks, so they keep what an earlier setData put there. When there are more than
        // two options, only the first two are used.
        if (options == null || options.size() < 2) {
            return;
        }

        VoteOptionInfo left = options.get(0);
        mVoteContentLeftContent.setText(left.content);
        mVoteContentLeftRatio.setProgressValue(parseRatio(left.ratio));

        VoteOptionInfo right = options.get(1);
        mVoteContentRightContent.setText(right.content);
        mVoteContentRightRatio.setProgressValue(parseRatio(right.ratio));

        // An empty winner hides both marks. A code equal to the left or right option's code shows
        // only that side's mark. A non-empty code that matches neither option changes no
        // visibility.
        if (TextUtils.isEmpty(activity.winner)) {
            mVoteContentLeftRemarkWinner.setVisibility(GONE);
            mVoteContentRightRemarkWinner.setVisibility(GONE);
        } else if (activity.winner.equals(left.code)) {
            mVoteContentLeftRemarkWinner.setVisibility(VISIBLE);
            mVoteContentRightRemarkWinner.setVisibility(GONE);
            mVoteContentLeftRemarkWinner.setImageResource(R.drawable.img_vote_winmark_right);
        } else if (activity.winner.equals(right.code)) {
            mVoteContentLeftRemarkWinner.setVisibility(GONE);
            mVoteContentRightRemarkWinner.setVisibility(VISIBLE);
            mVoteContentRightRemarkWinner.setImageResource(R.drawable.img_vote_winmark_right);
        }
    }

    /**
     * Converts a fractional ratio string to a whole percentage by truncation, so "0.456" gives 45
     * and "1" gives 100. Null or unparseable input throws inside the try, is caught, and yields 0.
     */
    private int parseRatio(String ratio) {
        try {
            float num = Float.valueOf(ratio);
            return (int) (num * 100);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
