/*
 * Shows one cart promotion row: a label, a slogan, an optional link line and, when a target URL
 * exists, a click handler that collapses the smart cart and navigates there. The group-level
 * setData only checks that the group carries display info and delegates to the info-level setData.
 * That method sets visibility, background, triangle and dash line from the selected-promotion
 * flag, then fills the texts and wires or clears the click listener. Views are inflated and bound
 * in the constructors, before any setData call.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.cart.RespCartPromotionDisplayInfo;
import com.wm.priberix.business.dto.cart.RespCartWareGroup;
import com.wm.priberix.business.tracking.CartTracker;
import com.wm.priberix.pages.main.Main;

public class CartPromotionView2 extends FrameLayout {

    @BindView(R.id.rli_promotion_container)
    View mRootLayout;
    @BindView(R.id.iv_triangle)
    View mTriangleLayout;
    @BindView(R.id.dash_line)
    View mDashLine;

    @BindView(R.id.tv_promotion_lable)
    TextView mPromotionLaberTV;
    @BindView(R.id.tv_promotion_satisfy)
    TextView mSatisfyDescTV;
    @BindView(R.id.tv_promotion_desc)
    TextView mPromotionDescTV;

    /**
     * Kept for the tracker created inside the click listener.
     */
    private Context context;

    public CartPromotionView2(Context context) {
        super(context);
        initView(context);
    }

    public CartPromotionView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setData(RespCartWareGroup group, boolean hideLink) {
        // Any missing link in this chain hides the whole row rather than throwing on a null
        // promotion or displayInfo.
        if (group.isRealPromotion() && group.promotion != null && group.promotion.displayInfo != null) {
            setData(group.promotion.displayInfo, hideLink, false);
        } else {
            mRootLayout.setVisibility(View.GONE);
        }
    }

    private void initView(Context context) {
        this.context = context;
        // Inflation must come before binding, since binding looks up ids inside the freshly added
        // layout and throws on any missing one.
        inflate(context, R.layout.cart_product_promotion_layout, this);
        ButterKnife.bind(this, this);
    }

    public void setData(RespCartPromotionDisplayInfo info, boolean hideLink, boolean isSelectedPromotion) {
        if (!info.isRealPromotion() || info.needHide) {
            mRootLayout.setVisibility(View.GONE);
            return;
        }
        mRootLayout.setVisibility(View.VISIBLE);

        // The selected style hides the dash line but keeps its space. The background is white with
        // the triangle when a trade SKU is selected, and tinted without the triangle otherwise.
        if (isSelectedPromotion) {
            mDashLine.setVisibility(View.INVISIBLE);
            if (info.hasSelectedTradeSku) {
                mRootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                mTriangleLayout.setVisibility(View.VISIBLE);
            } else {
                mRootLayout.setBackgroundColor(Color.parseColor("#FFF8F5"));
                mTriangleLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            mDashLine.setVisibility(View.VISIBLE);
            mRootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            mTriangleLayout.setVisibility(View.GONE);
        }

        // An empty or null proTag falls back to the default promotion label string.
        if (!TextUtils.isEmpty(info.proTag)) {
            mPromotionLaberTV.setText(info.proTag);
        } else {
            mPromotionLaberTV.setText(getContext().getResources().getString(R.string.cart_product_list_promotion));
        }
        mPromotionDescTV.setText(info.proSlogan);
        mSatisfyDescTV.setText(info.proActLinkDesc);

        // hideLink overrides the other cases: the link text is removed and the row stops reacting
        // to taps, even when a URL is present.
        if (hideLink) {
            mSatisfyDescTV.setVisibility(View.GONE);
            mRootLayout.setOnClickListener(null);
        } else if (!TextUtils.isEmpty(info.proActLinkDesc)) {
            mSatisfyDescTV.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(info.proActUrl)) {
                mRootLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener uses the info passed to this call; the fixed string is the
                        // click label sent to the tracker.
                        new CartTracker(context).trackCartClick("\u51d1\u5355\u4fc3\u9500");
                        // The smart cart is collapsed before forwarding. Any exception from either
                        // call is caught and printed, so a tap does not crash the view.
                        try {
                            Main.getInstance().unExpandSmartCart();
                            Main.getInstance().getGANavigator().forward(info.proActUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                mRootLayout.setOnClickListener(null);
            }
        } else {
            mSatisfyDescTV.setVisibility(View.GONE);
            mRootLayout.setOnClickListener(null);
        }
    }
}
