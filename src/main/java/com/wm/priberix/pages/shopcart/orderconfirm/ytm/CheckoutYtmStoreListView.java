/*
 * Renders the checkout section that lists each store's goods, a coupon row and a member-binding
 * row, all filled by one setData call. The constructors inflate the layout, bind the view fields
 * and attach a StoreWaresAdapter to a MaxRecyclerView, so setData can hand store lists straight to
 * that adapter. setData picks the store list from modules, then fills the coupon row through
 * bindCoupon, then refreshes the binding row from UserManager. Tapping the coupon row puts the
 * coupon lists into TempStore, opens CouponSelectPage and reports that page's answer to the
 * CouponSelectListener given in the latest setData call.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.ytm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.StringUtil;
import com.priberix.gacommon.common.PageCallback;
import com.wm.priberix.business.dto.checkout.Coupon;
import com.wm.priberix.business.dto.checkout.Modules;
import com.wm.priberix.business.dto.checkout.OrderStoreWares;
import com.wm.priberix.business.dto.checkout.PromotionEnjoy;
import com.wm.priberix.business.dto.checkout.StoreInfo;
import com.wm.priberix.business.dto.checkout.Valid;
import com.wm.priberix.business.tracking.CheckoutTracker;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.TempStore;
import com.wm.priberix.pages.shopcart.orderconfirm.CouponSelectPage;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CheckoutYtmStoreListView extends LinearLayout {

    /**
     * The list is measured at its full content height, so every store row is laid out inside the
     * enclosing page rather than in a scrolling window.
     */
    @BindView(R.id.recycleStoreListView)
    MaxRecyclerView recycleStoreListView;
    @BindView(R.id.coupon_layout)
    View couponLayout;
    @BindView(R.id.coupon_count)
    TextView couponCount;
    @BindView(R.id.coupon_display)
    TextView couponDisplay;
    @BindView(R.id.order_confirm_anfield_bind_num)
    TextView orderConfirmAnfieldBindNum;
    @BindView(R.id.order_confirm_anfield_already_bind_layout)
    RelativeLayout orderConfirmAnfieldAlreadyBindLayout;

    /**
     * Created once in setupRecyclerView and reused across setData calls; setData only swaps the
     * adapter's data.
     */
    private StoreWaresAdapter storeAdapter;
    /**
     * Replaced on each setData; the coupon page callback reads this field when it fires, so it
     * reaches whichever listener was set most recently.
     */
    private CouponSelectListener listener;
    /**
     * Kept from the constructor and used for resources, drawables and the click tracker.
     */
    private Context context;

    public CheckoutYtmStoreListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckoutYtmStoreListView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Chooses the store list in priority order: a non-empty storeWareVOList is used as is;
     * otherwise a flat wares list is wrapped in one OrderStoreWares built from storeInfo's store
     * id, vendor id and logo. If neither is present the adapter keeps whatever it showed before.
     * When modules is null the coupon row is left untouched and only the binding row is refreshed.
     */
    @SuppressLint("StringFormatMatches")
    public void setData(List<PromotionEnjoy> promotionEnjoyList, StoreInfo storeInfo, String sourcePageId, String sourceId, String sourceType, final Modules modules, String orderscene, String payChannel, CouponSelectListener couponSelectListener) {
        listener = couponSelectListener;
        List<OrderStoreWares> ordersStoreWares = null;

        if (modules != null) {
            if (modules.wares != null) {
                if (modules.wares.storeWareVOList != null && modules.wares.storeWareVOList.size() > 0) {
                    ordersStoreWares = modules.wares.storeWareVOList;
                    storeAdapter.updateData(ordersStoreWares, promotionEnjoyList);
                } else if (modules.wares.wares != null) {
                    // Single-store fallback, e.g. a flat list of three wares becomes one store row
                    // holding those three wares; storeInfo is dereferenced here, so it must be
                    // non-null on this path.
                    ordersStoreWares = new ArrayList<>();
                    OrderStoreWares ssOrderStoreWares = new OrderStoreWares();
                    ssOrderStoreWares.storeId = storeInfo.storeId;
                    ssOrderStoreWares.venderId = storeInfo.vendorId;
                    ssOrderStoreWares.storeLogo = storeInfo.storeLogo;
                    ssOrderStoreWares.wares = modules.wares.wares;
                    ordersStoreWares.add(ssOrderStoreWares);
                    storeAdapter.updateData(ordersStoreWares, promotionEnjoyList);
                }
            }
            // Runs even when no store list was found, so the coupon row follows modules.coupon
            // independently of the goods.
            bindCoupon(storeInfo, sourcePageId, sourceId, sourceType, modules, orderscene, payChannel);
        }
        // Runs on every call, including when modules is null, because the binding state comes from
        // UserManager rather than from modules.
        updateAnfieldBinding();
    }

    /**
     * Order matters: the layout must be inflated into this view before binding, and binding must
     * finish before setupRecyclerView touches recycleStoreListView.
     */
    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.checkout_ytm_store_list_view, this);
        ButterKnife.bind(this, this);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycleStoreListView.setLayoutManager(layoutManager);
        //商品展示
        storeAdapter = new StoreWaresAdapter(getContext());
        recycleStoreListView.setAdapter(storeAdapter);
        // Nested scrolling is off so the outer page does the scrolling; the list is sized to its
        // content by MaxRecyclerView.
        recycleStoreListView.setNestedScrollingEnabled(false);
    }

    /**
     * Shows or hides the coupon row from modules.coupon. With nonPOIContent set, the row shows
     * that text in a fixed color, hides the count badge and takes no taps; otherwise it shows
     * either the applied discount or the coupon_no_selected text and opens the coupon page on tap.
     */
    private void bindCoupon(final StoreInfo storeInfo, final String sourcePageId, final String sourceId, final String sourceType, final Modules modules, final String orderscene, final String payChannel) {
        if (modules.coupon == null) {
            couponLayout.setVisibility(GONE);
            return;
        }
        couponLayout.setVisibility(VISIBLE);
        // A zero count picks the label_orderconfirm_coupon_gray_bg drawable and any other count
        // the red one; the badge text is the count followed by the coupon_unit string.
        if (modules.coupon.validCouponSize == 0) {
            couponCount.setBackground(context.getResources().getDrawable(R.drawable.label_orderconfirm_coupon_gray_bg));
        } else {
            couponCount.setBackground(context.getResources().getDrawable(R.drawable.label_orderconfirm_coupon_red_bg));
        }
        couponCount.setText(modules.coupon.validCouponSize + getContext().getString(R.string.coupon_unit));

        if (!StringUtil.isEmpty(modules.coupon.nonPOIContent)) {
            couponDisplay.setText(modules.coupon.nonPOIContent);
            couponDisplay.setTextColor(Color.parseColor("#cccccc"));
            // The click listener is cleared explicitly because an earlier setData may have left
            // the row clickable.
            couponLayout.setOnClickListener(null);
            couponCount.setVisibility(View.GONE);
        } else {
            couponCount.setVisibility(View.VISIBLE);
            if (modules.coupon.useCouponForDisplay > 0) {
                // The amount is divided by 100.0 before formatting, e.g. 1250 becomes 12.5 inside
                // the currency_unit string, with a minus sign in front.
                couponDisplay.setText("-" + context.getResources().getString(R.string.currency_unit, modules.coupon.useCouponForDisplay / 100.0));
                couponDisplay.setTextColor(Color.parseColor("#005b48"));
            } else {
                couponDisplay.setText(context.getString(R.string.coupon_no_selected));
                couponDisplay.setTextColor(Color.parseColor("#222222"));
            }
            couponLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    new CheckoutTracker(context).trackCheckoutClick("优惠券");
                    Coupon coupon = modules.coupon.coupon;
                    List<Valid> canCouponList = coupon.valid;
                    List<Valid> cannoteUserCouponList = coupon.invalid;
                    // Each list is put under its key only when it is non-null and non-empty;
                    // otherwise nothing is written for that key.
                    if (canCouponList != null && canCouponList.size() > 0) {
                        TempStore.putTempData("key_checkout_coupon_list_avaliable", canCouponList);
                    }
                    if (cannoteUserCouponList != null && cannoteUserCouponList.size() > 0) {
                        TempStore.putTempData("key_checkout_coupon_list_inavaliable", cannoteUserCouponList);
                    }
                    // Opens the coupon page with the store ids, modules and the source and payment
                    // parameters; its result arrives later through the callback below.
                    HomePageGotoManager.getInstance().getNavigator().forward(CouponSelectPage.getForwardUrl(storeInfo.vendorId, storeInfo.storeId, modules, sourcePageId, sourceId, sourceType, orderscene, payChannel), new PageCallback() {
                        @Override
                        public void callback(Map<String, String> params) {
                            // The selected value is decoded: "no" gives an empty list, "error"
                            // gives null, anything else is split on commas, e.g. "A1,B2" gives
                            // [A1, B2]. Without a selected key the listener is not called.
                            if (params.containsKey("selected")) {
                                String selectCoupons = params.get("selected");
                                List<String> selectedCoupons;
                                if (selectCoupons.equals("no")) {
                                    selectedCoupons = new ArrayList<>();
                                } else {
                                    if (selectCoupons.equals("error")) {
                                        selectedCoupons = null;
                                    } else {
                                        selectedCoupons = Arrays.asList(selectCoupons.split(","));
                                    }
                                }
                                // Null-checked because setData may have been given no listener.
                                if (listener != null)
                                    listener.onCouponsSelected(selectedCoupons);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 刷新安菲尔德绑定视图
     */
    private void updateAnfieldBinding() {
        // Shows the stored member id when the user has one, otherwise hides the whole row.
        if (UserManager.getInstance().hasAnfieldMemberId()) {
            orderConfirmAnfieldAlreadyBindLayout.setVisibility(VISIBLE);
            orderConfirmAnfieldBindNum.setText(UserManager.getInstance().getUserInfo().anfieldMemberId);
        } else {
            orderConfirmAnfieldAlreadyBindLayout.setVisibility(GONE);
        }
    }

    /**
     * Receives the coupon codes chosen on the coupon page: an empty list when none were chosen,
     * null for the error result.
     */
    public interface CouponSelectListener {
        void onCouponsSelected(List<String> coupons);
    }
}
