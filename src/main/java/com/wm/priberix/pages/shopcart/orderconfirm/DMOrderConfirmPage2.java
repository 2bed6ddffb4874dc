/*
 * Runs the order confirmation (checkout) page: it fetches a trade quote from the server, shows it
 * through a CheckoutAdapter, and then validates the user's choices and posts the final order. Each
 * quote is rebuilt from the adapter's TradeParams, or from the cart's chosen store and the saved
 * address on the first load, and the reply is stored in checkoutResponse. That stored reply plus
 * the adapter state are the only inputs when the submit parameters are built. The submit path runs
 * in this order: an age gate, shipment checks, an optional payment-password check, building
 * TradeSubmitParams, then the submit request. A one-second tick counter and the isSubmiting flag
 * decide when to navigate to the result URL. initListView must run before requestCheckoutData,
 * because every request reads mAdapter.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.priberix.framework.BasePage;
import com.priberix.framework.facebook.point.FacebookPointManager;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.GsonUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.module.msgcenter.R;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.InvoiceInfo;
import com.wm.priberix.business.dto.bean.AddrBean;
import com.wm.priberix.business.dto.cart.CartChooseStoreInfo;
import com.wm.priberix.business.dto.cart.SingleStoreInfo;
import com.wm.priberix.business.dto.checkout.Assets;
import com.wm.priberix.business.dto.checkout.Bill;
import com.wm.priberix.business.dto.checkout.Buycard;
import com.wm.priberix.business.dto.checkout.CheckoutInfoNew;
import com.wm.priberix.business.dto.checkout.Covert;
import com.wm.priberix.business.dto.checkout.Delivery;
import com.wm.priberix.business.dto.checkout.Global;
import com.wm.priberix.business.dto.checkout.Items;
import com.wm.priberix.business.dto.checkout.Modules;
import com.wm.priberix.business.dto.checkout.OrderSubmitBean;
import com.wm.priberix.business.dto.checkout.Payment;
import com.wm.priberix.business.dto.checkout.Pickup;
import com.wm.priberix.business.dto.checkout.Point;
import com.wm.priberix.business.dto.checkout.ShipTime;
import com.wm.priberix.business.dto.checkout.ShipTimeItemList;
import com.wm.priberix.business.dto.checkout.Shipment;
import com.wm.priberix.business.dto.checkout.TradeCouponVO;
import com.wm.priberix.business.dto.checkout.TradeResponse;
import com.wm.priberix.business.dto.checkout.Valid;
import com.wm.priberix.business.dto.checkout.VendorCoupon;
import com.wm.priberix.business.dto.checkout.WareVO;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.TradeParams;
import com.wm.priberix.business.http.param.TradeSubmitParams;
import com.wm.priberix.business.http.param.VerifyPayPasswordExistParams;
import com.wm.priberix.business.tracking.CheckoutTracker;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.business.util.PasswordEncryptUtil;
import com.wm.priberix.business.util.PriceFormatter;
import com.wm.priberix.googlemap.event.MapDestoryEvent;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.user.pay.DMPayCodePage;
import com.wm.priberix.pages.pay.PayDialogFragment;
import com.wm.priberix.pages.pay.PayInfo;
import com.wm.priberix.pages.pay.bean.PayDialogParam;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.views.cart.orderconfirm.OrderSubmitDialog;
import com.wm.priberix.views.common.dialog.BilingualDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Page hosting the checkout list, the fixed settlement bar and the virtual-card strip. It also
 * serves as the action bar's back listener.
 */
public class DMOrderConfirmPage2 extends BasePage implements CustomActionBar.BackListener {
    private static final int SUBMIT_TIME = 4;

    private static final int ORDER_SUBMIT_ANFIELD_UNLINKED = 6111;

    private static final int ORDER_SUBMIT_WARE_UNDERCARRIAGE = 58;

    private static final int ORDER_SUBMIT_PRICE_CHANGED = 65;

    private static final int ORDER_SUBMIT_GIFT_STOCK_LACK = 67;

    private static final int ORDER_SUBMIT_PROMOTION_OVER = 69;

    private static final int ORDER_SUBMIT_WARE_OVER = 71;

    public static final String NOTE_CONTENT = "note_content";

    CustomActionBar mCustomActionBar;

    /**
     * Height of the action bar, read once in onPageInit and passed to the adapter's constructor in
     * initListView.
     */
    int mCustomActionBarHeight;

    ListView mListView;

    /**
     * Overlay showing the shipment-type prefix plus fullAddress. The scroll listener hides it,
     * fades it in, or shows it fully, depending on the first visible list row.
     */
    TextView mYellowAddress;

    /**
     * Blank spacer added as the list footer. bindBuyCardLayout sets its height to 70dp when the
     * card strip is shown and 45dp otherwise.
     */
    View mListViewFooter;

    private CheckoutAdapter mAdapter;

    private CommonDialog mOrderCommitDialog;

    /**
     * Latest successful checkout reply. toNext, finallSubmitOrder, the analytics in
     * requestSubmitOrder and showPickupDialogIfNeed all read it, so submitting before the first
     * reply arrives has nothing to read.
     */
    private TradeResponse checkoutResponse;

    /**
     * Store selection taken from the cart in onPageInit. It is used only when the first
     * TradeParams are built, and submitOrderSuccess clears it in the cart.
     */
    private CartChooseStoreInfo mCartChooseStoreInfo;

    /**
     * Set by the adapter's onAddressChanged callback. An empty value keeps the address overlay
     * hidden during scrolling.
     */
    private String fullAddress;

    /**
     * Shipment type reported with the address; "1" selects the booking prefix, any other value the
     * self-distribute prefix.
     */
    private String shipmentType;

    /**
     * Sent only in the first checkout request. Later requests use whatever TradeParams the adapter
     * returns.
     */
    private String tradeConfId;

    /**
     * JSON text parsed into payAdressInfo when the page is shown and the store is online.
     */
    private String addressStr;

    /**
     * Becomes true after the first successful checkout reply. Until then the scroll listener does
     * nothing, and the first reply also resets the action bar colour and the scroll position.
     */
    private boolean isDataAlreadyInit;

    /**
     * Address from addressStr. A non-empty addressId is sent on its own; otherwise the snippet,
     * area names and coordinates are sent.
     */
    private AddrBean payAdressInfo;

    /**
     * 提交定时器
     */
    private int timerSeconds = 0;

    /**
     * 提交过程中的dialog
     */
    private OrderSubmitDialog submitDialog = null;

    /**
     * Parameters of the last built order. The retry buttons in handleSubmitError reuse this same
     * object with only tipCode changed.
     */
    private TradeSubmitParams mTradeSubmitParams;

    /**
     * True while a submit request is in flight. The timer runnable reads it to decide whether it
     * may navigate on its own.
     */
    private boolean isSubmiting = false;

    /**
     * Makes sure the pickup suggestion dialog shows at most once per onPageInit.
     */
    private boolean hasShowPickupDialog;

    /**
     * Set when the user confirms the age dialog, so toNext skips the age gate afterwards.
     */
    private boolean hasConfirmAgeAlertDialog;

