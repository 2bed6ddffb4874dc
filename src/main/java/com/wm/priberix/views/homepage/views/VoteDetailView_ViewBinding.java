/*
 * Wires a VoteDetailView to the child views of an inflated layout and later releases that wiring.
 * The constructor looks up each child by resource id, checks its type, and stores it in the
 * matching field of the target. It also attaches debounced click listeners to the two fist
 * containers, which forward to onClickSupportLeft and onClickSupportRight. Those two clickable
 * views are kept in this object so unbind can detach their listeners. unbind may be called once
 * after construction; it nulls every field it set on the target and drops its own references.
 */
package com.wm.priberix.views.homepage.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.df.lib.ui.widget.DMLottieAnimationView;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class VoteDetailView_ViewBinding implements Unbinder {
    /**
     * Bound view, set in the constructor and nulled by unbind; a null value here means the
     * bindings were already cleared.
     */
    private VoteDetailView target;
    /**
     * Left fist container, held only so unbind can remove its click listener after the target's
     * own field has been cleared.
     */
    private View viewFistLeft;
    private View viewFistRight;

    /**
     * Every lookup here is required: Butter Knife's finder throws if an id is missing from the
     * passed view tree or has the wrong type, and the quoted description names the field in that
     * error. The layout must therefore contain all ids listed below. The target's fields are
     * usable as soon as this returns.
     */
    @UiThread
    public VoteDetailView_ViewBinding(VoteDetailView voteDetailView, View view) {
        this.target = voteDetailView;
        voteDetailView.mVoteContentTittleImage = Utils.findRequiredViewAsType(view, R.id.vote_content_tittle_image, "field 'mVoteContentTittleImage'", ImageView.class);
        voteDetailView.mVoteContentRightTitle = Utils.findRequiredViewAsType(view, R.id.vote_content_right_title, "field 'mVoteContentRightTitle'", TextView.class);
        voteDetailView.mVoteContentPkDesc = Utils.findRequiredViewAsType(view, R.id.vote_content_pk_desc, "field 'mVoteContentPkDesc'", TextView.class);
        voteDetailView.mVoteContentSubtitle = Utils.findRequiredViewAsType(view, R.id.vote_content_subtitle, "field 'mVoteContentSubtitle'", TextView.class);
        voteDetailView.mLlCountDown = Utils.findRequiredViewAsType(view, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
        voteDetailView.mVoteDay = Utils.findRequiredViewAsType(view, R.id.vote_day, "field 'mVoteDay'", TextView.class);
        voteDetailView.mVoteTime = Utils.findRequiredViewAsType(view, R.id.vote_time, "field 'mVoteTime'", TextView.class);
        voteDetailView.mVoteContentLeft = Utils.findRequiredViewAsType(view, R.id.vote_content_left, "field 'mVoteContentLeft'", RelativeLayout.class);
        voteDetailView.mVoteContentLeftImage = Utils.findRequiredViewAsType(view, R.id.vote_content_left_image, "field 'mVoteContentLeftImage'", NetImageView.class);
        voteDetailView.mVotePlayTimesLeft = Utils.findRequiredViewAsType(view, R.id.vote_play_times_left, "field 'mVotePlayTimesLeft'", TextView.class);
        voteDetailView.mVoteContentLeftContent = Utils.findRequiredViewAsType(view, R.id.vote_content_left_content, "field 'mVoteContentLeftContent'", TextView.class);
        voteDetailView.mVoteContentLeftVotes = Utils.findRequiredViewAsType(view, R.id.vote_content_left_votes, "field 'mVoteContentLeftVotes'", TextView.class);
        voteDetailView.mVoteContentRight = Utils.findRequiredViewAsType(view, R.id.vote_content_right, "field 'mVoteContentRight'", RelativeLayout.class);
        voteDetailView.mVoteContentRightImage = Utils.findRequiredViewAsType(view, R.id.vote_content_right_image, "field 'mVoteContentRightImage'", NetImageView.class);
        voteDetailView.mVotePlayTimesRight = Utils.findRequiredViewAsType(view, R.id.vote_play_times_right, "field 'mVotePlayTimesRight'", TextView.class);
        voteDetailView.mVoteContentRightContent = Utils.findRequiredViewAsType(view, R.id.vote_content_right_content, "field 'mVoteContentRightContent'", TextView.class);
        voteDetailView.mVoteContentRightVotes = Utils.findRequiredViewAsType(view, R.id.vote_content_right_votes, "field 'mVoteContentRightVotes'", TextView.class);
        voteDetailView.mVoteTwoChooseOne = Utils.findRequiredViewAsType(view, R.id.vote_two_choice_one, "field 'mVoteTwoChooseOne'", RelativeLayout.class);
        voteDetailView.mVoteMultipleChooseOne = Utils.findRequiredViewAsType(view, R.id.vote_multple_choice_one, "field 'mVoteMultipleChooseOne'", LinearLayout.class);
        voteDetailView.lottieLeftFist = Utils.findRequiredViewAsType(view, R.id.vote_skill_effect_left, "field 'lottieLeftFist'", LottieAnimationView.class);
        voteDetailView.mVotePlusOneLeft = Utils.findRequiredViewAsType(view, R.id.vote_plus_one_left, "field 'mVotePlusOneLeft'", ImageView.class);
        // This id serves both as a field and as a click source, so the untyped view is fetched
        // first and then cast. The plain reference is kept for removing the listener later.
        View findRequiredView = Utils.findRequiredView(view, R.id.vote_rl_fist_left, "field 'mRlFistLeft' and method 'onClickSupportLeft'");
        voteDetailView.mRlFistLeft = Utils.castView(findRequiredView, R.id.vote_rl_fist_left, "field 'mRlFistLeft'", RelativeLayout.class);
        this.viewFistLeft = findRequiredView;
        // The debouncing listener ignores further clicks until its posted reset runs on the main
        // thread, so a rapid double tap yields one call to onClickSupportLeft.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                voteDetailView.onClickSupportLeft();
            }
        });
        voteDetailView.mVoteContentSupportLeftTitle = Utils.findRequiredViewAsType(view, R.id.vote_content_support_left_title, "field 'mVoteContentSupportLeftTitle'", ImageView.class);
        voteDetailView.mIvFistLeft = Utils.findRequiredViewAsType(view, R.id.vote_fist_left, "field 'mIvFistLeft'", ImageView.class);
        voteDetailView.mLottieBomb = Utils.findRequiredViewAsType(view, R.id.vote_skill_boom, "field 'mLottieBomb'", DMLottieAnimationView.class);
        voteDetailView.mVoteContentPkImage = Utils.findRequiredViewAsType(view, R.id.vote_content_pk_image, "field 'mVoteContentPkImage'", ImageView.class);
        voteDetailView.lottieRightFist = Utils.findRequiredViewAsType(view, R.id.vote_skill_effect_right, "field 'lottieRightFist'", LottieAnimationView.class);
        voteDetailView.mVotePlusOneRight = Utils.findRequiredViewAsType(view, R.id.vote_plus_one_right, "field 'mVotePlusOneRight'", ImageView.class);
        // Same pattern as the left side; the right container forwards to onClickSupportRight.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.vote_rl_fist_right, "field 'mRlFistRight' and method 'onClickSupportRight'");
        voteDetailView.mRlFistRight = Utils.castView(findRequiredView2, R.id.vote_rl_fist_right, "field 'mRlFistRight'", RelativeLayout.class);
        this.viewFistRight = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                voteDetailView.onClickSupportRight();
            }
        });
        voteDetailView.mVoteContentSupportRightTitle = Utils.findRequiredViewAsType(view, R.id.vote_content_support_right_title, "field 'mVoteContentSupportRightTitle'", ImageView.class);
        voteDetailView.mIvFistRight = Utils.findRequiredViewAsType(view, R.id.vote_fist_right, "field 'mIvFistRight'", ImageView.class);
        // The partition line is stored as a plain View, so no type check is made for it.
        voteDetailView.mVotePartitionLine = Utils.findRequiredView(view, R.id.vote_partition_line, "field 'mVotePartitionLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VoteDetailView voteDetailView = this.target;
        if (voteDetailView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later call fail the check above.
        this.target = null;
        // After this returns, every view field set by the constructor is null, so code in the
        // target that reads them afterwards sees null.
        voteDetailView.mVoteContentTittleImage = null;
        voteDetailView.mVoteContentRightTitle = null;
        voteDetailView.mVoteContentPkDesc = null;
        voteDetailView.mVoteContentSubtitle = null;
        voteDetailView.mLlCountDown = null;
        voteDetailView.mVoteDay = null;
        voteDetailView.mVoteTime = null;
        voteDetailView.mVoteContentLeft = null;
        voteDetailView.mVoteContentLeftImage = null;
        voteDetailView.mVotePlayTimesLeft = null;
        voteDetailView.mVoteContentLeftContent = null;
        voteDetailView.mVoteContentLeftVotes = null;
        voteDetailView.mVoteContentRight = null;
        voteDetailView.mVoteContentRightImage = null;
        voteDetailView.mVotePlayTimesRight = null;
        voteDetailView.mVoteContentRightContent = null;
        voteDetailView.mVoteContentRightVotes = null;
        voteDetailView.mVoteTwoChooseOne = null;
        voteDetailView.mVoteMultipleChooseOne = null;
        voteDetailView.lottieLeftFist = null;
        voteDetailView.mVotePlusOneLeft = null;
        voteDetailView.mRlFistLeft = null;
        voteDetailView.mVoteContentSupportLeftTitle = null;
        voteDetailView.mIvFistLeft = null;
        voteDetailView.mLottieBomb = null;
        voteDetailView.mVoteContentPkImage = null;
        voteDetailView.lottieRightFist = null;
        voteDetailView.mVotePlusOneRight = null;
        voteDetailView.mRlFistRight = null;
        voteDetailView.mVoteContentSupportRightTitle = null;
        voteDetailView.mIvFistRight = null;
        voteDetailView.mVotePartitionLine = null;
        // Listeners are removed through the saved views because the target's matching fields were
        // just nulled. Removing them stops taps from reaching the target after unbind.
        this.viewFistLeft.setOnClickListener(null);
        this.viewFistLeft = null;
        this.viewFistRight.setOnClickListener(null);
        this.viewFistRight = null;
    }
}
