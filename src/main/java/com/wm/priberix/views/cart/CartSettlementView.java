/*
 * Renders one cart store's settlement bar: a promotion tip, a freight tip row, a select-all
 * checkbox, the payable price, a discount line, a settle button showing the checked count, and an
 * address strip. The layout is inflated and its child views are bound once, at construction. After
 * that, setData replaces the stored store and listener and redraws every part of the bar.
 * Select-all and settle taps go to that listener. The freight row instead records a tracking event
 * and navigates to the store's expense URL, which it reads from the store saved by setData. When
 * the virtual store is expanded, only the promotion tip is refreshed and the rest of the bar is
 * hidden.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.cart.CartPromotionTip;
import com.wm.priberix.business.dto.cart.RespCartExpenseDescInfo;
import com.wm.priberix.business.dto.cart.RespCartStore;
import com.wm.priberix.business.tracking.CartTracker;
import com.wm.priberix.business.util.MoneyFormat;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.GradientButton;

public class CartSettlementView extends FrameLayout {

    private Context context;

    /**
     * Last store passed to setData. The freight-row click reads its expense info to find the
     * navigation URL.
     */
    private RespCartStore store;

    /**
     * Receives select-all and settle taps. It is null until setData runs, and taps are dropped
     * while it is null.
     */
    private SettlementListener listener;

    @BindView(R.id.root_layout)
    View mRootLayout;

    @BindView(R.id.cart_freight_layout)
    View mFreightLayout;

    @BindView(R.id.cart_freight_des_tv)
    TextView mFreightDescTV;

    @BindView(R.id.cart_freight_gather_tv)
    TextView mFreightGatherTV;

    @BindView(R.id.cart_selectall_layout)
    LinearLayout mSelectallLayout;

    @BindView(R.id.cart_selectall_cb)
    CheckBox mSelectallCB;

    @BindView(R.id.cart_price_tv)
    TextView mPriceTV;

    @BindView(R.id.cart_privilege_tv)
    TextView mPrivilegeTV;

    @BindView(R.id.cart_delivery_settle_tv)
    GradientButton mDeliverySettleTV;

    @BindView(R.id.cart_no_delivery_layout)
    View mNoDeliveryLayout;
    /**
     * Label in front of the address text. It reads either the plain address label or the
     * pickup-store label with a colon appended.
     */
    @BindView(R.id.cart_no_delivery_done_tv)
    TextView mNoDeliveryAddressAddressType;

    @BindView(R.id.cart_no_delivery_addr_content_tv)
    TextView mNoDeliveryAddressAddressTV;

    @BindView(R.id.tv_promotion_tip)
    TextView tvPromotionTip;

    @BindView(R.id.hsv_promotion)
    HorizontalScrollView hsvPromotion;

    public CartSettlementView(Context context) {
        super(context);
        initView(context);
    }

    public CartSettlementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout into this frame, then binds the annotated fields. The listeners below
     * are attached to bound fields, so binding has to happen first.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_cart_settlement, this);
        ButterKnife.bind(this, this);
        mFreightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked under a fixed label even when no URL is available to navigate
                // to.
                new CartTracker(context).trackCartClick("凑单结算");
                // Navigates only when the store carries expense info with a non-empty URL;
                // otherwise the tap does nothing beyond tracking.
                if (store.expenseDescInfo != null && !TextUtils.isEmpty(store.expenseDescInfo.url)) {
                    Main.getInstance().getGANavigator().forward(store.expenseDescInfo.url);
                }
            }
        });
        mSelectallLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSelectAllClick();
                }
            }
        });
        mDeliverySettleTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSettleClick();
                }
            }
        });

    }

    /**
     * Redraws the bar from one store. Store and listener are saved, and the promotion tip is
     * refreshed, before the early return. As a result, a hidden bar still dispatches taps with the
     * newest data.
     */
    public void setData(CartPromotionTip cartPromotionTip, RespCartStore data, boolean virtualStoreExpand, boolean isPickup, SettlementListener listener) {
        this.store = data;
        this.listener = listener;
        updatePromotionTip(cartPromotionTip);
        if (virtualStoreExpand) {
            mRootLayout.setVisibility(GONE);
            return;
        } else {
            mRootLayout.setVisibility(VISIBLE);
        }
        updateFreightInfo(data.expenseDescInfo);

        mSelectallCB.setChecked(data.isAllWareSelected());

        // Non-common stores show the mapping totals instead of their own values. For example, a
        // non-common store with mappingTotalDiscountPrice 2590 shows 2590 cents rather than
        // discountPrice.
        long priceCents = data.discountPrice;
        if (!data.isCommonStore()) {
            priceCents = data.mappingTotalDiscountPrice;
        }
        PriceFormatter.setPriceCents(mPriceTV, priceCents, 12, 16, 16);

        long discountPriceForUser = data.discountPriceForUser;
        if (!data.isCommonStore()) {
            discountPriceForUser = data.mappingTotalDiscountPriceForUser;
        }

        long discountAmountForUser = data.discountAmountForUser;
        if (!data.isCommonStore()) {
            discountAmountForUser = data.mappingTotalDiscountAmountForUser;
        }
        // Both amounts are kept in cents and divided by 100.0 before formatting; for example, 1250
        // is passed on as 12.5. They fill the string resource's two placeholders in that order.
        mPrivilegeTV.setText(String.format(getContext().getString(R.string.cart_store_privilege_str), MoneyFormat.formatTwoDecimals(discountPriceForUser / 100.0), MoneyFormat.formatTwoDecimals(discountAmountForUser / 100.0)));

        // The count switches to the mapping total for main stores. This test differs from the
        // price fields above, which switch on non-common stores.
        int checkedCount = data.checkedCount;
        if (data.isMainStore()) {
            checkedCount = data.mappingTotalCheckedCount;
        }
        mDeliverySettleTV.setText(String.format(getContext().getString(R.string.cart_settle_count_tip), checkedCount));

        // 没有配送地址
        boolean hasAddressInfo = false;
        // Re-enabled at the start of every call. Without this, a button disabled by a previous
        // store on the pickup path would stay disabled.
        mDeliverySettleTV.setEnabled(true);
        // A user delivery address takes precedence over the store's own address; the store address
        // is used only when no delivery address text exists.
        if (data.addrBean != null && !TextUtils.isEmpty(data.addrBean.address)) {
            if (StringUtil.isEmpty(data.addrBean.consigneeAddress)) {
                mNoDeliveryAddressAddressType.setText(getResources().getString(R.string.address));
                mNoDeliveryAddressAddressTV.setText(data.addrBean.address);
            } else {
                mNoDeliveryAddressAddressType.setText(getResources().getString(R.string.address));
                // The consignee detail is appended with no separator, so "A" and "B" display as
                // "AB".
                mNoDeliveryAddressAddressTV.setText(data.addrBean.address + data.addrBean.consigneeAddress);
            }
            hasAddressInfo = true;
        } else if (!TextUtils.isEmpty(data.storeAddress)) {
            mNoDeliveryAddressAddressType.setText(getResources().getString(R.string.store_address_pickup) + "：");
            mNoDeliveryAddressAddressTV.setText(data.storeAddress);
            hasAddressInfo = true;
            // The settle button is only disabled on the pickup-address path. On the other paths
            // it is enabled.
            if (data.deliveryType != 3) {
                mDeliverySettleTV.setEnabled(true);
            } else {
                mDeliverySettleTV.setEnabled(false);
            }
        }
        updateAddressState(isPickup, hasAddressInfo);
        // The strip appears only outside pickup mode and only when one of the two address sources
        // produced text. Outside pickup mode it can therefore show the store address.
        if (!isPickup && hasAddressInfo) {
            mNoDeliveryLayout.setVisibility(View.VISIBLE);
        } else {
            mNoDeliveryLayout.setVisibility(View.GONE);
        }

        mSelectallCB.setButtonDrawable(R.drawable.handpick_store_select_status);
    }

    private void updateAddressState(boolean isPickup, boolean hasAddressInfo) {
    }

    /**
     * Reads the font size and color from the tip. Any exception while parsing them, such as a null
     * size or a malformed color, is caught and hides the tip row.
     */
    private void updatePromotionTip(CartPromotionTip cartPromotionTip) {
        try {
            if (cartPromotionTip == null || TextUtils.isEmpty(cartPromotionTip.content)) {
                hsvPromotion.setVisibility(GONE);
                return;
            }
            // 前端颜色,前端字号
            String tipFontSize = cartPromotionTip.frontSize;
            // Shown before parsing, so the catch block is what hides it again when parsing fails.
            hsvPromotion.setVisibility(VISIBLE);
            String textSize = tipFontSize;
            // A size such as "14pt" becomes "14" and is applied through setTextSize, whose default
            // unit is sp. A value like "14.5" fails Integer.parseInt, and the row is hidden.
            if (textSize.contains("pt")) {
                textSize = textSize.replace("pt", "");
            }
            tvPromotionTip.setTextSize(Integer.parseInt(textSize));
            tvPromotionTip.setTextColor(Color.parseColor(cartPromotionTip.frontColor));
            tvPromotionTip.setText(cartPromotionTip.content);
        } catch (Exception e) {
            hsvPromotion.setVisibility(GONE);
            e.printStackTrace();
        }
    }

    /**
     * Shows the freight row only when there is a non-empty tip. The tip is rendered as HTML, while
     * desc is set as plain text.
     */
    private void updateFreightInfo(RespCartExpenseDescInfo respCartExpenseDescInfo) {
        if (respCartExpenseDescInfo == null || TextUtils.isEmpty(respCartExpenseDescInfo.tip)) {
            mFreightLayout.setVisibility(View.GONE);
        } else {
            mFreightLayout.setVisibility(View.VISIBLE);
            mFreightDescTV.setText(Html.fromHtml(respCartExpenseDescInfo.tip));
            mFreightGatherTV.setText(respCartExpenseDescInfo.desc);
        }
    }

    /**
     * Callbacks for the bar's two forwarded taps. They are invoked on the UI thread from the
     * view's click listeners.
     */
    public interface SettlementListener {
        void onSettleClick();

        void onSelectAllClick();
    }
}
