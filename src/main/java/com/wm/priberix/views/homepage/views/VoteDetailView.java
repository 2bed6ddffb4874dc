/*
 * Shows one voting activity as a card: a countdown, a betting and jackpot line, and either a
 * two-sided "PK" layout or a list of options to pick from. setData is the entry point. It stores
 * the activity and listener, starts the timer and chooses the layout from the option count. Taps
 * on a side or a row go through a login gate and the supportSelectedOption check, then reach
 * submitVote, which posts the vote. A successful response replaces the shared activity field and
 * is handed to the listener. A failed one redraws the options from the activity that is still
 * stored.
 */
package com.wm.priberix.views.homepage.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.df.lib.ui.toast.ToastUtils;
import com.df.lib.ui.widget.DMLottieAnimationView;
import com.priberix.framework.R;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DateUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.KeyValueCache;
import com.wm.priberix.business.dto.homepage.VoteActivityPo;
import com.wm.priberix.business.dto.homepage.VoteOptionInfo;
import com.wm.priberix.business.dto.homepage.VotePo;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.home.VoteParams;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.business.util.ViewAnimUtils;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.dialog.StartupCouponDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sizes and rebinding rely on the constructor finishing first: the three-argument constructor
 * inflates and binds the views before any setData call can touch the bound fields.
 */
public class VoteDetailView extends LinearLayout {




    @BindView(R.id.vote_content_tittle_image)
    ImageView mVoteContentTittleImage;
    @BindView(R.id.vote_time)
    TextView mVoteTime;
    @BindView(R.id.vote_day)
    TextView mVoteDay;

    @BindView(R.id.vote_content_left)
    RelativeLayout mVoteContentLeft;
    @BindView(R.id.vote_content_left_image)
    NetImageView mVoteContentLeftImage;
    @BindView(R.id.vote_content_left_votes)
    TextView mVoteContentLeftVotes;
    @BindView(R.id.vote_content_left_content)
    TextView mVoteContentLeftContent;


    @BindView(R.id.vote_content_pk_image)
    ImageView mVoteContentPkImage;
    @BindView(R.id.vote_content_pk_desc)
    TextView mVoteContentPkDesc;

    @BindView(R.id.vote_content_right)
    RelativeLayout mVoteContentRight;
    @BindView(R.id.vote_content_right_image)
    NetImageView mVoteContentRightImage;
    @BindView(R.id.vote_content_right_votes)
    TextView mVoteContentRightVotes;
    @BindView(R.id.vote_content_right_content)
    TextView mVoteContentRightContent;

    @BindView(R.id.vote_content_support_left_title)
    ImageView mVoteContentSupportLeftTitle;
    @BindView(R.id.vote_content_support_right_title)
    ImageView mVoteContentSupportRightTitle;

    @BindView(R.id.vote_skill_effect_left)
    LottieAnimationView lottieLeftFist;
    @BindView(R.id.vote_skill_effect_right)
    LottieAnimationView lottieRightFist;


    @BindView(R.id.vote_plus_one_left)
    ImageView mVotePlusOneLeft;
    @BindView(R.id.vote_plus_one_right)
    ImageView mVotePlusOneRight;

    @BindView(R.id.vote_skill_boom)
    DMLottieAnimationView mLottieBomb;
    @BindView(R.id.vote_play_times_left)
    TextView mVotePlayTimesLeft;
    @BindView(R.id.vote_play_times_right)
    TextView mVotePlayTimesRight;
    @BindView(R.id.vote_content_subtitle)
    TextView mVoteContentSubtitle;
    @BindView(R.id.vote_content_right_title)
    TextView mVoteContentRightTitle;


    @BindView(R.id.ll_count_down)
    LinearLayout mLlCountDown;

    @BindView(R.id.vote_two_choice_one)
    RelativeLayout mVoteTwoChooseOne;
    @BindView(R.id.vote_multple_choice_one)
    LinearLayout mVoteMultipleChooseOne;
    @BindView(R.id.vote_partition_line)
    View mVotePartitionLine;
    @BindView(R.id.vote_fist_left)
    ImageView mIvFistLeft;
    @BindView(R.id.vote_fist_right)
    ImageView mIvFistRight;
    @BindView(R.id.vote_rl_fist_left)
    RelativeLayout mRlFistLeft;
    @BindView(R.id.vote_rl_fist_right)
    RelativeLayout mRlFistRight;


