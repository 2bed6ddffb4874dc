/*
 * Binds the six child views of a WareEvaluateView by resource id and clears them on unbind;
 * ButterKnife.bind(this, this) in that view's setup resolves to this class. The constructor writes
 * each found view into the target's fields, so those fields are usable right after binding, and
 * unbind nulls them again.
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
import com.priberix.framework.views.NetImageView;

public class WareEvaluateView_ViewBinding implements Unbinder {
    private WareEvaluateView target;

    @UiThread
    public WareEvaluateView_ViewBinding(WareEvaluateView wareEvaluateView, View view) {
        this.target = wareEvaluateView;
        wareEvaluateView.imageWare = Utils.findRequiredViewAsType(view, R.id.iv_pic, "field 'imageWare'", NetImageView.class);
        wareEvaluateView.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        wareEvaluateView.mOrderRatingBar = Utils.findRequiredViewAsType(view, R.id.order_comment_ratingbar, "field 'mOrderRatingBar'", RatingBar.class);
        wareEvaluateView.mOrderCommentLowScoreReasonsLayout = Utils.findRequiredViewAsType(view, R.id.order_comment_low_score_reasons_layout, "field 'mOrderCommentLowScoreReasonsLayout'", RelativeLayout.class);
        // The comment input is typed as an EditText, so the layout must hold an EditText under
        // this id or binding fails.
        wareEvaluateView.tvEvaluateContent = Utils.findRequiredViewAsType(view, R.id.et_evaluate_content, "field 'tvEvaluateContent'", EditText.class);
        wareEvaluateView.mViewLine = Utils.findRequiredView(view, R.id.view_line, "field 'mViewLine'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        WareEvaluateView wareEvaluateView = this.target;
        // Reached only by a second unbind, since the first one clears target.
        if (wareEvaluateView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        wareEvaluateView.imageWare = null;
        wareEvaluateView.tvName = null;
        wareEvaluateView.mOrderRatingBar = null;
        wareEvaluateView.mOrderCommentLowScoreReasonsLayout = null;
        wareEvaluateView.tvEvaluateContent = null;
        wareEvaluateView.mViewLine = null;
    }
}
