/*
 * Connects VoteHistoryDetailView's annotated fields to the views of its inflated layout. The
 * constructor looks up each id under source and writes the result into the target's
 * package-visible fields, and unbind sets them back to null. ButterKnife.bind in the view's
 * initView finds this class by its name and calls the constructor with the view as both target and
 * source.
 */
package com.wm.priberix.pages.member.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.wm.priberix.views.GradientColorCircleProgressView;

public class VoteHistoryDetailView_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind can be detected.
   */
  private VoteHistoryDetailView target;

  @UiThread
  public VoteHistoryDetailView_ViewBinding(VoteHistoryDetailView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source or the view has another type. The layout must therefore contain all ten ids with
    // matching view types.
    target.mVoteContentLeftTitle = Utils.findRequiredViewAsType(source, R.id.vote_title_left, "field 'mVoteContentLeftTitle'", TextView.class);
    target.mVoteContentRightTitle = Utils.findRequiredViewAsType(source, R.id.vote_title_right_label, "field 'mVoteContentRightTitle'", TextView.class);
    target.mVoteContentSubtitle = Utils.findRequiredViewAsType(source, R.id.vote_title_subtitle, "field 'mVoteContentSubtitle'", TextView.class);
    target.mVoteContentLeftContent = Utils.findRequiredViewAsType(source, R.id.vote_content_left_content, "field 'mVoteContentLeftContent'", TextView.class);
    target.mVoteContentLeftRatio = Utils.findRequiredViewAsType(source, R.id.vote_content_left_ratio, "field 'mVoteContentLeftRatio'", GradientColorCircleProgressView.class);
    target.mVoteContentLeftRemarkWinner = Utils.findRequiredViewAsType(source, R.id.vote_content_left_remark_winner, "field 'mVoteContentLeftRemarkWinner'", ImageView.class);
    target.mVoteContentRightContent = Utils.findRequiredViewAsType(source, R.id.vote_content_right_content, "field 'mVoteContentRightContent'", TextView.class);
    target.mVoteContentRightRatio = Utils.findRequiredViewAsType(source, R.id.vote_content_right_ratio, "field 'mVoteContentRightRatio'", GradientColorCircleProgressView.class);
    target.mVoteContentRightRemarkWinner = Utils.findRequiredViewAsType(source, R.id.vote_content_right_remark_winner, "field 'mVoteContentRightRemarkWinner'", ImageView.class);
    target.mVoteResultPoints = Utils.findRequiredViewAsType(source, R.id.vote_result_points, "field 'mVoteResultPoints'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteHistoryDetailView target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, setData on VoteHistoryDetailView would throw NullPointerException on the first
    // field it touches.
    target.mVoteContentLeftTitle = null;
    target.mVoteContentRightTitle = null;
    target.mVoteContentSubtitle = null;
    target.mVoteContentLeftContent = null;
    target.mVoteContentLeftRatio = null;
    target.mVoteContentLeftRemarkWinner = null;
    target.mVoteContentRightContent = null;
    target.mVoteContentRightRatio = null;
    target.mVoteContentRightRemarkWinner = null;
    target.mVoteResultPoints = null;
  }
}
