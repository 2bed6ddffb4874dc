/*
 * Wires a HomePageOneNFloorNewItemView to the child views under a given root. The constructor
 * looks up each required id and stores the result in the target's fields. It also attaches
 * debounced click listeners: taps on the add control go to wareAddToCart, and taps on the
 * container go to forwardOneNFloor. The binding keeps the target and both clickable views so that
 * unbind can clear every field and detach both listeners. unbind can succeed only once per
 * binding, and a second call throws.
 */
package com.wm.priberix.views.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wm.priberix.R;
import com.wm.priberix.views.TagsImageView;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

public class HomePageOneNFloorNewItemView_ViewBinding implements Unbinder {
    /**
     * Set for the binding's lifetime and nulled by unbind; a null value is how unbind detects that
     * clearing has already happened.
     */
    private HomePageOneNFloorNewItemView target;
    /**
     * Kept so unbind can remove the container's listener, because the container has no matching
     * field on the target.
     */
    private View containerView;
    private View wareAddView;

    @UiThread
    public HomePageOneNFloorNewItemView_ViewBinding(final HomePageOneNFloorNewItemView homePageOneNFloorNewItemView, View view) {
        this.target = homePageOneNFloorNewItemView;
        homePageOneNFloorNewItemView.mWareImage = Utils.findRequiredViewAsType(view, R.id.home_one_forth_one_ware_image, "field 'mWareImage'", TagsImageView.class);
        homePageOneNFloorNewItemView.mPlayImage = Utils.findRequiredViewAsType(view, R.id.home_one_forth_play_button_image, "field 'mPlayImage'", ImageView.class);
        homePageOneNFloorNewItemView.mWareName = Utils.findRequiredViewAsType(view, R.id.home_one_forth_one_ware_name, "field 'mWareName'", TextView.class);
        homePageOneNFloorNewItemView.mWarePromotionTitle = Utils.findRequiredViewAsType(view, R.id.home_one_forth_one_ware_promotion_title, "field 'mWarePromotionTitle'", TextView.class);
        homePageOneNFloorNewItemView.mPromotionContainer = Utils.findRequiredViewAsType(view, R.id.home_one_forth_one_ware_promotion_flowlayout, "field 'mPromotionContainer'", LinearLayout.class);
        homePageOneNFloorNewItemView.mCurrentPrice = Utils.findRequiredViewAsType(view, R.id.home_one_forth_one_ware_current_price, "field 'mCurrentPrice'", TextView.class);
        homePageOneNFloorNewItemView.mOriginPrice = Utils.findRequiredViewAsType(view, R.id.home_one_forth_one_ware_origin_price, "field 'mOriginPrice'", TextView.class);
        // The add control is looked up once and then cast, so the same view instance is both the
        // mWareAdd field and the click target for wareAddToCart.
        View findRequiredView = Utils.findRequiredView(view, R.id.home_one_forth_one_ware_add, "field 'mWareAdd' and method 'wareAddToCart'");
        homePageOneNFloorNewItemView.mWareAdd = Utils.castView(findRequiredView, R.id.home_one_forth_one_ware_add, "field 'mWareAdd'", TextView.class);
        this.wareAddView = findRequiredView;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession after
        // one is handled, so a fast double tap calls wareAddToCart once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homePageOneNFloorNewItemView.wareAddToCart();
            }
        });
        homePageOneNFloorNewItemView.mWareAddButton = Utils.findRequiredViewAsType(view, R.id.home_one_fourth_one_ware_add_button, "field 'mWareAddButton'", NumberAddButton.class);
        homePageOneNFloorNewItemView.mDividerHorizontalLine = Utils.findRequiredView(view, R.id.dividerHorizontalLine, "field 'mDividerHorizontalLine'");
        // The container is bound only for its click; no field on the target receives it.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.home_fourth_container, "method 'forwardOneNFloor'");
        this.containerView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homePageOneNFloorNewItemView.forwardOneNFloor();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageOneNFloorNewItemView homePageOneNFloorNewItemView = this.target;
        // A null target means unbind already ran, and a repeated call is rejected rather than
        // ignored.
        if (homePageOneNFloorNewItemView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        homePageOneNFloorNewItemView.mWareImage = null;
        homePageOneNFloorNewItemView.mPlayImage = null;
        homePageOneNFloorNewItemView.mWareName = null;
        homePageOneNFloorNewItemView.mWarePromotionTitle = null;
        homePageOneNFloorNewItemView.mPromotionContainer = null;
        homePageOneNFloorNewItemView.mCurrentPrice = null;
        homePageOneNFloorNewItemView.mOriginPrice = null;
        homePageOneNFloorNewItemView.mWareAdd = null;
        homePageOneNFloorNewItemView.mWareAddButton = null;
        homePageOneNFloorNewItemView.mDividerHorizontalLine = null;
        // The listeners are detached as well as the fields cleared, so these views no longer call
        // back into the released target.
        this.wareAddView.setOnClickListener(null);
        this.wareAddView = null;
        this.containerView.setOnClickListener(null);
        this.containerView = null;
    }
}