    /**
     * True when the current checkout request built fresh TradeParams. Only such replies send the
     * checkout page-view tracking event.
     */
    private boolean isInit;

    /**
     * Result URL from the submit reply. It stays null until onSuccess stores it, so the timer can
     * navigate with null, and submitOrderSuccess then skips the forward.
     */
    private String submitOrderToUrl;

    /**
     * Time of the last age-dialog confirm click, starting at 0, so the first click always counts
     * as slow.
     */
    private long lastClickTime;

    ImageView mMTCardCheckBox;

    NetImageView mMTCardIcon;

    TextView mMTCardUpDesc;

    TextView mMTCardDownDesc;

    View mMTCardRules;

    View mMTCardLayout;

    /**
     * Shows submit.orderPrice through PriceFormatter.setPriceCents after each checkout reply.
     */
    TextView mSettlementPriceTV;
    // 提交订单的按钮
    TextView mSettlementBTN;

    /**
     * Shown with the adapter's freight tip text, or hidden when the tip is empty.
     */
    TextView mDeliveryFeeTip;

    /**
     * Settlement bar, made visible once a checkout reply has been bound.
     */
    View mSettlementLayout;

    /**
     * 这里的定时任务是为了保证三秒无反应的话就直接跳转到结果页
     */
    Runnable runnable = new Runnable() {
        // Ticks once a second after showSubmitDialog posts it. On the fourth tick (timerSeconds 4,
        // about four seconds after the dialog appears) it stops rescheduling. It navigates only if
        // the submit reply has already arrived. For example, a reply at 2.5s waits for this tick
        // at 4s. A reply at 6s finds timerSeconds already 4, so onSuccess navigates itself.
        @Override
        public void run() {
            try {
                timerSeconds++;
                if (timerSeconds > 3) {
                    if (!isSubmiting) {
                        submitOrderSuccess(submitOrderToUrl);
                    }
                    uiHandler.removeCallbacks(runnable);
                } else {
                    uiHandler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Main-thread handler that posts and removes the submit timer runnable.
     */
    protected Handler uiHandler = new Handler();

    private static final String TAG = DMOrderConfirmPage2.class.getSimpleName();

    public DMOrderConfirmPage2(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * Saves the note typed in the adapter before leaving, then allows the back press.
     */
    @Override
    public boolean onEnableBackPressed() {
        if (mAdapter != null) {
            mAdapter.saveNote();
        }
        return true;
    }

    /**
     * Delivered through EventBus once registered in onPageInit; it releases the adapter's pickup
     * view when a map is destroyed.
     */
    public void onEventMainThread(MapDestoryEvent event) {
        if (mAdapter != null) {
            mAdapter.releasePickupView();
        }
    }

    /**
     * Registers with EventBus (undone in onPageDestroy), captures the action bar height, clears
     * the one-shot dialog flags and reads the cart's store selection.
     */
    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
        mCustomActionBar.setBackListener(this);
        mCustomActionBarHeight = mCustomActionBar.getHeight();
        hasShowPickupDialog = false;
        hasConfirmAgeAlertDialog = false;
        mCartChooseStoreInfo = CartManager.getInstance(getContext()).getChooseStoreInfo();
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
    }

    /**
     * Builds a new adapter each time the page is shown. The adapter starts with no TradeParams, so
     * the request that follows is treated as an initial load.
     */
    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        initListView();
        if (StoreManager.getInstance().isOnline()) {
            payAdressInfo = GsonUtil.loadFromJson(addressStr, AddrBean.class);
        }
        requestCheckoutData();
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
    }

    /**
     * Unregisters from EventBus and releases the adapter's pickup view when the page is destroyed.
     */
    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            mAdapter.releasePickupView();
        }
    }

    /**
     * Sets the page tab title and id from the shipment options and records the store's business
     * code as trade_type. When both delivery and pickup exist, the checked delivery flag picks tab
     * "1", otherwise "2". Any null along the reply path is caught and printed, leaving the earlier
     * values.
     */
    private void setBuryPointParams() {
        try {
            Modules modules = checkoutResponse.tradeResponse.modules;
            Shipment shipment = modules.shipment;
            if (shipment.delivery != null && shipment.pickup != null) {
                pageTabTitle = shipment.delivery.checked ? "Market Place配送" : "门店自提";
                pageTabId = shipment.delivery.checked ? "1" : "2";
            } else if (shipment.delivery != null) {
                pageTabTitle = "Market Place配送";
                pageTabId = "1";
            } else if (shipment.pickup != null) {
                pageTabTitle = "门店自提";
                pageTabId = "2";
            }
            int businessCode = checkoutResponse.tradeResponse.global.storeInfo.businessCode;
            extraParams.put("trade_type", String.valueOf(businessCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter and wires its callbacks. A data change triggers a new checkout request,
     * and address or freight changes update the overlay and tip. It also adds the 45dp footer and
     * installs the scroll listener that drives the action bar title and the address overlay.
     */
    private void initListView() {
        mAdapter = new CheckoutAdapter(getContext(), mCustomActionBarHeight);
        mAdapter.setChangeListener(new CheckoutAdapter.CheckoutChangeListener() {

            @Override
            public void onDataChanged() {
                requestCheckoutData();
            }

            @Override
            public void onAddressChanged(String address, String type) {
                // The type is stored before the text is built because the prefix choice below
                // reads the field; a null type would fail at equalsIgnoreCase.
                shipmentType = type;
                fullAddress = address;
                String bookGoodString = getString(R.string.checkout_goodBooking) + "：";
                String selfDistribute = getContext().getString(R.string.selfDistribute);
                mYellowAddress.setText((shipmentType.equalsIgnoreCase("1") ? bookGoodString : selfDistribute) + fullAddress);
            }

            @Override
            public void onFreightTip(String tip) {
                // An empty tip hides the view rather than showing blank space.
                if (!StringUtil.isEmpty(tip)) {
                    mDeliveryFeeTip.setText(tip);
                    mDeliveryFeeTip.setVisibility(View.VISIBLE);
                } else {
                    mDeliveryFeeTip.setVisibility(View.GONE);
                }
            }
        });
        // Default footer height matches the no-card case in bindBuyCardLayout.
        mListViewFooter = new View(getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, (int) DensityUtil2.dp2px(getContext(),
                45));
        mListViewFooter.setLayoutParams(params);
        mListView.addFooterView(mListViewFooter);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Scroll events that fire before the first reply is bound are ignored, so the
                // title and overlay are not touched while the list is empty.
                if (!isDataAlreadyInit) {
                    return;
                }
                int first = mListView.getFirstVisiblePosition();
                // On the first two rows the page title shows and the address overlay is hidden.
                if (first == 0) {
                    View v = mListView.getChildAt(0);
                    if (v != null) {
                        v.getTop();
                        mCustomActionBar.setBackgroundColor(getResources().getColor(com.priberix.framework.R.color.color_f5f5f5));
                    }
                    mYellowAddress.setVisibility(View.GONE);
                    mCustomActionBar.setTitle(R.string.commit_order);
                } else if (first == 1) {
                    mYellowAddress.setVisibility(View.GONE);
                    mCustomActionBar.setTitle(R.string.commit_order);
                    mCustomActionBar.setBackgroundColor(getResources().getColor(com.priberix.framework.R.color.color_f5f5f5));
                } else if (first == 2) {
                    // On the third row the overlay fades in as that row scrolls away. top is how
                    // many pixels of the first child are hidden, and alpha is top/height until
                    // within 10px of the full height. For example, height 200 and getTop -50 give
                    // alpha 0.25, while getTop -195 gives alpha 1.
                    if (!StringUtil.isEmpty(fullAddress)) {
                        mYellowAddress.setVisibility(View.VISIBLE);
                        View v = mListView.getChildAt(0);
                        if (v != null) {
                            int top = -v.getTop();
                            int height = v.getHeight();
                            if (top < height - 10) {
                                float alpha = new Float(top) / new Float(height);
                                mYellowAddress.setAlpha(alpha);
                            } else {
                                mYellowAddress.setAlpha(1);
                            }
                        }
                    }
                    mCustomActionBar.setTitle(R.string.commit_order);
                    mCustomActionBar.setBackgroundColor(getResources().getColor(com.priberix.framework.R.color.color_f5f5f5));
                } else {
                    // Past the third row, the address becomes the action bar title, but only when
                    // an address is known; otherwise the previous title stays.
                    if (!StringUtil.isEmpty(fullAddress)) {
                        mYellowAddress.setVisibility(View.VISIBLE);
                        mYellowAddress.setAlpha(1);
                        mCustomActionBar.setTitle(fullAddress);
                    }
                    mCustomActionBar.setBackgroundColor(getResources().getColor(com.priberix.framework.R.color.color_f5f5f5));
                }
            }
        });
    }

    /**
     * Posts a checkout quote request. A null adapter TradeParams means a first load, so the
     * parameters are built from tradeConfId, the user id, the saved address and the cart's store
     * choice, and isInit is set. Otherwise the adapter's current parameters are sent unchanged.
     */
    private void requestCheckoutData() {
        TradeParams tParams = mAdapter.getTradeParams();
        if (tParams == null) {
            isInit = true;
            tParams = new TradeParams();
            tParams.tradeConfId = tradeConfId;
            tParams.userId = UserManager.getInstance().getUserInfo().id;
            // With no parsed address, no address fields are sent and the server picks the address.
            if (payAdressInfo != null) {
                if (!StringUtil.isEmpty(payAdressInfo.addressId)) {
                    tParams.addressId = payAdressInfo.addressId;
                } else {
                    tParams.addressName = payAdressInfo.snippet;
                    tParams.areaName1 = payAdressInfo.provinceName;
                    tParams.areaName2 = payAdressInfo.cityName;
                    tParams.areaName3 = payAdressInfo.districtName;
                    tParams.latitude = String.valueOf(payAdressInfo.latitude);
                    tParams.longitude = String.valueOf(payAdressInfo.longitude);
                }
            }
            // Trade mode "2" also sends the list of checked stores. Without cart store info, the
            // page's own store id is used with mode "1".
            if (mCartChooseStoreInfo != null) {
                tParams.tradeMode = mCartChooseStoreInfo.tradeMode;
                if ("2".equals(tParams.tradeMode)) {
                    tParams.reqTradeCheckedStoreVOs = mCartChooseStoreInfo.reqTradeCheckedStoreVOs;
                }
                tParams.storeId = mCartChooseStoreInfo.masterStoreId;
            } else {
                tParams.storeId = pageStoreId;
                tParams.tradeMode = "1";
            }
        } else {
            isInit = false;
        }

        RequestManager.getInstance().post(BusinessApi.Checkout.goCheckoutUrl,
                tParams.toJsonString(), TradeResponse.class, new RequestListener<TradeResponse>() {

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    // err_code must be numeric, since Integer.valueOf throws on other text. Code
                    // -1000 only shows a toast; every other code shows a non-cancelable dialog
                    // whose confirm button leaves the page.
                    @Override
                    public void onError(String err_code, String err_msg) {
                        int errorCode = Integer.valueOf(err_code);
                        dismissLoadingDialog();
                        if (errorCode == -1000) {
                            showAlertToast(err_msg);
                        } else {
                            final CommonDialog dialog = new CommonDialog(getContext());
                            dialog.setTitle("");
                            dialog.setContent(err_msg);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setRightButtonColor(getResources().getColor(R.color.color_blue_007aff));
                            dialog.setRightButton(getContext().getString(R.string.common_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    back();
                                }
                            });
                            dialog.setViewButtonDividerLine(true);
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(TradeResponse v) {
                        // A reply without tradeResponse only closes the loading dialog; the
                        // previous data and UI stay as they were.
                        if (v == null || v.tradeResponse == null) {
                            dismissLoadingDialog();
                            return;
                        }
                        checkoutResponse = v;
                        mAdapter.bindTradeResponse(checkoutResponse);
                        // On the first reply only, the action bar colour gets alpha 0, so it is
                        // fully transparent whatever the RGB, and the list jumps to the top.
                        if (!isDataAlreadyInit) {
                            mCustomActionBar.setBackgroundColor(Color.argb(0, Integer.valueOf("ff", 16), Integer.valueOf("68", 16), Integer.valueOf("0a", 16)));
                            mListView.setSelection(0);
                        }
                        // Server toast lines are joined with a newline after each one, including
                        // the last, and shown as one error toast.
                        if (checkoutResponse.tradeResponse.global != null
                                && checkoutResponse.tradeResponse.global.toast != null
                                && !checkoutResponse.tradeResponse.global.toast.isEmpty()) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String tempStr : checkoutResponse.tradeResponse.global.toast) {
                                stringBuilder.append(tempStr).append("\n");
                            }
                            ToastUtils.showError(getContext(), stringBuilder.toString(), Toast.LENGTH_SHORT);
                        }
                        // The server's submit.disabled flag controls the submit button;
                        // modules.submit must be present here.
                        mSettlementBTN.setEnabled(!checkoutResponse.tradeResponse.modules.submit.disabled);
                        mSettlementLayout.setVisibility(View.VISIBLE);
                        PriceFormatter.setPriceCents(mSettlementPriceTV, checkoutResponse.tradeResponse.modules.submit.orderPrice, 12, 18, 18);
                        // Set before bindBuyCardLayout and the later steps so that scroll handling
                        // is enabled from this reply on.
                        isDataAlreadyInit = true;
                        bindBuyCardLayout(checkoutResponse.tradeResponse.modules.buycard);
                        // The page-view event reports "1" when a virtual-card offer is present,
                        // otherwise "0".
                        if (isInit){
                            new CheckoutTracker(getContext()).trackCheckoutPv(checkoutResponse.tradeResponse.modules.buycard != null ? "1" : "0");
                        }
                        // The pickup suggestion is checked after every reply, but its flag limits
                        // it to one showing.
                        showPickupDialogIfNeed();
                        setBuryPointParams();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Pops the whole flow; the error dialogs and the ware-error path use this to leave checkout.
     */
    @Override
    public void back() {
        navigator.popFlow(null);
    }

    /**
     * Drops any tap within 1000ms of the previous one by CommonUtils2's check, then starts the
     * submit gates.
     */
    public void actionSubmit() {
        if (CommonUtils2.isFrequentClick(1000)) {
            return;
        }
        toNext();
    }

    /**
     * Runs the submit gates in order, and each failing gate returns early. The gates are the age
     * confirmation, an open delivery address editor, pickup name and phone, and a missing ship
     * time. The last step chooses the password confirmation dialog, the password check, or a
     * direct submit with no password.
     */
    private void toNext() {
        Global global = checkoutResponse.tradeResponse.global;
        // Age gate: while unconfirmed, the dialog is shown instead. Its confirm button sets the
        // flag and calls toNext again.
        if (global != null && global.checkAge && !hasConfirmAgeAlertDialog) {
            showAgeAlertDialog();
            return;
        }
        // The click event is tracked only after the age gate has passed.
        new CheckoutTracker(getContext()).trackCheckoutClick("确认下单");
        // An expanded delivery editor means the address has not been confirmed yet, so submission
        // is refused with a prompt.
        Delivery delivery = checkoutResponse.tradeResponse.modules.shipment.delivery;
        if (delivery != null && delivery.checked) {
            if (mAdapter.isDeliveryExpanded()) {
                ToastUtils.showError(getContext(), getContext().getString(R.string.checkout_address_prompt), Toast.LENGTH_SHORT);
                return;
            }
        }

        // Pickup orders need a non-empty consignee and a mobile number accepted by
        // StringUtil.isPhone, both taken from the adapter's TradeParams.
        Pickup pickup = checkoutResponse.tradeResponse.modules.shipment.pickup;
        if (pickup != null && pickup.checked) {
            if (mAdapter != null) {
                TradeParams tParams = mAdapter.getTradeParams();
                if (StringUtil.isEmpty(tParams.consignee)) {
                    ToastUtils.showError(getContext(), getContext().getString(R.string.fill_in_name), Toast.LENGTH_SHORT);
                    return;
                }

                if (!StringUtil.isPhone(tParams.mobilPhone)) {
                    ToastUtils.showError(getContext(), getContext().getString(R.string.self_mobile_error), Toast.LENGTH_SHORT);
                    return;
                }
            }
        }

        // A ship-time module with no current item opens the time picker for the current shipment
        // mode instead of submitting.
        ShipTime shipTime = checkoutResponse.tradeResponse.modules.shipment.shipTime;
        if (shipTime != null) {
            List<ShipTimeItemList> list = shipTime.currentShipTimeItem;
            if (list == null || list.isEmpty()) {
                if (mAdapter != null) {
                    mAdapter.showShipTimeDialog(mAdapter.isDelivery());
                }
                return;
            }
        }

        // needPopPwd is compared as text, ignoring case. A title and toast from the server add a
        // confirmation dialog before the password check; if either is empty, the check runs
        // directly.
        if ("true".equalsIgnoreCase(checkoutResponse.tradeResponse.global.needPopPwd)) {
            if (!StringUtil.isEmpty(checkoutResponse.tradeResponse.global.beforePopPwdTitle)
                    && !StringUtil.isEmpty(checkoutResponse.tradeResponse.global.beforePopPwdToast)) {
                showOrderCommitDialog(checkoutResponse.tradeResponse.global.beforePopPwdTitle,
                        checkoutResponse.tradeResponse.global.beforePopPwdToast);
            } else {
                sendVerifyPayPwdExistReq();
            }
        } else {
            finallSubmitOrder(null);
        }
    }

    /**
     * Asks the pay service whether the user has a payment password. On success it opens the
     * password dialog, whose completed input submits the order. Error -1 shows a toast, -1000
     * shows a blocking dialog that leaves the page, and any other numeric code routes to the
     * pay-code page through actionToPayCode(0, true).
     */
    private void sendVerifyPayPwdExistReq() {
        VerifyPayPasswordExistParams params = new VerifyPayPasswordExistParams(UserManager.getInstance().getUserInfo().loginId);
        Map<String, String> pars = ApiClientRequestParams.getClientRequestParam(getContext(), "wellet/aIsExist", params);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, pars, BasePo.class,
                new RequestListener<BasePo>() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onError(String err_code, String err_msg) {
                        // Like the checkout error handler, this needs a numeric err_code.
                        int errorCode = Integer.valueOf(err_code);
                        dismissLoadingDialog();
                        if (errorCode == -1) {
                            showAlertToast(err_msg);
                        } else if (errorCode == -1000) {
                            final CommonDialog dialog = new CommonDialog(getContext());
                            dialog.setTitle("");
                            dialog.setContent(err_msg);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setRightButtonColor(getResources().getColor(R.color.color_blue_007aff));
                            dialog.setRightButton(getContext().getString(R.string.common_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    back();
                                }
                            });
                            dialog.setViewButtonDividerLine(true);
                            dialog.show();
                        } else {
                            DMPayCodePage.actionToPayCode(0, true);
                        }
                    }

                    @Override
                    public void onSuccess(BasePo basePo) {
                        dismissLoadingDialog();
                        // The dialog content is the server's popPwdContent from the current
                        // checkout reply.
                        final PayDialogFragment payDialog = PayDialogFragment.newInstance(new PayDialogParam(
                                checkoutResponse.tradeResponse.global.popPwdContent, 3, 1));
                        payDialog.setPayListener(new PayDialogFragment.PayDialogListener() {
                            @Override
                            public void onPasswordComplete(String password) {
                                finallSubmitOrder(password);
                                payDialog.dismiss();

                                PayInfo payInfo = new PayInfo();
                                payInfo.setText(PasswordEncryptUtil.encrypt(password));
                                payInfo.setAmount(System.currentTimeMillis());
                                UserManager.getInstance().setPayCallback(payInfo);
                            }

                            @Override
                            public void onConfirm() {

                            }
                        });
                        // The page's context must be a BaseActivity, because the dialog is shown
                        // through its support fragment manager.
                        payDialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), "CheckoutDialog");
                    }
                });
    }

