/*
 * Looks up the comment section's child views inside a source view and stores them in the matching
 * fields of a WareDetailCommentView, throwing if any id is missing or of the wrong type. It also
 * wires a debounced click on the "more evaluation" view to the target's forwardEvaluateDetailPage.
 * The constructor does all binding at once, and unbind() reverses it exactly once: it nulls the
 * fields, detaches the click listener, and throws on a second call.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;

public class WareDetailCommentView_ViewBinding implements Unbinder {
  private WareDetailCommentView target;

  /**
   * Kept only so unbind() can remove the click listener it installs; the anonymous listener holds
   * a reference to the target until then.
   */
  private View moreEvaluationView;

  @UiThread
  public WareDetailCommentView_ViewBinding(final WareDetailCommentView target, View source) {
    this.target = target;

    View view;
    // The "Required" lookups fail with an exception naming the field when the id is absent from
    // the source view, so a layout missing any of these ids breaks construction rather than
    // leaving a null field.
    target.rootLayout = Utils.findRequiredView(source, R.id.ll_root_layout, "field 'rootLayout'");
    // The AsType variant also checks the found view against the given class, so a layout that
    // changes a view's type fails here instead of at a later cast.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_count, "field 'tvCount'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_rate, "field 'tvRate'", TextView.class);
    target.tvRateLabel = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_rate_label, "field 'tvRateLabel'", TextView.class);
    target.rlTags = Utils.findRequiredViewAsType(source, R.id.rl_tags, "field 'rlTags'", RelativeLayout.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment_image, "field 'ivComment'", NetImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_name, "field 'tvName'", TextView.class);
    target.tlComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tlComment'", TextView.class);
    // The description string names the method rather than a field, because this view is not stored
    // on the target and is used only to receive clicks.
    view = Utils.findRequiredView(source, R.id.tv_more_evaluation, "method 'forwardEvaluateDetailPage'");
    moreEvaluationView = view;
    // The debouncing listener suppresses rapid repeated taps, so one burst of taps opens the
    // detail page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter, not this.target, so the call does not depend on
        // the field that unbind() clears; removing the listener in unbind() is what stops it.
        target.forwardEvaluateDetailPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WareDetailCommentView target = this.target;
    // this.target doubles as the "still bound" flag, so calling unbind() a second time throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tvCount = null;
    target.tvRate = null;
    target.tvRateLabel = null;
    target.rlTags = null;
    target.rlComment = null;
    target.ivComment = null;
    target.tvName = null;
    target.tlComment = null;

    // Detaching the listener before dropping the reference means a later tap on the retained view
    // can no longer reach the unbound target.
    moreEvaluationView.setOnClickListener(null);
    moreEvaluationView = null;
  }
}