    /******** Data **********/

    private int imageHeight;    // 投票图片的高
    private int imageWidth;     // 投票图片的宽

    /**
     * Told about the new activity after each vote the server accepts. It may be null, in which
     * case the update is only kept locally.
     */
    private VoteUpdateListener listener;
    /**
     * The single running timer. It is cancelled before a new one starts, so repeated setData calls
     * never leave two timers writing to the same text views.
     */
    private CountDownTimer countDownTimer;
    /**
     * Starts as activity.countdownTime, then startCountDown overwrites it with the time still left
     * once the delay since activity.systemTime is removed.
     */
    private long countdownMillis; // 倒计时时长
    /**
     * Corner radius of 8dp in pixels, applied to both option images.
     */
    private int cornerRadius;
    /**
     * Last response body from the vote request, kept so the reward dialog can read it.
     */
    private VotePo votePo;




    /**
     * Index into activity.options of the option being voted for. It is set just before
     * supportSelectedOption runs: 0 or 1 for the two sides, or a row index in the list layout.
     */
    private int selectedOption;
    /**
     * Rows of the list layout in the same order as activity.options. highlightOption walks this
     * list by index, so it is cleared whenever the rows are rebuilt.
     */
    private ArrayList<View> optionViews;
    /**
     * Current activity data that every binding method reads. A successful vote replaces it with
     * the server's updated copy.
     */
    private VoteActivityPo activity;


    public VoteDetailView(Context context) {
        this(context, null);
    }

    public VoteDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    // 初始化UI元素
    private void initViews() {
        // Inflating with this as root attaches the layout directly; ButterKnife then fills every
        // @BindView field, which must happen before adjustImageSizes reads them.
        View view = View.inflate(getContext(), R.layout.view_vote_detail, this);
        ButterKnife.bind(this, view);
        // Each card gets half of the width ScreenDimens returns for 45dp, and its height comes
        // from proportionalLength(165, 190, width).
        int imgPadding = ScreenDimens.getInstance().subtractDp(45);
        imageWidth = imgPadding / 2;
        imageHeight = ScreenDimens.getInstance().proportionalLength(165, 190, imageWidth);
        cornerRadius = AndroidUtil.dp2px(getContext(), 8);
        optionViews = new ArrayList<View>();
    }

