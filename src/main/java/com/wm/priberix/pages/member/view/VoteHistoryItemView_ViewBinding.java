/*
 * Binds VoteHistoryItemView's fields to views found by id under source, and clears them again in
 * unbind. ButterKnife.bind in the item view's initView reaches this class by its name. One bound
 * field, mVoteHistoryDetailView, is itself a VoteHistoryDetailView that runs its own binding when
 * it is inflated.
 */
package com.wm.priberix.pages.member.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class VoteHistoryItemView_ViewBinding implements Unbinder {
  private VoteHistoryItemView target;

  @UiThread
  public VoteHistoryItemView_ViewBinding(VoteHistoryItemView target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a mismatched view type throws during the item
    // view's construction.
    target.mVoteTitle = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'mVoteTitle'", TextView.class);
    target.mVoteSubtitle = Utils.findRequiredViewAsType(source, R.id.vote_subtitle, "field 'mVoteSubtitle'", TextView.class);
    target.mVotePeriods = Utils.findRequiredViewAsType(source, R.id.vote_periods, "field 'mVotePeriods'", TextView.class);
    // Looked up with findRequiredView without a type check, because the field is a plain View.
    target.mShadowView = Utils.findRequiredView(source, R.id.vote_shadow, "field 'mShadowView'");
    target.mVoteHistoryDetailView = Utils.findRequiredViewAsType(source, R.id.vote_history_detail_view, "field 'mVoteHistoryDetailView'", VoteHistoryDetailView.class);
    target.mVoteContentCommentCount = Utils.findRequiredViewAsType(source, R.id.vote_content_comment_count, "field 'mVoteContentCommentCount'", TextView.class);
    target.mVoteContentCommentOne = Utils.findRequiredViewAsType(source, R.id.vote_content_comment_one, "field 'mVoteContentCommentOne'", TextView.class);
    target.mVoteContentCommentTwo = Utils.findRequiredViewAsType(source, R.id.vote_content_comment_two, "field 'mVoteContentCommentTwo'", TextView.class);
    target.mVoteContentCommentMore = Utils.findRequiredViewAsType(source, R.id.vote_content_comment_more, "field 'mVoteContentCommentMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteHistoryItemView target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setData on the item view would throw NullPointerException on the first field it
    // touches.
    target.mVoteTitle = null;
    target.mVoteSubtitle = null;
    target.mVotePeriods = null;
    target.mShadowView = null;
    target.mVoteHistoryDetailView = null;
    target.mVoteContentCommentCount = null;
    target.mVoteContentCommentOne = null;
    target.mVoteContentCommentTwo = null;
    target.mVoteContentCommentMore = null;
  }
}
