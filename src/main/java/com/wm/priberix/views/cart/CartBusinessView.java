/*
 * Renders one cart group header: the group's icon, its name, a top divider that can be hidden and
 * a colour strip. The view is inflated and bound once on construction. setData then fills it from
 * a RespCartBusiness and may be called again when the view is reused, and hideTitle hides the
 * title row.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.cart.RespCartBusiness;

public class CartBusinessView extends FrameLayout {

    @BindView(R.id.cart_business_root_layout)
    View mRootLayout;
    @BindView(R.id.cart_business_divider_view)
    View mDividerView;
    @BindView(R.id.cart_business_icon_iv)
    NetImageView mIconIv;
    @BindView(R.id.cart_business_title_tv)
    TextView mTitleTV;
    @BindView(R.id.cart_business_color_divider)
    View mColorDivider;
    @BindView(R.id.cart_business_title_layout)
    View mTitleLayout;

    public CartBusinessView(Context context) {
        super(context);
        init(context);
    }

    public CartBusinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_cart_page_business_itemview, this);
        ButterKnife.bind(this, this);
    }

    /**
     * business must not be null. The icon is requested at 28dp square, converted to pixels for the
     * current density.
     */
    public void setData(RespCartBusiness business, boolean showTopDivider) {
        int size = AndroidUtil.dp2px(getContext(), 28);
        mIconIv.setImageUrl(business.businessIcon, size, size);
        mTitleTV.setText(business.businessName);
        if (showTopDivider) {
            mDividerView.setVisibility(View.VISIBLE);
        } else {
            mDividerView.setVisibility(View.GONE);
        }

        // The fixed default is kept when businessColor is empty or Color.parseColor rejects it.
        // The exception is swallowed, so a malformed value only loses the custom colour.
        int color = Color.parseColor("#4DFF680A");
        if (!StringUtil.isEmpty(business.businessColor)) {
            try {
                color = Color.parseColor(business.businessColor);
            } catch (Exception e) {
            }
        }
        mColorDivider.setBackgroundColor(color);
    }

    /**
     * Lays the header out anew after setData (the cart list hands back recycled views).
     */
    public void refreshView() {
        requestLayout();
    }

    /**
     * 隐藏标题
     */
    public void hideTitle() {
        // setData never makes this layout visible again, so a reused view keeps its title hidden
        // until something else resets it.
        mTitleLayout.setVisibility(View.GONE);
    }
}