    public VoteDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run before adjustImageSizes, because the latter reads bound views and the
        // computed width and height.
        setOrientation(VERTICAL);
        initViews();
        adjustImageSizes();
    }

    private void adjustImageSizes() {
        // The casts require the side containers and the two images to sit inside RelativeLayouts
        // in view_vote_detail; otherwise this throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVoteContentLeft.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        mVoteContentLeft.setLayoutParams(params);

        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) mVoteContentLeftImage.getLayoutParams();
        imgParams.width = imageWidth;
        imgParams.height = imageHeight;
        mVoteContentLeftImage.setLayoutParams(imgParams);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mVoteContentRight.getLayoutParams();
        params2.width = imageWidth;
        params2.height = imageHeight;
        mVoteContentRight.setLayoutParams(params2);

        RelativeLayout.LayoutParams params2Img = (RelativeLayout.LayoutParams) mVoteContentRightImage.getLayoutParams();
        params2Img.width = imageWidth;
        params2Img.height = imageHeight;
        mVoteContentRightImage.setLayoutParams(params2Img);
    }

    /**
     * Binds a whole activity; calling it again with new data rebinds everything and restarts the
     * countdown from the new activity's values.
     */
    public void setData(VoteActivityPo vote, VoteUpdateListener listener) {
        this.activity = vote;
        this.listener = listener;
        mVoteContentRightTitle.setText(vote.subtitle);
        mVoteContentSubtitle.setText(buildBetAmountText(vote.bettingAmount));
        // The jackpot line is shown only when the amount is non-zero and a formatted string
        // exists; otherwise it is cleared so stale text from an earlier bind does not remain.
        if (vote.jackpot != 0 && !TextUtils.isEmpty(vote.jackpotFormat)) {
            mVoteContentPkDesc.setText(buildJackpotText(vote.jackpotFormat));
        } else {
            mVoteContentPkDesc.setText("");
        }
        countdownMillis = activity.countdownTime;
        startCountDown();
        showOptions(vote.options);
    }


    /**
     * Exactly two options select the side-by-side layout. Any other count, including zero, one or
     * three and more, uses the list. A null list hides both layouts.
     */
    private void showOptions(List<VoteOptionInfo> options) {
        if (options != null) {
            if (options.size() == 2) {
                mVoteTwoChooseOne.setVisibility(VISIBLE);
                mVoteMultipleChooseOne.setVisibility(GONE);
                bindTwoChoiceView();
            } else {
                mVoteTwoChooseOne.setVisibility(GONE);
                mVoteMultipleChooseOne.setVisibility(VISIBLE);
                setupMultipleChoice(options);
            }
        } else {
            mVoteTwoChooseOne.setVisibility(GONE);
            mVoteMultipleChooseOne.setVisibility(GONE);
        }
    }

    private void startCountDown() {
        // Cancelling first means a rebind replaces the old timer instead of adding a second one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Remaining time is the server countdown minus the time passed since activity.systemTime.
        // For example, 3,600,000 ms with systemTime 10 s ago leaves 3,590,000 ms; a zero countdown
        // or a non-positive result shows 00:00:00 and starts no timer.
        long now = System.currentTimeMillis();
        if (countdownMillis == 0 || countdownMillis - (now - activity.systemTime) <= 0) {
            mVoteDay.setVisibility(GONE);
            mVoteTime.setText("00:00:00");
            return;
        }
        countdownMillis = countdownMillis - (now - activity.systemTime);
        // Ticks once per second; each tick redraws the day label and the time string from the
        // milliseconds left.
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 天
                if (DateUtil.formatLongToDay(Long.valueOf(millisUntilFinished)) == 0) {
                    mVoteDay.setVisibility(GONE);
                } else {
                    mVoteDay.setVisibility(VISIBLE);
                    mVoteDay.setText(DateUtil.formatLongToDay(Long.valueOf(millisUntilFinished)) + "天");
                }
                mVoteTime.setText(DateUtil.formatLongToTimeStr(Long.valueOf(millisUntilFinished)));

            }

            @Override
            public void onFinish() {
                // Only the time text is reset here; the day label keeps whatever the last tick
                // set.
                mVoteTime.setText("00:00:00");
            }
        };
        countDownTimer.start();
    }


    /**
     * Stops the ticks without touching the text; setData starts a fresh timer again.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Reads options 0 and 1 from activity as the left and right sides, so it relies on showOptions
     * having checked that there are exactly two.
     */
    private void bindTwoChoiceView() {
        mVoteContentTittleImage.setImageDrawable(getResources().getDrawable(R.drawable.home_vote_cube));
        // The partition line appears only when the activity has comments to separate from.
        if (activity.comments == null || activity.comments.size() == 0) {
            mVotePartitionLine.setVisibility(GONE);
        } else {
            mVotePartitionLine.setVisibility(VISIBLE);
        }
        VoteOptionInfo leftOption = activity.options.get(0);
        mVoteContentLeftImage.setCornersRadius(cornerRadius);
        mVoteContentLeftImage.setImageUrl(leftOption.bgUrl, imageWidth, imageHeight);
        mVoteContentLeftContent.setText(leftOption.content);
        // Vote totals are written only when the activity allows them to be shown; otherwise the
        // label is emptied so a previous bind's count does not linger.
        if (activity.showOptionSupportCount) {
            mVoteContentLeftVotes.setText(String.format("%1$s票", leftOption.formatBallots));
        } else {
            mVoteContentLeftVotes.setText("");
        }


        VoteOptionInfo rightOption = activity.options.get(1);
        mVoteContentRightImage.setCornersRadius(cornerRadius);
        mVoteContentRightImage.setImageUrl(rightOption.bgUrl, imageWidth, imageHeight);
        mVoteContentRightContent.setText(rightOption.content);
        if (activity.showOptionSupportCount) {
            mVoteContentRightVotes.setText(String.format("%1$s票", rightOption.formatBallots));
        } else {
            mVoteContentRightVotes.setText("");
        }


        // Records the user's vote count for this activity in the shared KeyValueCache before the
        // sides are styled.
        KeyValueCache cache = KeyValueCache.getInstance();
        cache.lastUpdated = activity.userPlayTimes;
        // Four states come from activity.choice. With no choice, both sides stay enabled and
        // coloured. When the choice matches the left or the right code, only that side stays
        // enabled and the other is greyed. Any other value disables and greys both. A disabled
        // container does not deliver its @OnClick, so the user can only add votes to the side
        // already backed.
        if (TextUtils.isEmpty(activity.choice)) {
            mRlFistLeft.setEnabled(true);
            mRlFistRight.setEnabled(true);
            mVotePlayTimesLeft.setVisibility(GONE);
            mVotePlayTimesRight.setVisibility(GONE);
            mVoteContentSupportLeftTitle.setImageDrawable(getResources().getDrawable(R.drawable.home_vote_support_left));
            mVoteContentSupportRightTitle.setImageDrawable(getResources().getDrawable(R.drawable.home_vote_support_right));
            mVoteContentLeftVotes.setBackground(getResources().getDrawable(R.drawable.gradient_ffe128_ff680a_angle_0));
            mVoteContentRightVotes.setBackground(getResources().getDrawable(R.drawable.gradient_49a264_86cfb3_angle_0));
        } else if (activity.choice.equals(leftOption.code)) {
            mRlFistLeft.setEnabled(true);
            mRlFistRight.setEnabled(false);
            mVoteContentSupportLeftTitle.setImageDrawable(getResources().getDrawable(R.drawable.home_vote_support_left));
            mVoteContentSupportRightTitle.setImageDrawable(getResources().getDrawable(R.drawable.home_vote_supported_right));
            mVoteContentLeftVotes.setBackground(getResources().getDrawable(R.drawable.gradient_ffe128_ff680a_angle_0));
            mVoteContentRightVotes.setBackground(getResources().getDrawable(R.drawable.gradient_cccccc_dedede_angle_0));
            // The "supported N votes" label shows only under the chosen side and only when the
            // user has voted at least once.
            if (activity.userPlayTimes > 0) {
                mVotePlayTimesLeft.setVisibility(VISIBLE);
                mVotePlayTimesRight.setVisibility(GONE);
                mVotePlayTimesLeft.setText(String.format("已支持%1$s票", activity.userPlayTimes));
            } else {
                mVotePlayTimesLeft.setVisibility(GONE);
                mVotePlayTimesRight.setVisibility(GONE);
            }
        } else if (activity.choice.equals(rightOption.code)) {
            mRlFistLeft.setEnabled(false);
            mRlFistRight.setEnabled(true);
            mVoteContentSupportLeftTitle.setImageDrawable(getResources().getDrawable(R.drawable.home_vote_supported_right));
            mVoteContentSupportRightTitle.setImageDrawable(getResources().getDrawable(R.drawable.home_vote_support_right));
            mVoteContentLeftVotes.setBackground(getResources().getDrawable(R.drawable.gradient_dedede_cccccc_angle_0));
            mVoteContentRightVotes.setBackground(getResources().getDrawable(R.drawable.gradient_49a264_86cfb3_angle_0));
            if (activity.userPlayTimes > 0) {
                mVotePlayTimesLeft.setVisibility(GONE);
                mVotePlayTimesRight.setVisibility(VISIBLE);
                mVotePlayTimesRight.setText(String.format("已支持%1$s票", activity.userPlayTimes));
            } else {
                mVotePlayTimesLeft.setVisibility(GONE);
                mVotePlayTimesRight.setVisibility(GONE);
            }
        } else {
            mRlFistLeft.setEnabled(false);
            mRlFistRight.setEnabled(false);
            mVotePlayTimesLeft.setVisibility(GONE);
            mVotePlayTimesRight.setVisibility(GONE);
            mVoteContentSupportLeftTitle.setImageDrawable(getResources().getDrawable(R.drawable.home_vote_supported_right));
            mVoteContentSupportRightTitle.setImageDrawable(getResources().getDrawable(R.drawable.home_vote_supported_right));
            mVoteContentLeftVotes.setBackground(getResources().getDrawable(R.drawable.gradient_dedede_cccccc_angle_0));
            mVoteContentRightVotes.setBackground(getResources().getDrawable(R.drawable.gradient_cccccc_dedede_angle_0));
        }
    }

    /**
     * Clearing before building keeps optionViews and the container's children in step when the
     * same view is rebound after a vote or an error.
     */
    private void setupMultipleChoice(List<VoteOptionInfo> options) {
        resetMultipleChoiceViews();
        buildMultipleChoiceOptions(options);
    }

    private void buildMultipleChoiceOptions(List<VoteOptionInfo> options) {
        // The loop bound comes from activity.options while rows read the options argument; both
        // callers pass activity.options, so the two lists are the same.
        for (int i = 0; i < activity.options.size(); i++) {
            View optionView = LayoutInflater.from(getContext()).inflate(R.layout.item_multiple_choice, mVoteMultipleChooseOne, false);
            mVoteMultipleChooseOne.addView(optionView);
            optionViews.add(optionView);

            TextView txtContent = optionView.findViewById(R.id.item_vote_multiple_content);
            TextView txtPlusOne = optionView.findViewById(R.id.item_vote_plus_one);
            final LinearLayout checkLayout = optionView.findViewById(R.id.checked_layout);
            // After a choice exists, text is no longer centred, to leave room for the check mark
            // and the "+N" count. Only the chosen row stays enabled and shows the check, while the
            // rest are greyed and disabled so they take no clicks.
            if (!TextUtils.isEmpty(activity.choice)) {
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) txtContent.getLayoutParams();
                contentParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                txtContent.setLayoutParams(contentParams);
                txtPlusOne.setText("+" + activity.userPlayTimes);
                if (options.get(i).code.equals(activity.choice)) {
                    optionView.setEnabled(true);
                    checkLayout.setVisibility(VISIBLE);
                    txtContent.setTextColor(getContext().getResources().getColor(R.color.color_222222));
                } else {
                    optionView.setEnabled(false);
                    checkLayout.setVisibility(GONE);
                    txtContent.setTextColor(getContext().getResources().getColor(R.color.color_cccccc));
                }
            } else {
                // With no choice yet, every row is centred, unchecked and clickable.
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) txtContent.getLayoutParams();
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                txtContent.setLayoutParams(contentParams);
                checkLayout.setVisibility(GONE);
                optionView.setEnabled(true);
                txtContent.setTextColor(getContext().getResources().getColor(R.color.color_222222));
            }
            txtContent.setText(options.get(i).content);
            // A final copy of the loop index is needed so each click listener remembers its own
            // row.
            final int optionIndex = i;
            optionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a logged-in user the tap does nothing further; the check mark and
                    // highlight are only applied after this gate.
                    if (!UserGate.requireLogin(getContext(), Main.getInstance().getGANavigator())) {
                        return;
                    }
                    // The check and highlight are shown at once, before the request. If the vote
                    // fails, onError rebuilds the rows from activity, which removes this state
                    // again.
                    checkLayout.setVisibility(VISIBLE);
                    highlightOption(optionViews, optionIndex);
                    if (UserGate.requireLogin(getContext(), Main.getInstance().getGANavigator())) {
                        selectedOption = optionIndex;
                        supportSelectedOption();
                    }
                }
            });
        }
    }

    private void resetMultipleChoiceViews() {
        // The list background depends on whether the user has voted, using one drawable before a
        // choice and another after.
        mVoteContentTittleImage.setImageDrawable(getResources().getDrawable(R.drawable.home_vote_multip_title));
        if (!TextUtils.isEmpty(activity.choice)) {
            mVoteMultipleChooseOne.setBackground(getResources().getDrawable(R.drawable.common_f8f8f8_8));
        } else {
            mVoteMultipleChooseOne.setBackground(getResources().getDrawable(R.drawable.common_f5f5f5_8));
        }
        // Drops the rows from the last bind so no duplicates appear and the indexes in optionViews
        // again match activity.options.
        mVoteMultipleChooseOne.removeAllViews();
        optionViews.clear();
    }

    /**
     * Sends the vote for activity.options[selectedOption] together with the current store and user
     * ids. The parameters are wrapped by ApiClientRequestParams under the "/vote/vote" path before
     * the POST.
     */
    private void submitVote() {
        String venderId = StoreManager.getInstance().getCurrentMappingVenderId();
        String userId = UserManager.getInstance().getUserInfo().id;
        VoteOptionInfo option = activity.options.get(selectedOption);
        VoteParams params = new VoteParams(activity.activityCode, option.code, userId, venderId);
        Map<String, String> requestParams = ApiClientRequestParams.getClientRequestParam(getContext(), "/vote/vote", params);
        // Runs with three outcomes: success updates the data and may show rewards, an error
        // restores the options, and loading does nothing.
        RequestManager.getInstance().post(Api.URLS.SHOW_VISION, requestParams, VotePo.class, new RequestListener<VotePo>() {
            @Override
            public void onSuccess(VotePo votePo) {
                VoteDetailView.this.votePo = votePo;
                // Only a response that carries voteOngoingResponse replaces activity and is passed
                // to the listener; the view itself is not rebound here.
                if (VoteDetailView.this.votePo != null && VoteDetailView.this.votePo.voteOngoingResponse != null) {
                    // 投票成功
                    activity = VoteDetailView.this.votePo.voteOngoingResponse;
                    if (listener != null) {
                        listener.onVoteUpdated(activity);
                    }
                }
                // The coupon dialog opens only when the reward holds at least one coupon.
                if (VoteDetailView.this.votePo != null &&
                        VoteDetailView.this.votePo.voteReward != null &&
                        VoteDetailView.this.votePo.voteReward.couponVOList != null &&
                        VoteDetailView.this.votePo.voteReward.couponVOList.size() != 0) {

                    StartupCouponDialog startupCouponDialog = new StartupCouponDialog(getContext());
                    startupCouponDialog.setCoupon(VoteDetailView.this.votePo.voteReward);
                    startupCouponDialog.show();
                }
                if (votePo != null) {
                    ToastUtils.showSuccess(getContext(), votePo.result, 0);
                }
            }

            @Override
            public void onError(String code, String message) {
                // 投票失败
                if (activity != null) {
                    // Rebinding from the unchanged activity undoes the check mark and highlight
                    // that the list layout applied before sending.
                    showOptions(activity.options);
                }
                ToastUtils.showError(getContext(), message, 0);
            }

            @Override
            public void onLoading() {

            }
        });


    }

    /**
     * Gate, animation, index, then submit. The animation plays before supportSelectedOption
     * decides whether a request is sent.
     */
    @OnClick(R.id.vote_rl_fist_left)
    public void onClickSupportLeft() {
        if (!UserGate.requireLogin(getContext(), Main.getInstance().getGANavigator())) {
            return;
        }
        playLeftFistAnimation();
        selectedOption = 0;
        supportSelectedOption();
    }

    /**
     * Mirror of the left handler for option 1.
     */
    @OnClick(R.id.vote_rl_fist_right)
    public void onClickSupportRight() {
        if (!UserGate.requireLogin(getContext(), Main.getInstance().getGANavigator())) {
            return;
        }
        playRightFistAnimation();
        selectedOption = 1;
        supportSelectedOption();
    }

    /**
     * Pulses the left title and fist, floats the "+1" image, and plays the left Lottie fist once
     * while hiding the right one; a repeat count of zero means a single play.
     */
    private void playLeftFistAnimation() {
        ViewAnimUtils.playDoubleScale(mVoteContentSupportLeftTitle, mIvFistLeft);
        ViewAnimUtils.playTranslateFade(mVotePlusOneLeft);
        lottieLeftFist.setVisibility(VISIBLE);
        lottieRightFist.setVisibility(GONE);
        lottieLeftFist.setRepeatCount(0);
        lottieLeftFist.playAnimation();
        // Each call replaces any earlier listener with a new one. The end handler hides the
        // fist and plays the shared burst plus the PK bounce.
        lottieLeftFist.removeAllAnimatorListeners();
        lottieLeftFist.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lottieLeftFist.setVisibility(GONE);
                mLottieBomb.setVisibility(VISIBLE);
                mLottieBomb.setRepeatCount(0);
                mLottieBomb.playAnimation();
                ViewAnimUtils.playScaleBounce(mVoteContentPkImage);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * Mirror of playLeftFistAnimation for the right side. On finishing, it hides the right fist,
     * plays the shared burst once and bounces the PK image.
     */
    private void playRightFistAnimation() {
        ViewAnimUtils.playDoubleScale(mVoteContentSupportRightTitle, mIvFistRight);
        ViewAnimUtils.playTranslateFade(mVotePlusOneRight);
        lottieLeftFist.setVisibility(GONE);
        lottieRightFist.setVisibility(VISIBLE);
        lottieRightFist.setRepeatCount(0);
        lottieRightFist.playAnimation();
        // Listeners are cleared before adding, so repeated taps leave exactly one end handler on
        // this animation.
        lottieRightFist.removeAllAnimatorListeners();
        lottieRightFist.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lottieRightFist.setVisibility(GONE);
                mLottieBomb.setVisibility(VISIBLE);
                mLottieBomb.setRepeatCount(0);
                mLottieBomb.playAnimation();
                ViewAnimUtils.playScaleBounce(mVoteContentPkImage);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Logs the support click every time, even when no request follows. Fewer than two options
     * stops here, so a single-option list never submits.
     */
    private void supportSelectedOption() {
        BuryPointApi.onElementClick("", "kandian_vote_support", "支持");
        if (activity.options == null || activity.options.size() < 2) {
            return;
        }
        VoteOptionInfo option = activity.options.get(selectedOption);
        boolean valid = false;
        // A vote is sent when the user has no choice yet or picks the same code again. For
        // example, with choice "A", tapping the option coded "B" sends nothing.
        if (TextUtils.isEmpty(activity.choice)) {
            valid = true;
        } else {
            valid = activity.choice.equals(option.code);
        }
        if (valid) {
            submitVote();
        }
    }

    /**
     * Colours the picked row dark and the others grey. It then slides every row's text, chosen or
     * not, to its current left edge minus 10dp.
     */
    private void highlightOption(ArrayList<View> options, int highlightIndex) {
        for (int i = 0; i < options.size(); i++) {
            TextView txtContent = options.get(i).findViewById(R.id.item_vote_multiple_content);
            if (i == highlightIndex) {
                txtContent.setTextColor(getContext().getResources().getColor(R.color.color_222222));
            } else {
                txtContent.setTextColor(getContext().getResources().getColor(R.color.color_cccccc));
            }
            ViewAnimUtils.slideTextX(txtContent, txtContent.getLeft() - CommonUtils2.dip2px(getContext(), 10f));
        }

    }


    private SpannableStringBuilder buildBetAmountText(long amount) {
        // With amount 20 the text is "一票20积分". The span runs from just after "票" (index 2) to
        // length minus 2 (index 4), so only "20" is coloured orange.
        String text = String.format("一票%1$s积分", amount);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#f46c18")), text.indexOf("票") + 1, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    private SpannableStringBuilder buildJackpotText(String jackpot) {
        // With "1000" the text is "瓜分奖池1000积分," of length 11. The span runs from 4 to 8, so only
        // "1000" is coloured, and because it is inclusive at the start, text inserted there later
        // would take the colour too.
        String text = String.format("瓜分奖池%1$s积分,", jackpot);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#f46c18")), 4, text.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }


    /**
     * Receives the server's updated activity after an accepted vote, so the owner can store or
     * redisplay it.
     */
    public interface VoteUpdateListener {
        void onVoteUpdated(VoteActivityPo vote);
    }
}
