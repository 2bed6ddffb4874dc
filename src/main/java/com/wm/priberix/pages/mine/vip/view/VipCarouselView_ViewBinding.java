/*
 * Assigns the carousel's root, pager and indicator fields from views found by id in a source view,
 * and sets them back to null on unbind.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.wm.priberix.views.categorypage.waredetail.LineIndicator;
import com.wm.priberix.views.homepage.carousel.AutoScrollViewPager;

public class VipCarouselView_ViewBinding implements Unbinder {
    private VipCarouselView target;

    @UiThread
    public VipCarouselView_ViewBinding(VipCarouselView target, View source) {
        this.target = target;

        // viewRoot is looked up without a type check; the other two are cast to their declared
        // types, and each lookup fails if the id is absent.
        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vip_carousel_view_pager, "field 'mViewPager'", AutoScrollViewPager.class);
        target.lineIndicator = Utils.findRequiredViewAsType(source, R.id.line_indicator, "field 'lineIndicator'", LineIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipCarouselView target = this.target;
        // Unbinding twice throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.mViewPager = null;
        target.lineIndicator = null;
    }
}
