/*
 * Binder for DetailPromotionItemView. The constructor resolves the five annotated child views from
 * source and writes them into the target's fields. unbind nulls those fields and forgets the
 * target, so a second call fails.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.wm.priberix.R;

public class DetailPromotionItemView_ViewBinding implements Unbinder {
    private DetailPromotionItemView target;

    @UiThread
    public DetailPromotionItemView_ViewBinding(DetailPromotionItemView target, View source) {
        this.target = target;

        // Each lookup requires the id to exist with the stated view type, and fails with a message
        // naming the field otherwise.
        target.tvPromotionLabel = Utils.findRequiredViewAsType(source, R.id.tv_promotion_label, "field 'tvPromotionLabel'", TextView.class);
        target.tvPromotionDesc = Utils.findRequiredViewAsType(source, R.id.tv_promotion_desc, "field 'tvPromotionDesc'", TextView.class);
        target.llPromotionGift = Utils.findRequiredViewAsType(source, R.id.ll_promotion_gift, "field 'llPromotionGift'", LinearLayout.class);
        target.tvProActLinkDesc = Utils.findRequiredViewAsType(source, R.id.tv_pro_act_link_desc, "field 'tvProActLinkDesc'", TextView.class);
        target.rlPromotion = Utils.findRequiredViewAsType(source, R.id.rl_promotion, "field 'rlPromotion'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailPromotionItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind hits the check above.
        this.target = null;

        target.tvPromotionLabel = null;
        target.tvPromotionDesc = null;
        target.llPromotionGift = null;
        target.tvProActLinkDesc = null;
        target.rlPromotion = null;
    }
}
