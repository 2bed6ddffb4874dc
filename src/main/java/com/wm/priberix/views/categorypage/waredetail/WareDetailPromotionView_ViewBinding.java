/*
 * ButterKnife binding that fills WareDetailPromotionView's annotated fields from a source view and
 * clears them on unbind. The constructor looks up each view id and casts it to the field's type.
 * unbind nulls the same eleven fields and may run only once per binding.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;

public class WareDetailPromotionView_ViewBinding implements Unbinder {
    private WareDetailPromotionView target;


    @UiThread
    public WareDetailPromotionView_ViewBinding(WareDetailPromotionView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong class. The
        // quoted field name is used in that error message.
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
        target.promotionContentLayout = Utils.findRequiredViewAsType(source, R.id.view_ware_detail_center_view, "field 'promotionContentLayout'", WareDetailPromotionCenterView.class);
        target.mPromotionFlag = Utils.findRequiredViewAsType(source, R.id.view_ware_detail_promotion_flag, "field 'mPromotionFlag'", TextView.class);
        target.suitContentLayout = Utils.findRequiredViewAsType(source, R.id.suit_content_layout, "field 'suitContentLayout'", RelativeLayout.class);
        // The target fields suitLayoutHolder, rlSuitTop and bottomLine are typed as plain View, so
        // the lookup needs no cast.
        target.suitLayoutHolder = Utils.findRequiredView(source, R.id.suit_layout_holder, "field 'suitLayoutHolder'");
        target.suitLabel = Utils.findRequiredViewAsType(source, R.id.suit_label, "field 'suitLabel'", TextView.class);
        target.suitDesc = Utils.findRequiredViewAsType(source, R.id.suit_desc, "field 'suitDesc'", TextView.class);
        target.suitNumber = Utils.findRequiredViewAsType(source, R.id.suit_number, "field 'suitNumber'", TextView.class);
        target.rlSuitTop = Utils.findRequiredView(source, R.id.rl_suit_top, "field 'rlSuitTop'");
        target.bottomLine = Utils.findRequiredView(source, R.id.view_suit_bottom_line, "field 'bottomLine'");
        target.mHorizontalListView = Utils.findRequiredViewAsType(source, R.id.suit_horizontal_scroll_list, "field 'mHorizontalListView'", WareDetailSuitHorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WareDetailPromotionView target = this.target;
        // A second call throws instead of silently doing nothing, because target is already null
        // after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is dropped before the fields are cleared, so it no longer
        // holds the view.
        this.target = null;

        target.vgRoot = null;
        target.promotionContentLayout = null;
        target.mPromotionFlag = null;
        target.suitContentLayout = null;
        target.suitLayoutHolder = null;
        target.suitLabel = null;
        target.suitDesc = null;
        target.suitNumber = null;
        target.rlSuitTop = null;
        target.bottomLine = null;
        target.mHorizontalListView = null;
    }
}
