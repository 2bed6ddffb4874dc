/*
 * Fills a checkout section from one StoreInfo and Modules response. Each setData call draws two
 * store blocks with ware lists that collapse to two items, each with its own expand flag. It then
 * shows or hides the vendor coupon, coupon, balance and points rows, depending on whether each
 * module is null. Coupon, balance and points choices are not applied here; they are passed to the
 * CheckoutListener, and coupon selection goes through CouponSelectPage and TempStore. Last, it
 * shows the member id from UserManager if there is one; init must have inflated and bound the
 * views before setData touches them.
 */
package com.wm.priberix.pages.shopcart.orderconfirm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.utils.fresco.CirclePostprocessor;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.common.PageCallback;
import com.wm.priberix.business.dto.checkout.Coupon;
import com.wm.priberix.business.dto.checkout.Modules;
import com.wm.priberix.business.dto.checkout.StoreInfo;
import com.wm.priberix.business.dto.checkout.Valid;
import com.wm.priberix.business.tracking.CheckoutTracker;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.TempStore;
import com.wm.priberix.pages.shopcart.orderconfirm.CheckoutWareHolderView;
import com.wm.priberix.pages.shopcart.orderconfirm.CouponSelectPage;
import com.wm.priberix.views.common.SelfListView;
import com.wm.priberix.views.common.holder.HolderAdapter;
import com.wm.priberix.views.homepage.HomePageGotoManager;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CheckoutWarePayView extends LinearLayout {
    /**
     * Kept by init and used for resources, trackers and dialogs; the click handlers read it at
     * click time.
     */
    private Context context;

    /**
     * Header and list of the second store block, filled by bindStoreWaresTwo.
     */
    @BindView(R.id.order_confirm_store_two_image)
    NetImageView orderConfirmStoreTwoImage;

    @BindView(R.id.order_confirm_store_two_name)
    TextView orderConfirmStoreTwoName;

    @BindView(R.id.order_confirm_ware_list_two_layout)
    SelfListView orderConfirmWareListTwoLayout;

    @BindView(R.id.order_confirm_ware_two_more)
    TextView orderConfirmWareTwoMore;

    /**
     * Header and list of the first store block, filled by bindStoreWares.
     */
    @BindView(R.id.sotre_img)
    NetImageView sotreImg;

    @BindView(R.id.store_name)
    TextView storeName;

    @BindView(R.id.ware_listview)
    SelfListView wareListView;

    @BindView(R.id.ware_more)
    TextView wareMore;

    /**
     * Vendor coupon row; text only, with no click handling.
     */
    @BindView(R.id.vendor_coupon_layout)
    View vendorCouponLayout;

    @BindView(R.id.vendor_coupon_name)
    TextView vendorCouponName;

    @BindView(R.id.vendor_coupon_count)
    TextView vendorCouponCount;

    @BindView(R.id.vendor_coupon_desc)
    TextView vendorCouponDesc;

    /**
     * Coupon row: couponCount shows the number of valid coupons, and couponDisplay shows the
     * applied amount or a prompt.
     */
    @BindView(R.id.coupon_layout)
    View couponLayout;

    @BindView(R.id.coupon_count)
    TextView couponCount;

    @BindView(R.id.coupon_display)
    TextView couponDisplay;

    /**
     * Balance row: yueCheck follows modules.assets.needAssets, and mYueMoney shows the amount only
     * while that is on.
     */
    @BindView(R.id.yue_layout)
    View yueLayout;

    @BindView(R.id.yue_name)
    TextView yueName;

    @BindView(R.id.yue_count)
    TextView yueCount;

    @BindView(R.id.yue_check)
    ToggleButton yueCheck;

    @BindView(R.id.tv_yue_money)
    TextView mYueMoney;

    /**
     * Points row, laid out like the balance row; pointDesc opens the rules dialog.
     */
    @BindView(R.id.pionts_layout)
    View piontLayout;

    @BindView(R.id.pionts_desc)
    View pointDesc;

    @BindView(R.id.pionts_display)
    TextView pointDisplay;

    @BindView(R.id.pionts_check)
    ToggleButton pointCheck;

    @BindView(R.id.tv_points_money)
    TextView mPointMoney;

    /**
     * Replaced on every setData call; handlers read this field when clicked, so they reach the
     * latest listener and do nothing while it is null.
     */
    private CheckoutListener listener;

    /**
     * Expanded state of the first ware list.
     */
    private boolean expanded;

    /**
     * Expanded state of the second ware list.
     */
    private boolean expandedTwo;

    /**
     * Can be called again for each new response, because each call replaces texts, visibility and
     * click listeners rather than adding to them. storeInfo, modules, modules.wares and
     * modules.wares.wares are dereferenced without null checks. The tab and store-type strings are
     * only passed on to CouponSelectPage.getForwardUrl.
     */
    @SuppressLint("StringFormatMatches")
    public void setData(final StoreInfo storeInfo, final String tabCode, final String tabInterval, final String storeType, final Modules modules, final String tabObId
        , final String tabPromise, final CheckoutListener listener) {
        this.listener = listener;
        bindStoreWares(storeInfo, modules);
        bindStoreWaresTwo(storeInfo, modules);

        // Each optional module follows one rule: null hides its row, and non-null shows and fills
        // it.
        if (modules.vendorCoupon == null) {
            vendorCouponLayout.setVisibility(GONE);
        } else {
            vendorCouponLayout.setVisibility(VISIBLE);
            vendorCouponName.setText(modules.vendorCoupon.name);
            vendorCouponCount.setText(modules.vendorCoupon.totalAmountText);
            vendorCouponDesc.setText(modules.vendorCoupon.desc);
        }

        if (modules.coupon == null) {
            couponLayout.setVisibility(GONE);
        } else {
            couponLayout.setVisibility(VISIBLE);
            // A count of zero picks the selected-style background; any other count picks the count
            // background.
            if (modules.coupon.validCouponSize == 0) {
                couponCount.setBackground(context.getResources().getDrawable(R.drawable.checkout_coupon_selected_bg));
            } else {
                couponCount.setBackground(context.getResources().getDrawable(R.drawable.checkout_coupon_count_bg));
            }
            // For example, validCouponSize 3 gives "3" followed by the coupon_unit string.
            couponCount.setText(modules.coupon.validCouponSize + getContext().getString(R.string.coupon_unit));

            // Non-empty nonPOIContent makes the row read-only: the text takes a fixed color, the
            // count is hidden and the click listener is removed, so coupon selection cannot open.
            if (!StringUtil.isEmpty(modules.coupon.nonPOIContent)) {
                couponDisplay.setText(modules.coupon.nonPOIContent);
                couponDisplay.setTextColor(Color.parseColor("#cccccc"));
                couponLayout.setOnClickListener(null);
                couponCount.setVisibility(GONE);
            } else {
                couponCount.setVisibility(VISIBLE);
                // The amount is divided by 100 before formatting, so 1250 becomes 12.5, formatted
                // through currency_unit with a leading minus sign.
                if (modules.coupon.useCouponForDisplay > 0) {
                    couponDisplay.setText("-" + context.getResources().getString(R.string.currency_unit,
                        modules.coupon.useCouponForDisplay / 100d));
                    couponDisplay.setTextColor(Color.parseColor("#005b48"));
                } else {
                    couponDisplay.setText(context.getString(R.string.select_coupon));
                    couponDisplay.setTextColor(Color.parseColor("#222222"));
                }

                // A click hands the coupon lists to the selection page through TempStore and waits
                // for its callback.
                couponLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CheckoutTracker(context).trackCheckoutClick("优惠券");
                        Coupon coupon = modules.coupon.coupon;
                        List<Valid> valid = coupon.valid;
                        List<Valid> invalid = coupon.invalid;
                        // Each list is stored only when it has items; a null or empty list writes
                        // nothing under its key.
                        if (valid != null && valid.size() > 0) {
                            TempStore.putTempData("key_checkout_coupon_list_avaliable", valid);
                        }
                        if (invalid != null && invalid.size() > 0) {
                            TempStore.putTempData("key_checkout_coupon_list_inavaliable", invalid);
                        }

                        // The forward URL carries the store ids, the modules and the tab values;
                        // the PageCallback runs when the selection page returns a result.
                        HomePageGotoManager.getInstance().getNavigator().forward(
                            CouponSelectPage.getForwardUrl(storeInfo.vendorId, storeInfo.storeId, modules, tabCode, tabInterval, storeType, tabObId,tabPromise), new PageCallback() {
                                @Override
                                public void callback(Map<String, String> map) {
                                    // A result without a "selected" key is ignored, and no
                                    // listener call is made.
                                    if (map.containsKey("selected")) {
                                        String s = map.get("selected");

                                        // Maps the result to the listener argument: "no" gives an
                                        // empty list, "error" gives null, and anything else is
                                        // split on commas, so "12,34" becomes ["12", "34"] in a
                                        // fixed-size list.
                                        List<String> coupons = null;
                                        if (s.equals("no")) {
                                            coupons = new ArrayList<>();
                                        } else if (s.equals("error")) {
                                            coupons = null;
                                        } else {
                                            coupons = Arrays.asList(s.split(","));
                                        }

                                        // Uses the outer field rather than the parameter, so the
                                        // listener from the latest setData call receives the
                                        // result.
                                        if (CheckoutWarePayView.this.listener != null) {
                                            CheckoutWarePayView.this.listener.onCouponSelected(coupons);
                                        }
                                    }
                                }
                            });
                    }
                });
            }
        }

        if (modules.assets == null) {
            yueLayout.setVisibility(GONE);
        } else {
            yueLayout.setVisibility(VISIBLE);
            yueName.setText(modules.assets.name);
            // The toggle follows needAssets from the response, and the amount text shows only
            // while it is on.
            if (modules.assets.needAssets) {
                yueCheck.setToggleOn();
                mYueMoney.setVisibility(VISIBLE);
                mYueMoney.setText(modules.assets.totalAmountText);
            } else {
                yueCheck.setToggleOff();
                mYueMoney.setVisibility(GONE);
            }

            if (!StringUtil.isEmpty(modules.assets.detailAmountText)) {
                // Empty detail text clears the earlier text.
                yueCount.setText(Html.fromHtml(modules.assets.detailAmountText));
            } else {
                yueCount.setText("");
            }

            // Reports the reverse of the needAssets value last bound, and picks the tracking label
            // from that same value. The toggle itself is set only by setData.
            yueCheck.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CheckoutWarePayView.this.listener != null) {
                        new CheckoutTracker(context).trackCheckoutClick(modules.assets.needAssets ? "使用余额" : "取消余额");
                        CheckoutWarePayView.this.listener.onYueChecked(!modules.assets.needAssets);
                    }
                }
            });
        }

        if (modules.point == null) {
            piontLayout.setVisibility(GONE);
        } else {
            piontLayout.setVisibility(VISIBLE);

            // Shows the rules in a dialog; nothing happens if rules is null or empty.
            pointDesc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (modules.point.rules != null && !modules.point.rules.isEmpty()) {
                        // Each rule is followed by a newline, so ["a", "b"] becomes "a\nb\n".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String rule : modules.point.rules) {
                            stringBuilder.append(rule);
                            stringBuilder.append("\n");
                        }
                        // The content is left-aligned, and the single confirm button only
                        // dismisses the dialog.
                        final CommonDialog dialog = new CommonDialog(context);
                        dialog.setTitle(getContext().getString(R.string.use_rule_title));
                        dialog.setContent(stringBuilder.toString());
                        dialog.setContentGravity(Gravity.LEFT);
                        dialog.setRightButton(getContext().getString(R.string.confirm), new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            });

            // Same pattern as the balance row: needPoint sets the toggle and whether mPointMoney
            // shows.
            if (modules.point.needPoint) {
                pointCheck.setToggleOn();
                mPointMoney.setVisibility(VISIBLE);
                mPointMoney.setText(modules.point.totalAmountText);
            } else {
                pointCheck.setToggleOff();
                mPointMoney.setVisibility(GONE);
            }
            // The detail text may carry HTML markup, which is rendered through Html.fromHtml.
            if (!StringUtil.isEmpty(modules.point.detailAmountText)) {
                pointDisplay.setText(Html.fromHtml(modules.point.detailAmountText));
            } else {
                pointDisplay.setText("");
            }

            // Reports !needPoint, the reverse of the state last bound; tracking and the report
            // happen only when a listener is set.
            pointCheck.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CheckoutWarePayView.this.listener != null) {
                        new CheckoutTracker(context).trackCheckoutClick("积分");
                        CheckoutWarePayView.this.listener.onPointChecked(!modules.point.needPoint);
                    }
                }
            });
        }

        // The member id row is refreshed last, from UserManager rather than from modules.
        updateAnfieldBinding();
    }

    /**
     * Second copy of the ware list; it keeps its own expanded flag, expandedTwo.
     */
    private void bindStoreWaresTwo(final StoreInfo storeInfo, final Modules modules) {
        // The logo is loaded at 30dp square and cut into a circle by CirclePostprocessor.
        orderConfirmStoreTwoImage.setImageUrl(storeInfo.storeLogo,
            ScreenDimens.getInstance().dp30, ScreenDimens.getInstance().dp30,
            new CirclePostprocessor(),
            null);

        orderConfirmStoreTwoName.setText(storeInfo.name);

        // A fresh adapter is made on each call, so the click listener below always works on the
        // adapter now attached to this list.
        final HolderAdapter adapter = new HolderAdapter(context);
        adapter.setHolderType(CheckoutWareHolderView.class);
        orderConfirmWareListTwoLayout.setAdapter(adapter);
        orderConfirmWareListTwoLayout.setEnabled(false);
        // The collapsed list shows the first two wares. expandedTwo is a field, so a list the user
        // expanded stays expanded after setData runs again.
        if (modules.wares.wares.size() > 2 && !expandedTwo) {
            adapter.setItems(modules.wares.wares.subList(0, 2));
        } else {
            adapter.setItems(modules.wares.wares);
        }
        adapter.notifyDataSetChanged();

        // The text is formatted from totalCount and totalWeight, not from the number of rows
        // shown.
        orderConfirmWareTwoMore.setText(String.format(getContext().getString(R.string.ware_more), modules.wares.totalCount
            , modules.wares.totalWeight));
        // The arrow depends on wares.sum, but the click below toggles only when the list itself
        // has more than two items.
        if (modules.wares.sum > 2) {
            orderConfirmWareTwoMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(expandedTwo ? R.drawable.order_confirm_item_up : R.drawable.order_confirm_item_down), null);
        } else {
            orderConfirmWareTwoMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        orderConfirmWareTwoMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps between the first two items and the full list, updates the arrow, then
                // flips expandedTwo. For example, with 5 wares the collapsed list shows 2, and one
                // click shows all 5 with an up arrow.
                if (modules.wares.wares.size() > 2) {
                    if (expandedTwo) {
                        adapter.setItems(modules.wares.wares.subList(0, 2));
                        orderConfirmWareTwoMore.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.order_confirm_item_down),
                            null);
                    } else {
                        new CheckoutTracker(context).trackCheckoutClick("全部商品");
                        adapter.setItems(modules.wares.wares);
                        orderConfirmWareTwoMore.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.order_confirm_item_up),
                            null);
                    }
                    adapter.notifyDataSetChanged();
                    expandedTwo = !expandedTwo;
                }
            }
        });
    }

    /**
     * Constructor used for inflation from XML; both constructors go through init.
     */
    public CheckoutWarePayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckoutWarePayView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflation must come before ButterKnife.bind, because bind looks up the child views inflated
     * into this layout; the view is both target and source.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.checkout_ware_paylayout, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Same logic as bindStoreWaresTwo, applied to the first block and the expanded flag.
     */
    private void bindStoreWares(final StoreInfo storeInfo, final Modules modules) {
        sotreImg.setImageUrl(storeInfo.storeLogo,
            ScreenDimens.getInstance().dp30, ScreenDimens.getInstance().dp30, new CirclePostprocessor(), null);

        storeName.setText(storeInfo.name);

        final HolderAdapter adapter = new HolderAdapter(context);
        adapter.setHolderType(CheckoutWareHolderView.class);
        wareListView.setAdapter(adapter);
        wareListView.setEnabled(false);
        if (modules.wares.wares.size() > 2 && !expanded) {
            adapter.setItems(modules.wares.wares.subList(0, 2));
        } else {
            adapter.setItems(modules.wares.wares);
        }
        adapter.notifyDataSetChanged();

        wareMore.setText(String.format(getContext().getString(R.string.ware_more), modules.wares.totalCount
            , modules.wares.totalWeight));
        if (modules.wares.sum > 2) {
            wareMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(expanded ? R.drawable.order_confirm_item_up : R.drawable.order_confirm_item_down), null);
        } else {
            wareMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        wareMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modules.wares.wares.size() > 2) {
                    if (expanded) {
                        adapter.setItems(modules.wares.wares.subList(0, 2));
                        wareMore.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.order_confirm_item_down),
                            null);
                    } else {
                        new CheckoutTracker(context).trackCheckoutClick("全部商品");
                        adapter.setItems(modules.wares.wares);
                        wareMore.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.order_confirm_item_up),
                            null);
                    }
                    adapter.notifyDataSetChanged();
                    expanded = !expanded;
                }
            }
        });
    }

    // 根据当前用户信息更新会员号绑定显示
    private void updateAnfieldBinding() {
        // Shows the member id when the user has one; otherwise the row is hidden.
        if (UserManager.getInstance().hasAnfieldMemberId()) {
            setAnfieldBindState(true, UserManager.getInstance().getUserInfo().anfieldMemberId);
        } else {
            setAnfieldBindState(false, "");
        }
    }

    // 设置会员号绑定显示
    private void setAnfieldBindState(boolean bindState, String memberId) {
        // memberId is used only when bindState is true.
        if (bindState) {
            orderConfirmAnfieldAlreadyBindLayout.setVisibility(View.VISIBLE);
            orderConfirmAnfieldBindNum.setText(memberId);
        } else {
            orderConfirmAnfieldAlreadyBindLayout.setVisibility(View.GONE);
        }
    }


    @BindView(R.id.order_confirm_anfield_bind_num)
    TextView orderConfirmAnfieldBindNum;

    @BindView(R.id.order_confirm_anfield_already_bind_layout)
    RelativeLayout orderConfirmAnfieldAlreadyBindLayout;

    /**
     * Callbacks for choices the view does not apply itself; each receives the requested new state.
     */
    public interface CheckoutListener {
        /**
         * couponIds is empty when no coupon was chosen and null when the selection page returned
         * "error".
         */
        void onCouponSelected(List<String> couponIds);

        /**
         * used is the reverse of the needAssets value last passed to setData.
         */
        void onYueChecked(boolean used);

        void onPointChecked(boolean used);
    }
}