    /**
     * Reuses a single confirmation dialog. Buttons and listeners are set only on first creation,
     * and later calls just replace the title and message. Confirm runs the password check and
     * cancel only closes the dialog.
     */
    private void showOrderCommitDialog(String titile, String message) {
        if (mOrderCommitDialog == null) {
            mOrderCommitDialog = new CommonDialog(getContext());
            mOrderCommitDialog.setTitle(titile);
            mOrderCommitDialog.setContent(message);
            // 设置是否点击外部空白区域关闭dialog
            mOrderCommitDialog.setCancelable(false);
            mOrderCommitDialog.setCanceledOnTouchOutside(false);
            mOrderCommitDialog.setViewButtonDividerLine(true);
            mOrderCommitDialog.setLeftButtonColor(getContext().getResources().getColor(R.color.color_title_important));
            mOrderCommitDialog.setRightButtonColor(getContext().getResources().getColor(R.color.color_blue_007aff));
            mOrderCommitDialog.setLeftButton(getContext().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderCommitDialog.dismiss();
                }
            });
            mOrderCommitDialog.setRightButton(getContext().getString(R.string.checkout_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderCommitDialog.dismiss();
                    sendVerifyPayPwdExistReq();
                }
            });
        } else {
            mOrderCommitDialog.setTitle(titile);
            mOrderCommitDialog.setContent(message);
        }
        mOrderCommitDialog.show();
    }

    /**
     * Builds mTradeSubmitParams from the latest checkout reply and the adapter's TradeParams, then
     * posts the order. It does nothing without an adapter. pwd is null when no password was
     * requested and is encrypted only when non-empty. Address, store and trade ids come from the
     * reply, while the pickup contact, invoice, note and virtual card come from the adapter.
     */
    private void finallSubmitOrder(String pwd) {
        if (mAdapter != null) {
            TradeParams tParams = mAdapter.getTradeParams();
            mTradeSubmitParams = new TradeSubmitParams();
            CheckoutInfoNew info = checkoutResponse.tradeResponse;
            Global global = info.global;
            mTradeSubmitParams.tradeConfId = global.tradeRequest.tradeConfId;
            mTradeSubmitParams.userId = global.tradeRequest.userId;
            mTradeSubmitParams.storeId = global.storeInfo.storeId;
            mTradeSubmitParams.needPopPwd = global.needPopPwd;
            mTradeSubmitParams.couponCodeList = global.selectedCouponCodeList;

            Modules modules = info.modules;
            Payment payment = modules.payment;
            if (payment != null) {
                // The first checked payment item sets paymentType. If none is checked, paymentType
                // stays null, and requestSubmitOrder's onLoading later passes it to
                // equalsIgnoreCase.
                for (Items bean : payment.items) {
                    if (bean.checked) {
                        mTradeSubmitParams.paymentType = bean.type;
                        break;
                    }
                }
            }
            // The address fields always come from modules.address.currentAddr, so that object must
            // exist even for pickup orders.
            mTradeSubmitParams.addressId = modules.address.currentAddr.id;
            mTradeSubmitParams.areaName1 = modules.address.currentAddr.areaName1;
            mTradeSubmitParams.areaName2 = modules.address.currentAddr.areaName2;
            mTradeSubmitParams.areaName3 = modules.address.currentAddr.areaName3;
            mTradeSubmitParams.addressName = modules.address.currentAddr.addressName;
            mTradeSubmitParams.addressDetail = modules.address.currentAddr.addressDetail;
            mTradeSubmitParams.areaId1 = modules.address.currentAddr.areaId1;
            mTradeSubmitParams.areaId2 = modules.address.currentAddr.areaId2;
            mTradeSubmitParams.areaId3 = modules.address.currentAddr.areaId3;
            // shipment begin
            Shipment shipment = modules.shipment;
            // Delivery takes its contact from the saved address and type "1". Pickup takes the
            // contact typed in the adapter and type "2". With neither checked, name, phone and
            // shipment type stay unset.
            Delivery delivery = shipment.delivery;
            if (delivery != null && delivery.checked) {
                mTradeSubmitParams.name = modules.address.currentAddr.consignee;
                mTradeSubmitParams.phone = modules.address.currentAddr.mobilPhone;
                mTradeSubmitParams.shipmentType = "1";
                mTradeSubmitParams.shipmentTypeName = delivery.name;
            } else {
                Pickup pickup = shipment.pickup;
                if (pickup != null && pickup.checked) {
                    mTradeSubmitParams.name = tParams.consignee;
                    mTradeSubmitParams.phone = tParams.mobilPhone;
                    mTradeSubmitParams.shipmentType = "2";
                    mTradeSubmitParams.shipmentTypeName = pickup.name;
                }
            }
            mTradeSubmitParams.latitude = modules.address.currentAddr.latitude;
            mTradeSubmitParams.longitude = modules.address.currentAddr.longitude;
            mTradeSubmitParams.idCard = modules.address.currentAddr.idCard;
            // Only the first date and its first time slot are sent; they are the current selection
            // that toNext required to be non-empty.
            ShipTime shipTime = shipment.shipTime;
            if (shipTime != null) {
                List<ShipTimeItemList> list = shipTime.currentShipTimeItem;
                if (list != null && !list.isEmpty()) {
                    mTradeSubmitParams.shipmentDate = list.get(0).date;
                    if (list.get(0).timeList_ != null && !list.get(0).timeList_.isEmpty()) {
                        mTradeSubmitParams.shipmentTime = list.get(0).timeList_.get(0).value;
                        mTradeSubmitParams.shipmentOption = list.get(0).timeList_.get(0).key;
                        mTradeSubmitParams.timeDisplay = list.get(0).timeList_.get(0).shipTimeLabel;
                        mTradeSubmitParams.timeInfoType = String.valueOf(list.get(0).timeList_.get(0).timeInfoType);
                    }
                }
            }

            // needAssets is always sent when the module exists, but the balance, card and
            // virtual-card amounts are sent only when it is true.
            Assets assets = modules.assets;
            if (assets != null) {
                mTradeSubmitParams.needAssets = String.valueOf(assets.needAssets);
                if (modules.assets.needAssets) {
                    mTradeSubmitParams.currentUseBalance = String.valueOf(assets.balanceAmount);
                    mTradeSubmitParams.useCardFee = String.valueOf(modules.assets.priberixCardAmount);
                    mTradeSubmitParams.usedVirtualCardAmount = String.valueOf(modules.assets.virtualCardAmount);
                }
            }

            VendorCoupon vendorCoupon = modules.vendorCoupon;
            if (vendorCoupon != null) {
                mTradeSubmitParams.venderCouponAmount = vendorCoupon.venderCouponAmount;
            }

            Point point = modules.point;
            if (point != null) {
                mTradeSubmitParams.isUsePoints = String.valueOf(point.needPoint);
            }

            // Sends the adapter's checked stock option key as the lack tip.
            mTradeSubmitParams.lackTip = mAdapter.getCheckedStockKey();

            // The old freight values let the server compare the fees the user saw with fresh ones.
            Bill bill = modules.bill;
            if (bill != null) {
                mTradeSubmitParams.oldInitialFreightFee = bill.initialFreightFee;
                mTradeSubmitParams.oldOverweightFreightFee = bill.overweightFreightFee;
                mTradeSubmitParams.oldFreightTotalDiscount = bill.freightTotalDiscount;
                mTradeSubmitParams.afterPromotionPrice = String.valueOf(bill.afterPromotionPrice);

                mTradeSubmitParams.wareTotalNum = String.valueOf(modules.bill.wareTotalNum);
            }

            if (!StringUtil.isEmpty(pwd)) {
                mTradeSubmitParams.paymentPwd = PasswordEncryptUtil.encrypt(pwd);
            }

            Covert covert = modules.covert;
            if (covert != null) {
                mTradeSubmitParams.isUseCovert = covert.needCovert;
            }

            // The bag choice is sent as "true" or "false" text, or left null when there is no bag
            // module.
            if (modules.bag != null) {
                mTradeSubmitParams.needBag = "" + modules.bag.check;
            } else {
                mTradeSubmitParams.needBag = null;
            }

            // The adapter's invoice flag is the default, and an enabled invoice module with its
            // switch on overrides it and fills the invoice fields.
            mTradeSubmitParams.invoiceFlag = tParams.invoiceFlag;
            InvoiceInfo invoiceInfo = modules.invoice;
            if (invoiceInfo != null && invoiceInfo.invoiceEnabled != 0) {
                NativeInvoiceInfo nativeInvoiceInfo = mAdapter.getInvoiceInfo();
                if (nativeInvoiceInfo != null && nativeInvoiceInfo.isSwithOn) {
                    mTradeSubmitParams.invoiceFlag = nativeInvoiceInfo.invoiceFlag;
                    mTradeSubmitParams.invoiceContent = nativeInvoiceInfo.invoiceContent;
                    mTradeSubmitParams.invoiceContentCode = nativeInvoiceInfo.invoiceCotentCode;
                    mTradeSubmitParams.invoiceType = nativeInvoiceInfo.invoiceType;
                    // Nature 0 sends the personal title with content type "1" and clears the
                    // company fields. Any other nature sends the company title, tax number and
                    // bank details with content type "2".
                    if (nativeInvoiceInfo.invoiceNature == 0) {
                        mTradeSubmitParams.invoiceTitle = nativeInvoiceInfo.invoiceTitle;
                        mTradeSubmitParams.invoiceContentType = "1";
                        mTradeSubmitParams.taxNum = null;
                        mTradeSubmitParams.addressAndPhone = null;
                        mTradeSubmitParams.bank = null;
                        mTradeSubmitParams.bankAccount = null;
                    } else {
                        mTradeSubmitParams.invoiceTitle = nativeInvoiceInfo.invoiceTitleCompany;
                        mTradeSubmitParams.invoiceContentType = "2";
                        mTradeSubmitParams.taxNum = nativeInvoiceInfo.taxpayerIdentifyNumber;
                        mTradeSubmitParams.addressAndPhone = nativeInvoiceInfo.addressAndPhone;
                        mTradeSubmitParams.bank = nativeInvoiceInfo.bank;
                        mTradeSubmitParams.bankAccount = nativeInvoiceInfo.bankAccount;
                    }
                    mTradeSubmitParams.recipient = nativeInvoiceInfo.recipient;
                    mTradeSubmitParams.contactNumber = nativeInvoiceInfo.contactNumber;
                    // Invoice type "2" sends the email as the invoice address; other types send
                    // the postal address.
                    if (TextUtils.equals("2", nativeInvoiceInfo.invoiceType)) {
                        mTradeSubmitParams.invoiceAddress = nativeInvoiceInfo.email;
                    } else {
                        mTradeSubmitParams.invoiceAddress = nativeInvoiceInfo.invoiceAddress;
                    }
                }
            }

            // An empty note leaves remarks unset rather than sending an empty string.
            String note = mAdapter.getNote();
            if (!StringUtil.isEmpty(note)) {
                mTradeSubmitParams.remarks = note;
            }

            // Virtual-card purchase is sent only when the adapter's TradeParams hold the text
            // "true" and the reply has a buycard module.
            if ("true".equals(tParams.buyVirtualCard)) {
                Buycard buycard = modules.buycard;
                if (buycard != null) {
                    mTradeSubmitParams.isBuyVirtualCard = buycard.buyVirtualCard;
                    mTradeSubmitParams.buyVirtualCardAmount = buycard.buyVirtualCardAmount;
                }
            }

            // A station store id is sent only when pickup supports package stations; otherwise
            // null is sent explicitly.
            String stationStoreId = null;
            if (checkoutResponse.tradeResponse.modules != null &&
                    checkoutResponse.tradeResponse.modules.shipment != null
                    && checkoutResponse.tradeResponse.modules.shipment.pickup != null
                    && checkoutResponse.tradeResponse.modules.shipment.pickup.supportPackageStation) {
                Pickup pickup = checkoutResponse.tradeResponse.modules.shipment.pickup;
                stationStoreId = pickup.checkedStationStoreId;
            }
            mTradeSubmitParams.stationStoreId = stationStoreId;

            // In trade mode "2", coupons go either into an order-level list or into each store.
            // With codes chosen in TradeParams, order-level coupons are built from the reply's
            // valid coupons and each store's list is cleared. Without codes, each store receives
            // the TradeParams list. These writes change the SingleStoreInfo objects held by
            // tParams.
            mTradeSubmitParams.tradeMode = tParams.tradeMode;
            if ("2".equals(mTradeSubmitParams.tradeMode)) {
                if (tParams.couponCodeList != null && tParams.couponCodeList.size() > 0) {
                    if (mTradeSubmitParams.tradeCouponVOs == null) {
                        if (modules.coupon != null && modules.coupon.coupon != null
                                && modules.coupon.coupon.valid != null
                                && modules.coupon.coupon.valid.size() > 0) {
                            mTradeSubmitParams.tradeCouponVOs = convertCoupon2Param(modules.coupon.coupon.valid);
                        } else {
                            mTradeSubmitParams.tradeCouponVOs = null;
                        }
                    }
                    for (SingleStoreInfo storeInfo : tParams.reqTradeCheckedStoreVOs) {
                        storeInfo.couponCodeList = null;
                    }
                } else {
                    mTradeSubmitParams.tradeCouponVOs = null;
                    for (SingleStoreInfo storeInfo : tParams.reqTradeCheckedStoreVOs) {
                        storeInfo.couponCodeList = tParams.couponCodeList;
                    }
                }
                mTradeSubmitParams.reqTradeOrderCheckedStoreVOs = tParams.reqTradeCheckedStoreVOs;
            }

            requestSubmitOrder();
        }
    }

    /**
     * Maps each non-null valid coupon to a TradeCouponVO holding its code and store id. Null
     * entries are skipped, so an input of three with one null yields two, and an empty input
     * yields an empty list.
     */
    private List<TradeCouponVO> convertCoupon2Param(List<Valid> valid) {
        List<TradeCouponVO> list = new ArrayList<>();
        for (Valid temp : valid) {
            if (temp != null) {
                TradeCouponVO tempCoupon = TradeCouponVO.fromCouponValid(temp.couponCode, temp.storeId);
                list.add(tempCoupon);
            }
        }
        return list;
    }

    /**
     * Handles the contact picker result for request code 4099. It reads the chosen contact's
     * phone, removes hyphens and spaces, and passes a valid number to the adapter as the keyword.
     * For example "12-34 56" becomes "123456". An empty or failed lookup shows the no-number
     * toast, and an invalid number shows the bad-number toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK
                && requestCode == 4099) {
            DMLog.i(TAG, "选择联系人完毕");
            Uri contactData = data.getData();
            if (contactData != null) {
                String phoneNumber = null;
                // Lookup exceptions are swallowed, leaving phoneNumber null, which falls through
                // to the no-number message.
                try {
                    phoneNumber = CommonUtils2.getContactPhoneNumber((Activity) getContext(), contactData);
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = phoneNumber.replaceAll("-", "").replaceAll(" ", "");
                    if (StringUtil.isPhone(phoneNumber)) {
                        mAdapter.setPoiKeyword(phoneNumber);
                    } else {
                        showAlertToast(getContext().getResources().getString(
                                R.string.error_contact_phone_number));
                    }
                } else {
                    showAlertToast(getContext().getResources().getString(
                            R.string.contact_no_number));
                }
            }
        }
    }

    /**
     * Shows the non-cancelable progress dialog with the status text and shipment details, then
     * starts the one-second timer.
     */
    private void showSubmitDialog(String address, String shipmentTypeName, String shipmentType, String shipmentTime) {
        submitDialog = new OrderSubmitDialog(getContext());
        submitDialog.setCanceledOnTouchOutside(false);
        submitDialog.setCancelable(false);
        submitDialog.show();
        submitDialog.setOrderInfo(address, shipmentTypeName, shipmentType, shipmentTime);
        // The first tick runs one second after the dialog appears; see the runnable for the count.
        uiHandler.postDelayed(runnable, 1000);
    }

    /**
     * Safe to call when no dialog was ever created; it only dismisses an existing one.
     */
    private void dismissSubmitDialog() {
        if (submitDialog != null) {
            submitDialog.dismiss();
        }
    }

    /**
     * Posts mTradeSubmitParams as JSON to the order submit API. Loading marks the submit in flight
     * and shows the progress dialog. An error stops the timer and hands the code to
     * handleSubmitError. Success stores the result URL, navigates if the timer already finished,
     * and sends checkout analytics.
     */
    private void requestSubmitOrder() {
        RequestManager.getInstance().post(BusinessApi.OrderSubmit.url, mTradeSubmitParams.toJsonString(),
                OrderSubmitBean.class, new RequestListener<OrderSubmitBean>() {

                    @Override
                    public void onLoading() {
                        isSubmiting = true;
                        // Payment type "2" shows the paying text, and anything else, including
                        // null, shows the submitting text. The first argument carries this status
                        // text, not an address.
                        String address = "2".equalsIgnoreCase(mTradeSubmitParams.paymentType)
                                ? getString(R.string.checkout_paying) : getString(R.string.checkout_submiting);
                        showSubmitDialog(address, mTradeSubmitParams.shipmentTypeName, mTradeSubmitParams.shipmentType,
                                mTradeSubmitParams.timeDisplay);
                    }

                    // Resetting timerSeconds and removing the runnable means a retry from the
                    // error dialog starts a fresh four-tick count.
                    @Override
                    public void onError(String code, String message) {
                        int errorCode = Integer.valueOf(code);
                        isSubmiting = false;
                        timerSeconds = 0;
                        uiHandler.removeCallbacks(runnable);
                        dismissSubmitDialog();
                        handleSubmitError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(OrderSubmitBean orderSubmitBean) {
                        isSubmiting = false;
                        submitOrderToUrl = orderSubmitBean.submitOrderToUrl;
                        // If the timer already passed four ticks while waiting, navigation happens
                        // here; otherwise the pending runnable navigates on its next tick.
                        if (timerSeconds > 3) {
                            submitOrderSuccess(submitOrderToUrl);
                        }
                        // The analytics run after the navigation decision and use the submitted
                        // values; the date and time are joined with ", ", and null parts appear as
                        // "null".
                        String bp = mTradeSubmitParams.afterPromotionPrice;
                        String checkoutDate = mTradeSubmitParams.shipmentDate + ", " + mTradeSubmitParams.shipmentTime;
                        FbPointManager.getInstance().beginCheckoutLogEvent(mTradeSubmitParams.couponCodeList, bp, checkoutDate);
                        // Builds one JSON item per ware with its sku, count and promotionPrice
                        // divided by 100, so 1250 gives 12.5. allNum uses the module's totalCount,
                        // not the sum of counts. Any exception leaves the partial list and totals
                        // already collected.
                        List<JSONObject> array = new ArrayList<>();
                        int allNum = 0;
                        long price = 0;
                        try {
                            if (checkoutResponse != null)
                                if (checkoutResponse.tradeResponse != null) {
                                    if (checkoutResponse.tradeResponse.modules != null) {
                                        if (checkoutResponse.tradeResponse.modules.wares != null) {
                                            if (checkoutResponse.tradeResponse.modules.wares.wares != null
                                                    && checkoutResponse.tradeResponse.modules.wares.wares.size() > 0) {
                                                List<WareVO> vos = checkoutResponse.tradeResponse.modules.wares.wares;
                                                allNum = checkoutResponse.tradeResponse.modules.wares.totalCount;
                                                for (int i = 0; i < vos.size(); i++) {
                                                    WareVO vo = vos.get(i);
                                                    JSONObject object = new JSONObject();
                                                    object.put("id", vo.sku); //商品id
                                                    object.put("quantity", vo.count); //商品数量
                                                    object.put("item_price", vo.promotionPrice / 100d); //单价
                                                    array.add(object);
                                                }
                                                if (checkoutResponse.tradeResponse.modules.submit != null
                                                        ) {
                                                    price = checkoutResponse.tradeResponse.modules.submit.orderPrice;
                                                }
                                            }
                                        }
                                    }
                                }
                        }catch(Exception e) {
                            e.printStackTrace();
                        }
                        // Logs the initiate-checkout event with the item list text, total count,
                        // "HKD" and the unscaled orderPrice, even if the lookups above failed and
                        // left zeros.
                        FacebookPointManager.getInstance().logInitiateCheckoutEvent(array.toString(),allNum,"HKD",price);
                    }
                });
    }

    /**
     * Turns a submit error code into a dialog. Codes 65, 67 and 69 offer a retry that resubmits
     * with tipCode "0065", "0067" or "0069", and their left button leaves the page. Codes 58 and
     * 71 show the server message with one button that leaves. Code 6111 clears the member id and
     * shows its own dialog. Any other code toasts the message and reloads checkout data.
     */
    private void handleSubmitError(int errorCode, String errorMsg) {
        final CommonDialog dialog = new CommonDialog(getContext());
        String message;
        String leftBTText = "";
        String rightBTText;
        View.OnClickListener submitListener;
        if (errorCode == ORDER_SUBMIT_PRICE_CHANGED) {
            message = getContext().getString(R.string.checkout_ware_price_change);
            leftBTText = getContext().getString(R.string.cancel);
            rightBTText = getContext().getString(R.string.common_submit);
            submitListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry runs the same params object again, so only tipCode differs from
                    // the failed attempt.
                    mTradeSubmitParams.tipCode = "0065";
                    requestSubmitOrder();
                    dialog.dismiss();
                }
            };
        } else if (errorCode == ORDER_SUBMIT_GIFT_STOCK_LACK) {
            message = getContext().getString(R.string.checkout_gift_stock_less);
            leftBTText = getContext().getString(R.string.checkout_suspend);
            rightBTText = getContext().getString(R.string.checkout_continue);
            submitListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTradeSubmitParams.tipCode = "0067";
                    requestSubmitOrder();
                    dialog.dismiss();
                }
            };
        } else if (errorCode == ORDER_SUBMIT_PROMOTION_OVER) {
            message = getContext().getString(R.string.checkout_promotion_over);
            leftBTText = getContext().getString(R.string.checkout_suspend);
            rightBTText = getContext().getString(R.string.checkout_continue);
            submitListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTradeSubmitParams.tipCode = "0069";
                    requestSubmitOrder();
                    dialog.dismiss();
                }
            };
        } else if (errorCode == ORDER_SUBMIT_WARE_UNDERCARRIAGE || errorCode == ORDER_SUBMIT_WARE_OVER) {
            message = errorMsg;
            rightBTText = getContext().getString(R.string.common_dialog_confirm);
            submitListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    back();
                }
            };
        } else if (errorCode == ORDER_SUBMIT_ANFIELD_UNLINKED) {
            UserManager.getInstance().setAnfieldMemberId("");
            showAnfieldTipDialog(errorMsg);
            return;
        } else {
            ToastUtils.showError(getContext(), errorMsg, Toast.LENGTH_SHORT);
            requestCheckoutData();
            return;
        }

        dialog.setContent(message);
        // The left button is added only when a label was set; it always leaves the page.
        if (!StringUtil.isEmpty(leftBTText)) {
            dialog.setLeftButton(leftBTText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    back();
                }
            });
        }
        dialog.setRightButton(rightBTText, submitListener);
        dialog.setLeftButtonColor(getContext().getResources().getColor(R.color.color_title_important));
        dialog.setRightButtonColor(getContext().getResources().getColor(R.color.color_blue_007aff));
        dialog.show();
    }

    private void submitOrderSuccess(String url) {
        dismissSubmitDialog();
        /* 清除已选门店和配送方式 */
        CartManager.getInstance(getContext()).setChooseStoreInfo((CartChooseStoreInfo) null);

        if (!StringUtil.isEmpty(url)) {
            if (url.contains("?")) {
                url += "&@popflow=true&@pushflow=true";
            } else {
                url += "?@popflow=true&@pushflow=true";
            }
            Main.getInstance().getGANavigator().forward(url);
        }
        // Refresh runs whether or not a URL was present.
        if (!StoreManager.getInstance().isOnline()) {
            CartManager.getInstance(getContext()).refreshCart(false);
        }
    }


    /**
     * Shows or hides the virtual-card strip and sizes the list footer to match: 70dp with a card
     * and 45dp without. The checkbox image follows buyVirtualCard, and a tap asks the adapter to
     * toggle it, which is expected to lead to a new quote and a rebind.
     */
    private void bindBuyCardLayout(Buycard buycard) {
        final AbsListView.LayoutParams params;
        if (buycard != null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) DensityUtil2.dp2px(getContext(),
                            70));
            mMTCardLayout.setVisibility(View.VISIBLE);
            mMTCardCheckBox.setImageResource(buycard.buyVirtualCard ? R.drawable.checkbox_selected
                    : R.drawable.checkbox_nonselected);

            float iconWidth;

            // Reserved width is 59dp without an icon and 113dp with one; it is subtracted from the
            // screen width before the text is measured.
            if (StringUtil.isEmpty(buycard.url)) {
                mMTCardIcon.setVisibility(View.GONE);
                iconWidth = DensityUtil2.dp2px(getContext(), 59);
            } else {
                mMTCardIcon.setImageUrl(buycard.url);
                mMTCardIcon.setVisibility(View.VISIBLE);
                iconWidth = DensityUtil2.dp2px(getContext(), 59 + 54);
            }

            float textWidth = AndroidUtil.getCharacterWidth(getContext(), buycard.pureFullContent, 14);

            // If pureFullContent measured at size 14 does not fit the remaining width, both lines
            // shrink (12 and 9); otherwise they use 14 and 11.
            if ((AndroidUtil.getScreenWidth(getContext()) - iconWidth) <= textWidth) {
                mMTCardUpDesc.setTextSize(12);
                mMTCardDownDesc.setTextSize(9);
            } else {
                mMTCardUpDesc.setTextSize(14);
                mMTCardDownDesc.setTextSize(11);
            }

            // The card text is server HTML rendered through Html.fromHtml.
            mMTCardUpDesc.setText(Html.fromHtml(buycard.text));

            // The rules dialog is attached only when usageRule is non-empty.
            if (!StringUtil.isEmpty(buycard.usageRule)) {
                mMTCardRules.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CommonDialog dialog = new CommonDialog(getContext());
                        dialog.setTitle(getContext().getString(R.string.usage_rules));
                        dialog.setContent(buycard.usageRule);
                        dialog.setRightButton(getContext().getString(R.string.common_dialog_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }

            mMTCardCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.toggleVirtualCard();
                }
            });
        } else {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) DensityUtil2.dp2px(getContext(),
                            45));
            mMTCardLayout.setVisibility(View.GONE);
        }

        // Replaces the footer's params on every bind, so the footer height always matches whether
        // the strip is shown.
        mListViewFooter.setLayoutParams(params);
    }

    /**
     * Non-cancelable age dialog. Left only closes it, and right records the confirmation and may
     * resume submission.
     */
    private void showAgeAlertDialog() {
        final BilingualDialog dialog = new BilingualDialog(getContext());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the timing check, so even a rapid second tap leaves the
                // age gate passed for the next submit attempt.
                hasConfirmAgeAlertDialog = true;
                // toNext resumes only when at least 1000ms have passed since the previous confirm
                // tap; a quicker repeat only closes the dialog.
                if (ageDialogIsFastClick(1000)) {
                    toNext();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns true when at least duration ms have passed since the previous call, then records
     * now. Example: calls at 5000 and 5400 with duration 1000 give true, then false. The first
     * call compares against 0, so it is true.
     */
    private boolean ageDialogIsFastClick(long duration) {
        long nowTick = System.currentTimeMillis();
        boolean isFastClick = (nowTick - lastClickTime) >= duration;

        lastClickTime = nowTick;
        return isFastClick;
    }

    /**
     * Shows the server's pickup suggestion once, when the adapter reports a tip. Switching sets
     * shipment type "2" in the adapter, and declining only closes the dialog.
     */
    private void showPickupDialogIfNeed() {
        if (hasShowPickupDialog) {
            return;
        }

        if (mAdapter.hasSuggestPickTip()) {
            final CommonDialog dialog = new CommonDialog(getContext());
            String title = checkoutResponse.tradeResponse.global.suggestPickTitle;
            String desc = checkoutResponse.tradeResponse.global.suggestPickAlert;
            dialog.setTitle(title);
            dialog.setContent(desc);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLeftButton(getContext().getString(R.string.cancel_pick_up), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButtonColor(getResources().getColor(R.color.color_blue_007aff));
            dialog.setRightButton(getContext().getString(R.string.switch_to_self_pick_up), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mAdapter.setShipmentType("2");
                }
            });
            dialog.setViewButtonDividerLine(true);
            dialog.show();

            // The flag is set only when the dialog is actually shown, so later replies can still
            // show it if the first had no tip.
            hasShowPickupDialog = true;
        }
    }

    /**
     * Non-cancelable dialog with the server message; its only button leaves the page.
     */
    private void showAnfieldTipDialog(String errorMsg) {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setContent(errorMsg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setRightButtonColor(getResources().getColor(R.color.color_blue_007aff));
        dialog.setRightButton(getContext().getString(R.string.scan_qrcode_dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                back();
            }
        });
        dialog.show();
    }
}
