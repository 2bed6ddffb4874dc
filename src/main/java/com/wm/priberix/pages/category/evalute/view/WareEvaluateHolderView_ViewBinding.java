/*
 * Binds the ten child views of a WareEvaluateHolderView by resource id and clears them again on
 * unbind. The lookups run once in the constructor against the given root and write straight into
 * the row's package-visible fields, which bindData then uses. After unbind those fields are null,
 * so bindData must not run on that row again.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberix.framework.R;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;

public class WareEvaluateHolderView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null check in unbind relies on this.
     */
    private WareEvaluateHolderView target;

    @UiThread
    public WareEvaluateHolderView_ViewBinding(WareEvaluateHolderView wareEvaluateHolderView, View view) {
        this.target = wareEvaluateHolderView;
        // An id missing from the row layout, or present with an incompatible view type, makes this
        // throw an IllegalStateException naming the quoted field, so the whole binding fails at
        // construction.
        wareEvaluateHolderView.tvMobile = Utils.findRequiredViewAsType(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        wareEvaluateHolderView.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        wareEvaluateHolderView.mOrderRatingBar = Utils.findRequiredViewAsType(view, R.id.ware_evaluate_ratingbar, "field 'mOrderRatingBar'", RatingBar.class);
        wareEvaluateHolderView.tvEvaluateContent = Utils.findRequiredViewAsType(view, R.id.tv_ware_evaluate_content, "field 'tvEvaluateContent'", TextView.class);
        wareEvaluateHolderView.ivExpandContent = Utils.findRequiredViewAsType(view, R.id.iv_expand_content, "field 'ivExpandContent'", ImageView.class);
        // The stub and the top line are bound as plain Views, so their layout types are not
        // checked.
        wareEvaluateHolderView.vBottomStub = Utils.findRequiredView(view, R.id.v_bottom_stub, "field 'vBottomStub'");
        wareEvaluateHolderView.tvReply = Utils.findRequiredViewAsType(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
        wareEvaluateHolderView.vTopLine = Utils.findRequiredView(view, R.id.v_top_line, "field 'vTopLine'");
        wareEvaluateHolderView.mTagListLayout = Utils.findRequiredViewAsType(view, R.id.tag_list_layout, "field 'mTagListLayout'", AutoChangeLineViewGroup.class);
        wareEvaluateHolderView.mCircleImageView = Utils.findRequiredViewAsType(view, R.id.circle_img_view, "field 'mCircleImageView'", NetImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        WareEvaluateHolderView wareEvaluateHolderView = this.target;
        // A repeated unbind lands here.
        if (wareEvaluateHolderView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes later unbind calls fail fast. Nulling the fields afterwards
        // drops the row's references to its child views.
        this.target = null;
        wareEvaluateHolderView.tvMobile = null;
        wareEvaluateHolderView.tvTime = null;
        wareEvaluateHolderView.mOrderRatingBar = null;
        wareEvaluateHolderView.tvEvaluateContent = null;
        wareEvaluateHolderView.ivExpandContent = null;
        wareEvaluateHolderView.vBottomStub = null;
        wareEvaluateHolderView.tvReply = null;
        wareEvaluateHolderView.vTopLine = null;
        wareEvaluateHolderView.mTagListLayout = null;
        wareEvaluateHolderView.mCircleImageView = null;
    }
}
