/*
 * Connects HomePageListItemVoteFloor's fields to the views found by id under the source view and
 * wires two clicks through ButterKnife's debouncing listener: the history row to onClickHistory
 * and the comment "more" row to onClickCommentMore. The constructor assigns every bound field
 * before it returns. unbind works once, nulling those fields and detaching both listeners. After
 * unbind, floor methods that touch these fields would meet nulls, apart from resetVoteDetail,
 * which checks.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.wm.priberix.pages.member.view.VoteUserView;
import com.wm.priberix.views.homepage.views.VoteDetailView;

public class HomePageListItemVoteFloor_ViewBinding implements Unbinder {
  private HomePageListItemVoteFloor target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View viewHeaderHistory;

  private View viewCommentMore;

  @UiThread
  public HomePageListItemVoteFloor_ViewBinding(final HomePageListItemVoteFloor target, View source) {
    this.target = target;

    View view;
    target.mVoteTitleView = Utils.findRequiredViewAsType(source, R.id.vote_title_view, "field 'mVoteTitleView'", RelativeLayout.class);
    target.mVoteHeaderTitle = Utils.findRequiredViewAsType(source, R.id.vote_header_title, "field 'mVoteHeaderTitle'", TextView.class);
    target.mVoteHeaderSubtitle = Utils.findRequiredViewAsType(source, R.id.vote_header_subtitle, "field 'mVoteHeaderSubtitle'", TextView.class);
    // The history row is fetched once as a plain View, then cast for the field and used as the
    // click source.
    view = Utils.findRequiredView(source, R.id.vote_header_history, "field 'mVoteHeaderHistory' and method 'onClickHistory'");
    target.mVoteHeaderHistory = Utils.castView(view, R.id.vote_header_history, "field 'mVoteHeaderHistory'", RelativeLayout.class);
    viewHeaderHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistory();
      }
    });
    target.mVoteContentView = Utils.findRequiredViewAsType(source, R.id.vote_content_view, "field 'mVoteContentView'", FrameLayout.class);
    // The shadow is bound as a plain View with no type cast, matching the field's View type.
    target.mShadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView'");
    target.mVoteDetailView = Utils.findRequiredViewAsType(source, R.id.vote_detail_view, "field 'mVoteDetailView'", VoteDetailView.class);
    target.mVoteUserView = Utils.findRequiredViewAsType(source, R.id.vote_user_view, "field 'mVoteUserView'", VoteUserView.class);
    target.mVoteContentCommentOne = Utils.findRequiredViewAsType(source, R.id.vote_content_comment_one, "field 'mVoteContentCommentOne'", TextView.class);
    target.mVoteContentCommentTwo = Utils.findRequiredViewAsType(source, R.id.vote_content_comment_two, "field 'mVoteContentCommentTwo'", TextView.class);
    // Same pattern as the history row: one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.vote_content_comment_more, "field 'mVoteContentCommentMore' and method 'onClickCommentMore'");
    target.mVoteContentCommentMore = Utils.castView(view, R.id.vote_content_comment_more, "field 'mVoteContentCommentMore'", LinearLayout.class);
    viewCommentMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentMore();
      }
    });
    target.mVoteLlComment = Utils.findRequiredViewAsType(source, R.id.vote_ll_comment, "field 'mVoteLlComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageListItemVoteFloor target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind throw rather
    // than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoteTitleView = null;
    target.mVoteHeaderTitle = null;
    target.mVoteHeaderSubtitle = null;
    target.mVoteHeaderHistory = null;
    target.mVoteContentView = null;
    target.mShadowView = null;
    target.mVoteDetailView = null;
    target.mVoteUserView = null;
    target.mVoteContentCommentOne = null;
    target.mVoteContentCommentTwo = null;
    target.mVoteContentCommentMore = null;
    target.mVoteLlComment = null;

    viewHeaderHistory.setOnClickListener(null);
    viewHeaderHistory = null;
    viewCommentMore.setOnClickListener(null);
    viewCommentMore = null;
  }
}
