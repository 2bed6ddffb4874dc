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

/**
 * Binds views of a VoteDetailView to its fields and wires the two fist click handlers; unbind()
 * reverses every assignment made here.
 */
public class VoteDetailView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind(); null afterwards marks the binding as cleared.
     */
    private VoteDetailView target;
    /**
     * Kept only so unbind() can detach the click listener set on this view.
     */
    private View viewFistLeft;
    private View viewFistRight;

    @UiThread
    public VoteDetailView_ViewBinding(VoteDetailView voteDetailView, View view) {
        this.target = voteDetailView;
        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // without any of these ids fails at bind time rather than later.
        voteDetailView.mVoteContentTittleImage = Utils.findRequiredViewAsType(view, 2131299048, "field 'mVoteContentTittleImage'", ImageView.class);
        voteDetailView.mVoteContentRightTitle = Utils.findRequiredViewAsType(view, 2131299043, "field 'mVoteContentRightTitle'", TextView.class);
        voteDetailView.mVoteContentPkDesc = Utils.findRequiredViewAsType(view, 2131299036, "field 'mVoteContentPkDesc'", TextView.class);
        voteDetailView.mVoteContentSubtitle = Utils.findRequiredViewAsType(view, 2131299045, "field 'mVoteContentSubtitle'", TextView.class);
        voteDetailView.mLlCountDown = Utils.findRequiredViewAsType(view, 2131297610, "field 'mLlCountDown'", LinearLayout.class);
        voteDetailView.mVoteDay = Utils.findRequiredViewAsType(view, 2131299050, "field 'mVoteDay'", TextView.class);
        voteDetailView.mVoteTime = Utils.findRequiredViewAsType(view, 2131299074, "field 'mVoteTime'", TextView.class);
        voteDetailView.mVoteContentLeft = Utils.findRequiredViewAsType(view, 2131299028, "field 'mVoteContentLeft'", RelativeLayout.class);
        voteDetailView.mVoteContentLeftImage = Utils.findRequiredViewAsType(view, 2131299030, "field 'mVoteContentLeftImage'", NetImageView.class);
        voteDetailView.mVotePlayTimesLeft = Utils.findRequiredViewAsType(view, 2131299064, "field 'mVotePlayTimesLeft'", TextView.class);
        voteDetailView.mVoteContentLeftContent = Utils.findRequiredViewAsType(view, 2131299029, "field 'mVoteContentLeftContent'", TextView.class);
        voteDetailView.mVoteContentLeftVotes = Utils.findRequiredViewAsType(view, 2131299034, "field 'mVoteContentLeftVotes'", TextView.class);
        voteDetailView.mVoteContentRight = Utils.findRequiredViewAsType(view, 2131299038, "field 'mVoteContentRight'", RelativeLayout.class);
        voteDetailView.mVoteContentRightImage = Utils.findRequiredViewAsType(view, 2131299040, "field 'mVoteContentRightImage'", NetImageView.class);
        voteDetailView.mVotePlayTimesRight = Utils.findRequiredViewAsType(view, 2131299065, "field 'mVotePlayTimesRight'", TextView.class);
        voteDetailView.mVoteContentRightContent = Utils.findRequiredViewAsType(view, 2131299039, "field 'mVoteContentRightContent'", TextView.class);
        voteDetailView.mVoteContentRightVotes = Utils.findRequiredViewAsType(view, 2131299044, "field 'mVoteContentRightVotes'", TextView.class);
        voteDetailView.mVoteTwoChooseOne = Utils.findRequiredViewAsType(view, 2131299077, "field 'mVoteTwoChooseOne'", RelativeLayout.class);
        voteDetailView.mVoteMultipleChooseOne = Utils.findRequiredViewAsType(view, 2131299062, "field 'mVoteMultipleChooseOne'", LinearLayout.class);
        voteDetailView.lottieLeftFist = Utils.findRequiredViewAsType(view, 2131297698, "field 'lottieLeftFist'", LottieAnimationView.class);
        voteDetailView.mVotePlusOneLeft = Utils.findRequiredViewAsType(view, 2131299066, "field 'mVotePlusOneLeft'", ImageView.class);
        // Looked up untyped first because the same view serves both as a field and as a click
        // target; the description string names both in the failure message.
        View findRequiredView = Utils.findRequiredView(view, 2131299069, "field 'mRlFistLeft' and method 'onClickSupportLeft'");
        // Cast separately so the untyped reference can still be kept for the listener and for
        // unbind().
        voteDetailView.mRlFistLeft = Utils.castView(findRequiredView, 2131299069, "field 'mRlFistLeft'", RelativeLayout.class);
        this.viewFistLeft = findRequiredView;
        // The debouncing listener drops clicks arriving in quick succession, so rapid taps on the
        // fist count once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                voteDetailView.onClickSupportLeft();
            }
        });
        voteDetailView.mVoteContentSupportLeftTitle = Utils.findRequiredViewAsType(view, 2131299046, "field 'mVoteContentSupportLeftTitle'", ImageView.class);
        voteDetailView.mIvFistLeft = Utils.findRequiredViewAsType(view, 2131299057, "field 'mIvFistLeft'", ImageView.class);
        voteDetailView.mLottieBomb = Utils.findRequiredViewAsType(view, 2131297696, "field 'mLottieBomb'", DMLottieAnimationView.class);
        voteDetailView.mVoteContentPkImage = Utils.findRequiredViewAsType(view, 2131299037, "field 'mVoteContentPkImage'", ImageView.class);
        voteDetailView.lottieRightFist = Utils.findRequiredViewAsType(view, 2131297700, "field 'lottieRightFist'", LottieAnimationView.class);
        voteDetailView.mVotePlusOneRight = Utils.findRequiredViewAsType(view, 2131299067, "field 'mVotePlusOneRight'", ImageView.class);
        View findRequiredView2 = Utils.findRequiredView(view, 2131299070, "field 'mRlFistRight' and method 'onClickSupportRight'");
        voteDetailView.mRlFistRight = Utils.castView(findRequiredView2, 2131299070, "field 'mRlFistRight'", RelativeLayout.class);
        this.viewFistRight = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                voteDetailView.onClickSupportRight();
            }
        });
        voteDetailView.mVoteContentSupportRightTitle = Utils.findRequiredViewAsType(view, 2131299047, "field 'mVoteContentSupportRightTitle'", ImageView.class);
        voteDetailView.mIvFistRight = Utils.findRequiredViewAsType(view, 2131299058, "field 'mIvFistRight'", ImageView.class);
        // Bound as a plain View since only visibility or layout is needed, so no cast is made.
        voteDetailView.mVotePartitionLine = Utils.findRequiredView(view, 2131299063, "field 'mVotePartitionLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind() finds target null and throws instead of silently doing nothing.
        VoteDetailView voteDetailView = this.target;
        if (voteDetailView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding no longer holds the view even if a later step
        // throws.
        this.target = null;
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
        // Listeners are removed before the references are dropped, otherwise the views would keep
        // calling into a view whose fields are now null.
        this.viewFistLeft.setOnClickListener(null);
        this.viewFistLeft = null;
        this.viewFistRight.setOnClickListener(null);
        this.viewFistRight = null;
    }
}
