/*
 * Binds WareDetailDialog's annotated view fields and click handlers, reached through
 * ButterKnife.bind in the dialog's onCreate. The constructor looks up each view by id in the
 * source view, stores it in the dialog's fields, and connects the shopping-list and close views to
 * their handler methods. unbind undoes both steps, clearing the fields and removing the listeners.
 */
package com.wm.priberix.views.common.dialog;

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
import com.wm.priberix.views.homepage.carousel.AutoScrollViewPager;

public class WareDetailDialog_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private WareDetailDialog target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View viewShoppingList;
    private View viewClose;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type; the quoted text
     * names the field in that error.
     */
    @UiThread
    public WareDetailDialog_ViewBinding(final WareDetailDialog target, View source) {
        this.target = target;

        target.mWareImageContainer = Utils.findRequiredViewAsType(source, R.id.ware_image_container, "field 'mWareImageContainer'", FrameLayout.class);
        target.mWareViewPager = Utils.findRequiredViewAsType(source, R.id.ware_view_pager, "field 'mWareViewPager'", AutoScrollViewPager.class);
        target.mWareImagePositionContainer = Utils.findRequiredViewAsType(source, R.id.ware_image_position_container, "field 'mWareImagePositionContainer'", RelativeLayout.class);
        target.mWareImagePosition = Utils.findRequiredViewAsType(source, R.id.ware_image_position, "field 'mWareImagePosition'", TextView.class);
        target.mWareImageCount = Utils.findRequiredViewAsType(source, R.id.ware_image_count, "field 'mWareImageCount'", TextView.class);
        target.mWareName = Utils.findRequiredViewAsType(source, R.id.ware_name, "field 'mWareName'", TextView.class);
        target.mWareCurrentPrice = Utils.findRequiredViewAsType(source, R.id.ware_current_price, "field 'mWareCurrentPrice'", TextView.class);
        target.mWareOriginPrice = Utils.findRequiredViewAsType(source, R.id.ware_origin_price, "field 'mWareOriginPrice'", TextView.class);
        target.mWarePromotionTagContainer = Utils.findRequiredViewAsType(source, R.id.ware_promotion_tag_container, "field 'mWarePromotionTagContainer'", RelativeLayout.class);
        target.mWarePromotionContainer = Utils.findRequiredViewAsType(source, R.id.ware_promotion_container, "field 'mWarePromotionContainer'", LinearLayout.class);
        // The shopping-list view is both a field and a click target, so it is found once, then
        // cast and given a listener.
        View view = Utils.findRequiredView(source, R.id.ware_shopping_list, "field 'mWareShoppingList' and method 'onClickAddToShoppingList'");
        target.mWareShoppingList = Utils.castView(view, R.id.ware_shopping_list, "field 'mWareShoppingList'", TextView.class);
        viewShoppingList = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call of the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddToShoppingList();
            }
        });
        // The close view has a handler but no field, so it is only kept for unbind.
        view = Utils.findRequiredView(source, R.id.ware_close, "method 'onClickClose'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target is cleared on the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        WareDetailDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWareImageContainer = null;
        target.mWareViewPager = null;
        target.mWareImagePositionContainer = null;
        target.mWareImagePosition = null;
        target.mWareImageCount = null;
        target.mWareName = null;
        target.mWareCurrentPrice = null;
        target.mWareOriginPrice = null;
        target.mWarePromotionTagContainer = null;
        target.mWarePromotionContainer = null;
        target.mWareShoppingList = null;

        // Removing the listeners stops the views from holding the dialog through the handlers.
        viewShoppingList.setOnClickListener(null);
        viewShoppingList = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
