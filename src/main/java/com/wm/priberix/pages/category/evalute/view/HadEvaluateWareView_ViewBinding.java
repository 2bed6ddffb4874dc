/*
 * Wires up the eleven child views of a HadEvaluateWareView from an inflated layout and releases
 * them again. The constructor looks up each view by resource id under the given root and writes it
 * straight into the target's fields, and unbind later nulls the same fields. The lookups run
 * inside the constructor, so the layout must already be inflated when this object is built.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;

public class HadEvaluateWareView_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the bound fields; it becomes null once unbind has run, which
     * is how a second unbind is detected.
     */
    private HadEvaluateWareView target;

    @UiThread
    public HadEvaluateWareView_ViewBinding(HadEvaluateWareView hadEvaluateWareView, View view) {
        this.target = hadEvaluateWareView;
        // Each required lookup throws an IllegalStateException naming the quoted field if the id
        // is absent or the view has another type, so a layout missing any of these ids cannot be
        // bound at all.
        hadEvaluateWareView.imageWare = Utils.findRequiredViewAsType(view, R.id.iv_pic, "field 'imageWare'", NetImageView.class);
        hadEvaluateWareView.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        hadEvaluateWareView.mOrderRatingBar = Utils.findRequiredViewAsType(view, R.id.order_comment_ratingbar, "field 'mOrderRatingBar'", RatingBar.class);
        hadEvaluateWareView.tvEvaluateContent = Utils.findRequiredViewAsType(view, R.id.tv_evaluate_content, "field 'tvEvaluateContent'", TextView.class);
        // Bound without a type check, so any View class under this id is accepted.
        hadEvaluateWareView.mViewLine = Utils.findRequiredView(view, R.id.view_line, "field 'mViewLine'");
        hadEvaluateWareView.autoChangeLineVG = Utils.findRequiredViewAsType(view, R.id.auto_changeline_vg, "field 'autoChangeLineVG'", AutoChangeLineViewGroup.class);
        hadEvaluateWareView.wareServiceCommentRl = Utils.findRequiredViewAsType(view, R.id.ware_rating_layout, "field 'wareServiceCommentRl'", RelativeLayout.class);
        hadEvaluateWareView.commonEvaluteLabel = Utils.findRequiredViewAsType(view, R.id.common_evalute_label, "field 'commonEvaluteLabel'", TextView.class);
        hadEvaluateWareView.commonEvaluteCommentText = Utils.findRequiredViewAsType(view, R.id.common_evalute_comment_txt, "field 'commonEvaluteCommentText'", TextView.class);
        hadEvaluateWareView.commonEvaluteCommentRatingbar = Utils.findRequiredViewAsType(view, R.id.common_evalute_comment_ratingbar, "field 'commonEvaluteCommentRatingbar'", RatingBar.class);
        hadEvaluateWareView.deliveryServiceCommentRl = Utils.findRequiredViewAsType(view, R.id.delivery_rating_layout, "field 'deliveryServiceCommentRl'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        HadEvaluateWareView hadEvaluateWareView = this.target;
        if (hadEvaluateWareView == null) {
            // A second call to unbind lands here because the first call already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields so that the guard above catches repeat calls.
        // Nulling the fields then drops the HadEvaluateWareView's references to its child views.
        this.target = null;
        hadEvaluateWareView.imageWare = null;
        hadEvaluateWareView.tvName = null;
        hadEvaluateWareView.mOrderRatingBar = null;
        hadEvaluateWareView.tvEvaluateContent = null;
        hadEvaluateWareView.mViewLine = null;
        hadEvaluateWareView.autoChangeLineVG = null;
        hadEvaluateWareView.wareServiceCommentRl = null;
        hadEvaluateWareView.commonEvaluteLabel = null;
        hadEvaluateWareView.commonEvaluteCommentText = null;
        hadEvaluateWareView.commonEvaluteCommentRatingbar = null;
        hadEvaluateWareView.deliveryServiceCommentRl = null;
    }
}
