/*
 * ButterKnife view binding for CommonEvaluateView. The constructor looks up each required view by
 * ID in source and assigns it to the matching field of the target. unbind clears the target
 * reference and nulls those same fields, so the binding can be released only once.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;

public class CommonEvaluateView_ViewBinding implements Unbinder {
  private CommonEvaluateView target;

  @UiThread
  public CommonEvaluateView_ViewBinding(CommonEvaluateView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has a different type, with the
    // quoted field name in the message.
    target.commonEvaluteLabel = Utils.findRequiredViewAsType(source, R.id.common_evalute_label, "field 'commonEvaluteLabel'", TextView.class);
    target.commonEvaluteCommentText = Utils.findRequiredViewAsType(source, R.id.common_evalute_comment_text, "field 'commonEvaluteCommentText'", TextView.class);
    target.commonEvaluteCommentRatingbar = Utils.findRequiredViewAsType(source, R.id.common_evalute_comment_ratingbar, "field 'commonEvaluteCommentRatingbar'", RatingBar.class);
    target.commonEvaluteLowScoreReasonsLayout = Utils.findRequiredViewAsType(source, R.id.common_evalute_low_score_reasons_layout, "field 'commonEvaluteLowScoreReasonsLayout'", RelativeLayout.class);
    target.commonEvaluteContentEt = Utils.findRequiredViewAsType(source, R.id.common_evalute_content_et, "field 'commonEvaluteContentEt'", EditText.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonEvaluateView target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonEvaluteLabel = null;
    target.commonEvaluteCommentText = null;
    target.commonEvaluteCommentRatingbar = null;
    target.commonEvaluteLowScoreReasonsLayout = null;
    target.commonEvaluteContentEt = null;
    target.viewLine = null;
  }
}
