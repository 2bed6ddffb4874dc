/*
 * Runs the cashier screen for one order. When the page is forwarded to, it requests the list of
 * pay ways, shows them in an expandable list under a header with the amount and a countdown, and
 * picks a default pay way and coupon. The current choice lives in fields shared by the click
 * handlers, the EventBus handlers and the pay request: mPayWay, mCashierPayTypeInfo,
 * mMasterCardItemInfo, mPayCouponReqParam and mPayAmount. doPayReal routes the payment by pay way:
 * a direct server call, the card bind page or a CVV dialog, or a Google Pay readiness check. For
 * Google Pay, the payment sheet's token is then authorized in a second request. Server error codes
 * open retry, password or order dialogs, and every exit path goes to successUrl or to the order
 * details.
 */
package com.wm.priberix.pages.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.df.lib.ui.toast.ToastUtils;
import com.df.module.freego.page.DFFreeGoPayResPage;
import com.priberix.framework.BasePage;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestFreeGoManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.dto.pay.CashierGroupPayInfo;
import com.wm.priberix.business.dto.pay.CashierPayListInfo;
import com.wm.priberix.business.dto.pay.CashierPayResultInfo;
import com.wm.priberix.business.dto.pay.CashierPayTradeRecordInfo;
import com.wm.priberix.business.dto.pay.CashierPayTypeInfo;
import com.wm.priberix.business.dto.pay.CashierPayTypeItemInfo;
import com.wm.priberix.business.dto.pay.PayCoupon;
import com.wm.priberix.business.dto.pay.PayCouponDetail;
import com.wm.priberix.business.dto.pay.PayCouponReqParam;
import com.wm.priberix.business.event.CouponSelectedEvent;
import com.wm.priberix.business.event.FreePaySignResultEvent;
import com.wm.priberix.business.event.OrderPayBankCardEvent;
import com.wm.priberix.business.event.OrderPayMessageEvent;
import com.wm.priberix.business.event.OrderPayResultEvent;
import com.wm.priberix.business.tracking.PurchaseTracker;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.VerifyPayPasswordExistParams;
import com.wm.priberix.business.http.param.pay.AppInstalledStatus;
import com.wm.priberix.business.http.param.pay.CashierPayListParam;
import com.wm.priberix.business.http.param.pay.CashierPayParam;
import com.wm.priberix.business.http.param.pay.CashierPayTradeRecordParam;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.MoneyFormat;
import com.wm.priberix.business.util.JsonUtil;
import com.wm.priberix.business.util.TempStore;
import com.wm.priberix.business.util.PasswordEncryptUtil;
import com.wm.priberix.dfpay.page.DFBindCardInfoPage;
import com.wm.priberix.dfpay.request.DF3dsGooglePayParams;
import com.wm.priberix.dfpay.request.DFBindInfo;
import com.wm.priberix.dfpay.result.DF3dsPayResult;
import com.wm.priberix.dfpay.view.DFCvvDialog;
import com.wm.priberix.event.pay.AddCardEvent;
import com.wm.priberix.event.card.BindCardSuccessEvent;
import com.wm.priberix.googlepay.wallet.GooglePayInfo;
import com.wm.priberix.googlepay.wallet.GooglePayWalletHelper;
import com.wm.priberix.map.GooglePlayServicesHelper;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.order.orderdetail.DMOrderDetailsPage;
import com.wm.priberix.pages.mine.user.pay.DMPayCodePage;
import com.wm.priberix.pages.pay.adapter.CashierPayExpandableAdapter;
import com.wm.priberix.pages.pay.bean.PayDialogParam;
import com.wm.priberix.pages.pay.view.CashierPayHeaderView;
import com.wm.priberix.pages.shopcart.orderconfirm.DMOrderConfirmPage2;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class DMOrderPayPage extends BasePage {

    private static final String TAG = DMOrderPayPage.class.getSimpleName();
    private static final int START_CONUTING = 2000;

    /**
     * Sent with every list and pay request. An OrderPayResultEvent carrying a different non-empty
     * orderNo is ignored by comparing against this value.
     */
    private String orderId;
    /**
     * On the exit, to-order and error dialogs, a non-empty value overrides successUrl. It is also
     * preferred over orderId as the id for the order details page.
     */
    private String vcRelatedOrderId;
    /**
     * When non-empty, it replaces the payment result page and the order details page as the place
     * to go, and is URL-decoded in goWithClearPush.
     */
    private String successUrl;
    private int orderType;
    private int saleType;
    /**
     * The value "2" selects a separate flow. It sets the RequestFreeGoManager flags, uses
     * DFFreeGoPayResPage for results and sends mInType=10 to the order details page.
     */
    private String paySource;
    /**
     * Navigation method handed to Main.goWithClearPush. When empty, "forward" is used instead.
     */
    private String sysMethod;
    /**
     * mSeName and mSeType are sent only on reload. The first list request passes empty strings for
     * both.
     */
    private String mSeName;
    private String mSeType;
    private boolean querySEResult;

    /**
     * Set from a successful pay response and cleared on any pay error. googlePaydoPay authorizes
     * against it, and checkOrderPayStatus polls only while it is non-empty.
     */
    private String tradeNo;
    /**
     * One-shot guard shared by the result event handler and the status poll, so at most one of
     * them opens the result page.
     */
    private boolean willEnterResultPage;

    private PaymentsClient paymentsClient;
    /**
     * Passed to AutoResolveHelper and matched again in onActivityResult to recognise the Google
     * Pay sheet result.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

    /**
     * Last successful list response, null until the first one arrives. Selection, coupon and
     * payment methods read payFee, payNo and groupPayTypeInfos from it, so they must run only
     * after a successful load.
     */
    private CashierPayListInfo mPayListInfo;

    private CustomActionBar mActionBar;
    private CashierPayHeaderView mPayHeaderView;
    private View mShowMoreHorizontalLineView;
    private RelativeLayout mShowMorePayWayView;
    private TextView mShowMorePayWayTips;
    private ExpandableListView mPayListLV;
    private CashierPayExpandableAdapter mPayListAdapter;
    private View mPayContentView;
    private View mNetworkErrorView;
    private CommonDialog mConfirmExitDialog;
    private CommonDialog mContinuePayDialog;
    private CommonDialog mContinueCardDialog;
    private CommonDialog mShowToOrderDialog;

    private View mConfirmPayView;
    private TextView mConfirmPayLabel;
    private TextView mConfirmPayValue;

    private String mPayAmount;
    private String mCancelPayTips;
    private String mDiscountTips;

    private PayCouponReqParam mPayCouponReqParam;

    /**
     * Numeric pay way of the checked pay type, 0 until the first selection. It routes doPayReal
     * and sendPayReq and picks the button label and password dialog scene.
     */
    private int mPayWay;
    /**
     * While true, each selection change calls setDefaultBankCardItemInfo. The bank card event
     * clears it so the card from the event is kept. The next selection change then sets it back to
     * true and shows a toast instead of choosing a default card.
     */
    private boolean autoSelectPayTypeItemInfo = true;
    private CashierPayTypeInfo mCashierPayTypeInfo;
    /**
     * Card used for pay way 800. When it is null, doPayReal opens the bind-and-pay page instead of
     * the CVV dialog.
     */
    private CashierPayTypeItemInfo mMasterCardItemInfo;
    /**
     * Set by BindCardSuccessEvent. While true, the default selection checks pay way 800 instead of
     * the server's default pay way.
     */
    private boolean isBindNewDfCard = false;

    /**
     * Maps payWay to its coupon data. Filled by setCouponList for each group up to and including
     * the first hidden one. When two pay types share a payWay, the one visited last wins.
     */
    private Map<Integer, PayCoupon> CouponMap = new HashMap<>();

    /**
     * Restarted by startCounting, and cancelled in onPageDestroy and when the user abandons
     * payment.
     */
    private CountDownTimer mCountDownTimer;

    private CashierPayTypeItemInfo mUnionFreeItemInfo;

    private boolean isLoadFirst = true; //是否是首次加载

    private boolean isEnterByOrderConfirmPage; //是否从订单确认页进入

    public DMOrderPayPage(Context context) {
        super(context);
        // The top page is read before this page is on the stack, so a confirmation page on top
        // means the user came from it. The pre-sell flag counts the same way and is cleared right
        // after, so a later entry does not inherit it.
        isEnterByOrderConfirmPage = GANavigator.getInstance().getTopPage() instanceof DMOrderConfirmPage2
                || PriberixApplication.getPriberixApplication().isEnterByPreSell;
        // Only entries that do not come from the confirmation page push a navigation flow here.
        if (!isEnterByOrderConfirmPage) {
            GANavigator.getInstance().pushFlow();
        }
        if (PriberixApplication.getPriberixApplication().isEnterByPreSell) {
            PriberixApplication.getPriberixApplication().isEnterByPreSell = false;
        }
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    public static void actionToOrderPay(String orderId, int orderType, String pageStoreId, String pageVenderId, int saleType) {
        String url = "app://DMOrderPayPage?orderId=" + orderId + "&orderType=" + orderType + "&pageStoreId=" + pageStoreId + "&pageVenderId=" + pageVenderId + "&saleType=" + saleType;
        HomePageGotoManager.getInstance().getNavigator().forward(url);
    }

    @Override
    public boolean onEnableBackPressed() {
        showConfirmExitDialog();
        return false;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Pay source "2" fills the shared RequestFreeGoManager singleton with this page's store
        // and vendor ids. onPageDestroy resets isFreeOrder so later requests are not marked.
        if (!StringUtil.isEmpty(paySource) && "2".equals(paySource)) {
            RequestFreeGoManager.getInstance().isFreeOrder = true;
            RequestFreeGoManager.getInstance().storeId = pageStoreId;
            RequestFreeGoManager.getInstance().venderId = pageVenderId;
        } else {
            RequestFreeGoManager.getInstance().isFreeOrder = false;
        }
        // Registered here and unregistered in onPageDestroy. The onEventMainThread handlers below
        // are live only between the two.
        EventBus.getDefault().register(this);
        // 顶部栏
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                showConfirmExitDialog();
            }
        });

        // Hides both the pay content and the network error view until the list response decides
        // which one to show.
        showContentView(false, false);

        // The header and footer are added before setAdapter, which ListView requires on older
        // platform versions.
        mPayHeaderView = new CashierPayHeaderView(getContext());
        mPayListLV.addHeaderView(mPayHeaderView);

        View showMoreView = View.inflate(getContext(), R.layout.cashier_pay_show_more, null);
        mShowMorePayWayView = showMoreView.findViewById(R.id.rl_show_all_pay);
        mShowMorePayWayTips = showMoreView
                .findViewById(R.id.tv_show_other_pay_way);
        mShowMoreHorizontalLineView = showMoreView.findViewById(R.id.view_horizontal_line);

        // The footer reloads the adapter with the hidden flag false so that every group is listed,
        // expands them without scrolling, and then hides itself and its divider.
        mShowMorePayWayView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPayListInfo != null && mPayListInfo.groupPayTypeInfos != null) {
                            mPayListAdapter.setData(mPayListInfo.groupPayTypeInfos,
                                    getNavigator(), false);
                            expandListViewGroup(false);
                            mShowMorePayWayView.setVisibility(View.GONE);
                            mShowMoreHorizontalLineView.setVisibility(View.GONE);
                        }
                    }
                });
        mPayListLV.addFooterView(showMoreView);

        mPayListAdapter = new CashierPayExpandableAdapter(getContext());
        mPayListLV.setAdapter(mPayListAdapter);
        // Returning true consumes group clicks, so groups expanded by expandListViewGroup cannot
        // be collapsed by the user.
        mPayListLV.setOnGroupClickListener(
                new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(
                            ExpandableListView parent,
                            View v,
                            int groupPosition,
                            long id) {
                        return true;
                    }
                });
        // Only an unchecked pay type whose code equals PAY_WAY_AVAILABLE changes the selection.
        // Clicks on a checked or unavailable pay type are consumed with no effect.
        mPayListLV.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(
                            ExpandableListView parent,
                            View v,
                            int groupPosition,
                            int childPosition,
                            long id) {
                        CashierPayTypeInfo payTypeInfo =
                                mPayListAdapter.getChild(groupPosition, childPosition);
                        if (payTypeInfo != null
                                && !payTypeInfo.isChecked
                                && CashierPayTypeInfo.PAY_WAY_AVAILABLE.equals(payTypeInfo.code)) {
                            setPayTypeCheckState(false, payTypeInfo);
                            mPayListAdapter.notifyDataSetChanged();
                        }
                        return true;
                    }
                });

        // 初始化paymentsClient
        paymentsClient = GooglePayWalletHelper.createPaymentsClient(baseActivity, Api.isApiConfigRelease());
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Shows the loading dialog before the request, which is why onLoading skips it on the
        // first load.
        showLoadingDialog();
        sendGetPayListReq("", "");
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Unregistering here stops late events from touching views of a destroyed page. The timer
        // is cancelled so onTick no longer updates the header.
        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        RequestFreeGoManager.getInstance().isFreeOrder = false;
    }

    /**
     * If the event is for the current pay way and that way is 800, the event's card is adopted and
     * the amount is recomputed with that card's payment discount. For any other pay way nothing
     * changes.
     */
    public void onEventMainThread(OrderPayBankCardEvent event) {
        if (event.payWay == mPayWay) {
            if (event.payWay == 800) {
                mMasterCardItemInfo = event.payTypeItemInfo;
                mPayListAdapter.notifyDataSetChanged();
                afterPaymentProPrice(event.payTypeItemInfo);
            }
        } else {
            // A different pay way is selected with autoSelectPayTypeItemInfo cleared, so no
            // default card is chosen and a toast is shown. The event's card is assigned only
            // afterwards, so it is what stays selected.
            autoSelectPayTypeItemInfo = false;
            setPayTypeCheckState(false, event.payTypeInfo);
            if (event.payWay == 800) {
                mMasterCardItemInfo = event.payTypeItemInfo;
            }
            mPayListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the chosen coupon, or none for a negative index, to the event's pay type and makes
     * that pay type the selection.
     */
    public void onEventMainThread(final CouponSelectedEvent event) {
        setPayByCouponChange(event.mCashierPayTypeInfo, event.mCouponIndex);
        mPayListAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(OrderPayResultEvent event) {
        // An empty orderNo is accepted as this order's result.
        if (!TextUtils.isEmpty(event.orderNo) && !event.orderNo.equals(orderId)) {
            // 去结果页之前,判断订单,防止多个子订单冲突
            return;
        }
        // The guard is set before navigating, so a repeated event or a later status poll cannot
        // open a second result page.
        if (!willEnterResultPage) {
            willEnterResultPage = true;
            DMLog.d(TAG, "OrderPayResultEvent to pay");
            showOrderPayResultPage(event.payResultState, 0);
        }
    }

    public void onEventMainThread(BindCardSuccessEvent event) {
        // A newly bound card triggers a full reload. With isBindNewDfCard set, the default
        // selection then moves to pay way 800 and picks the default card.
        autoSelectPayTypeItemInfo = true;
        isBindNewDfCard = true;
        reload();
    }

    public void onEventMainThread(AddCardEvent event) {
        jumpBindAndPay();
    }

    public void onEventMainThread(FreePaySignResultEvent event) {
        // Only sign results tagged for this page are reported. Any such event is shown as a
        // failure toast.
        if ("OrderPayPage".equals(event.mCurrentPage)) {
            showAlertToast("支付失败");
        }
    }

    public void onEventMainThread(OrderPayMessageEvent event) {
        if (!TextUtils.isEmpty(event.message)) {
            showAlertToast(event.message);
        }
    }

    /**
     * Expands every group. With selectTop, the list also scrolls to position 0, which is the
     * header view added in onPageInit.
     */
    private void expandListViewGroup(boolean selectTop) {
        for (int i = 0; i < mPayListAdapter.getGroupCount(); i++) {
            mPayListLV.expandGroup(i);
        }
        if (selectTop) {
            mPayListLV.setSelection(0);
            mPayListLV.setSelectionFromTop(0, 0);
        }
    }

    /**
     * A positive paymentDiscountAmount on the card switches the header to the card's
     * afterPaymentProPrice with the discount flag on and no tip. A null card, or a zero or
     * unparsable discount, falls back to the list's payFee, discountFlag and mDiscountTips. The
     * button text is refreshed in either case.
     */
    private void afterPaymentProPrice(CashierPayTypeItemInfo payTypeItemInfo) {
        if (payTypeItemInfo != null) {
            if (hasDiscount(payTypeItemInfo.paymentDiscountAmount)) {
                mPayHeaderView.setAmountInfo(payTypeItemInfo.afterPaymentProPrice, mPayListInfo.totalFee, true, "");
                mPayAmount = payTypeItemInfo.afterPaymentProPrice;
            } else {
                mPayHeaderView.setAmountInfo(mPayListInfo.payFee, mPayListInfo.totalFee, mPayListInfo.discountFlag, mDiscountTips);
                mPayAmount = mPayListInfo.payFee;
            }
        } else {
            mPayHeaderView.setAmountInfo(mPayListInfo.payFee, mPayListInfo.totalFee, mPayListInfo.discountFlag, mDiscountTips);
            mPayAmount = mPayListInfo.payFee;
        }
        setConfirmPayDrawableAndText();
    }

    /**
     * Parses the amount as a double and treats only values above zero as a discount. For example,
     * "0.01" gives true, while "0", empty and "abc" give false; "abc" also logs a stack trace.
     */
    private boolean hasDiscount(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            double v = Double.parseDouble(s);
            return v > 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils2.hideSoftInputDelayed(baseActivity);
    }

    /**
     * Without cancel tips the dialog shows only the give-up text. With tips the result is "give-up
     * text\ntips", and only the first line is styled bold, 16dp and dark grey.
     */
    private SpannableString getExitDialogContent() {
        String text1 = getString(R.string.dm_order_pay_give_up_pay);
        SpannableString content;
        if (TextUtils.isEmpty(mCancelPayTips)) {
            content = new SpannableString(text1);
        } else {
            String content1 = text1 + "\n" + mCancelPayTips;
            content = new SpannableString(content1);
            content.setSpan(new StyleSpan(Typeface.BOLD), 0, text1.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(
                    new AbsoluteSizeSpan(16, true), 0, text1.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#36383f")), 0, text1.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }

    private void setConfirmPayDrawableAndText() {
        // All three states use the same colour, so the button looks the same pressed or not.
        mConfirmPayView.setBackground(addStateDrawable("#005b48", "#005b48", "#005b48"));

        // Both branches show "$" before mPayAmount, for example "$12.30". Pay way 1 gets the
        // confirm label; every other pay way, and no selection, gets the pay label.
        if (mCashierPayTypeInfo == null) {
            mConfirmPayLabel.setText(getString(R.string.dm_order_pay_action_pay));
            mConfirmPayValue.setText(String.format("$%1$s", mPayAmount));
        } else {
            boolean isUnionPay = mPayWay == 1;
            mConfirmPayLabel.setText(
                    isUnionPay
                            ? getString(R.string.dm_order_pay_action_confirm)
                            : getString(R.string.dm_order_pay_action_pay));
            mConfirmPayValue.setText(String.format("$%1$s", mPayAmount));
        }
    }

    /**
     * With defaultSelect, every pay type in every non-empty group is visited. A pay type is
     * checked when it is pay way 800 after a new card was bound, or otherwise when it is marked
     * PAY_WAY_DEFAULT. If several match, each is marked checked, but the last one visited becomes
     * the current selection. If none match, the previous selection fields are kept.
     */
    private void setPayTypeCheckState(boolean defaultSelect, CashierPayTypeInfo payTypeInfo) {
        if (defaultSelect) {
            for (CashierGroupPayInfo cashierGroupPayInfo : mPayListInfo.groupPayTypeInfos) {
                if (cashierGroupPayInfo.payTypeInfosByGroup != null
                        && !cashierGroupPayInfo.payTypeInfosByGroup.isEmpty()) {
                    for (CashierPayTypeInfo payTypeInfoInner :
                            cashierGroupPayInfo.payTypeInfosByGroup) {
                        if (isBindNewDfCard) {
                            if (800 == payTypeInfoInner.payWay) {
                                payTypeInfoInner.isChecked = true;
                                mPayWay = payTypeInfoInner.payWay;
                                mCashierPayTypeInfo = payTypeInfoInner;
                                checkAllCoupon(mCashierPayTypeInfo);
                            } else {
                                payTypeInfoInner.isChecked = false;
                            }
                        } else {
                            if (CashierPayTypeInfo.PAY_WAY_DEFAULT.equals(
                                    payTypeInfoInner.isDefaultPayWay)) {
                                payTypeInfoInner.isChecked = true;
                                mPayWay = payTypeInfoInner.payWay;
                                mCashierPayTypeInfo = payTypeInfoInner;
                                checkAllCoupon(mCashierPayTypeInfo);
                            } else {
                                payTypeInfoInner.isChecked = false;
                            }
                        }
                    }
                }
            }
        } else {
            // Explicit selection first unchecks everything, then checks the given pay type, which
            // therefore must not be null. Its coupons are applied through checkAllCoupon.
            for (CashierGroupPayInfo cashierGroupPayInfo : mPayListInfo.groupPayTypeInfos) {
                if (cashierGroupPayInfo.payTypeInfosByGroup != null
                        && !cashierGroupPayInfo.payTypeInfosByGroup.isEmpty()) {
                    for (CashierPayTypeInfo payTypeInfoInner :
                            cashierGroupPayInfo.payTypeInfosByGroup) {
                        payTypeInfoInner.isChecked = false;
                    }
                }
            }
            payTypeInfo.isChecked = true;
            mPayWay = payTypeInfo.payWay;
            mCashierPayTypeInfo = payTypeInfo;
            checkAllCoupon(mCashierPayTypeInfo);
        }
        setConfirmPayDrawableAndText();
        // The one-shot flag is consumed here, so only the selection right after a bank card event
        // skips choosing the default card.
        if (autoSelectPayTypeItemInfo) {
            setDefaultBankCardItemInfo();
        } else {
            autoSelectPayTypeItemInfo = true;
            showAlertToast(getContext().getString(R.string.throw_tips_dm_order_pay_af_card_select));
        }
    }

    /**
     * Unlike setPayTypeCheckState, this path does not call checkAllCoupon. It sets the coupon
     * checks itself from couponIndex, so payCoupon and its detail list must be present and the
     * index must be in range.
     */
    private void setPayByCouponChange(CashierPayTypeInfo payTypeInfo, int couponIndex) {
        if (payTypeInfo == null) {
            return;
        }
        for (CashierGroupPayInfo cashierGroupPayInfo : mPayListInfo.groupPayTypeInfos) {
            if (cashierGroupPayInfo.payTypeInfosByGroup != null
                    && !cashierGroupPayInfo.payTypeInfosByGroup.isEmpty()) {
                for (CashierPayTypeInfo payTypeInfoInner :
                        cashierGroupPayInfo.payTypeInfosByGroup) {
                    payTypeInfoInner.isChecked = false;
                }
            }
        }
        for (PayCouponDetail payCouponDetail : payTypeInfo.payCoupon.payCouponDetails) {
            payCouponDetail.checked = false;
        }
        if (couponIndex >= 0) {
            payTypeInfo.payCoupon.payCouponDetails.get(couponIndex).checked = true;
            useCoupon(payTypeInfo.payCoupon.payCouponDetails.get(couponIndex));
        } else {
            // A null pay type makes noUseCoupon show the plain payFee and skip any card-specific
            // discount.
            noUseCoupon(null);
        }
        payTypeInfo.isChecked = true;
        mPayWay = payTypeInfo.payWay;
        mCashierPayTypeInfo = payTypeInfo;

        setConfirmPayDrawableAndText();
        if (autoSelectPayTypeItemInfo) {
            setDefaultBankCardItemInfo();
        } else {
            autoSelectPayTypeItemInfo = true;
            showAlertToast(getContext().getString(R.string.throw_tips_dm_order_pay_af_card_select));
        }
    }

    /**
     * Applies only to pay way 800. With two or more cards, the first card marked lastUsed is
     * chosen, else the first card: for [A, B(lastUsed)] the choice is B. With one card or none the
     * choice becomes null, so doPayReal then opens bind-and-pay.
     */
    private void setDefaultBankCardItemInfo() {
        if (mPayWay == 800) {
            if (mCashierPayTypeInfo.payItemInfoList != null
                    && mCashierPayTypeInfo.payItemInfoList.size() > 1) {
                mMasterCardItemInfo = mCashierPayTypeInfo.payItemInfoList.get(0);
                for (CashierPayTypeItemInfo payItemInfo : mCashierPayTypeInfo.payItemInfoList) {
                    if (payItemInfo.lastUsed) {
                        mMasterCardItemInfo = payItemInfo;
                        return;
                    }
                }
            } else {
                mMasterCardItemInfo = null;
            }
        }
    }

    private void onClickConfirmPay() {
        // Records the confirm action for this order before the payment starts.
        new PurchaseTracker(
                getContext(),
                this,
                pageStoreId,
                pageVenderId,
                "pay_confirm",
                "")
                .trackOrderId(orderId);
        doPayReal();
    }

    private void jumpBindAndPay() {
        DMLog.d("jumpBindAndPay  ... ");
        // The bind page receives the fixed parameters from buildBindAndPayParams serialized to
        // JSON.
        DFBindCardInfoPage.actionPageBindPay(buildBindAndPayParams().toJsonString());
    }

    /**
     * The pay list and a selected pay type must already exist here. The request is routed by
     * mPayWay: 1 and 2 go straight to the server, 800 goes through card binding or a CVV check,
     * 804 is sent once Google Pay reports it is ready, and continues after the server responds; anything else is
     * rejected with a toast.
     */
    private void doPayReal() {
        DMLog.d(TAG, " doPayReal pageVenderId = " + pageVenderId + "， pageStoreId = " + pageStoreId);
        // mPayCouponReqParam is null when no coupon applies. The channel id is copied from the
        // selected pay type, which must therefore be set.
        CashierPayParam payParam =
                new CashierPayParam(
                        mPayListInfo.payNo,
                        orderId,
                        pageVenderId,
                        pageStoreId,
                        1,
                        1,
                        mPayWay,
                        mPayCouponReqParam);
        payParam.payChannelId = mCashierPayTypeInfo.payChannelId;
        // A missing coupon code is logged as an empty string, while the amount logged is the
        // current mPayAmount.
        String couponCode = TextUtils.isEmpty(payParam.couponCode) ? "" : payParam.couponCode;
        FbPointManager.getInstance().paymentInfoLogEvent(couponCode, mPayAmount, String.valueOf(mPayWay), String.valueOf(payParam.couponAmount));
        if (mPayWay == 1
                || mPayWay == 2) {

            // Coming from the confirmation page, a stored password is reused only when the
            // callback's getAmount value, compared as a millisecond timestamp, is at most 600000
            // ms (ten minutes) old. Stored at T, it is reused at T+9 min but not at T+11 min.
            // Other entries clear the stored callback first.
            if (isEnterByOrderConfirmPage) {
                UserManager userManager = UserManager.getInstance();
                if (userManager.getPayCallback() != null && System.currentTimeMillis() - userManager.getPayCallback().getAmount() <= 600000) {

                    if (userManager.getPayCallback() != null) {
                        payParam.password = userManager.getPayCallback().getText();
                    }
                }
            } else {
                UserManager userManager = UserManager.getInstance();
                userManager.setPayCallback(null);
            }
            sendPayReq(payParam);
        } else if (mPayWay == 800) {
            // The CVV dialog receives the prepared pay parameter, including the card's signNum,
            // and sends the payment itself.
            if (mMasterCardItemInfo == null) {
                jumpBindAndPay();
            } else {
                payParam.signNum = mMasterCardItemInfo.signNum;
                showCvvCheckDialog(payParam, mMasterCardItemInfo.cardSuffix, mMasterCardItemInfo.icon);
            }
        } else if (mPayWay == 804) {
            checkGooglePayAvailable(payParam);
        } else {
            showAlertToast(getContext().getString(R.string.dm_order_pay_not_support));
        }
    }

    /**
     * The loading dialog goes up before the readiness check. Every failure path dismisses it,
     * while the ready path leaves it for sendPayReq to dismiss.
     */
    private void checkGooglePayAvailable(final CashierPayParam payParam) {
        Optional<JSONObject> isReadyToPayJson = GooglePayWalletHelper.buildIsReadyToPayJson();
        showLoadingDialog();
        if (!isReadyToPayJson.isPresent()) {
            dismissLoadingDialog();
            ToastUtils.showError(baseActivity, getString(R.string.google_pay_error1), Toast.LENGTH_SHORT);
            return;
        }

        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());
        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        Task<Boolean> task = paymentsClient.isReadyToPay(request);
        // Binding the listener to the activity stops the callback from running after that activity
        // has stopped.
        task.addOnCompleteListener(baseActivity,
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            Boolean result = task.getResult();
                            // Only a successful task with a true result goes on to the server pay
                            // request. False and failed tasks show the same error toast.
                            if (result) {
                                sendPayReq(payParam);
                            } else {
                                dismissLoadingDialog();
                                ToastUtils.showError(baseActivity, getString(R.string.google_pay_error1), Toast.LENGTH_SHORT);
                            }
                        } else {
                            dismissLoadingDialog();
                            ToastUtils.showError(baseActivity, getString(R.string.google_pay_error1), Toast.LENGTH_SHORT);
                            DMLog.d("isReadyToPay failed", task.getException().toString());
                        }
                    }
                });
    }

    private void sendGetPayListReq(String seNameArg, String seTypeArg) {
        DMLog.d(TAG, " sendGetPayListReq pageVenderId = " + pageVenderId + "， pageStoreId = " + pageStoreId);
        // 查询call
        CashierPayListParam cashierPayListParam =
                new CashierPayListParam(
                        orderId,
                        pageVenderId,
                        orderType,
                        pageStoreId,
                        saleType,
                        seNameArg,
                        seTypeArg);
        List<AppInstalledStatus> appInstalledStatuses = new ArrayList<>();
        // Google Pay (804) is reported as usable only on Android N or later with Google Play
        // services present, matching the API level that doGooglePay requires.
        boolean isGmsAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && GooglePlayServicesHelper.isPlayServicesAvailable();
        appInstalledStatuses.add(new AppInstalledStatus(804, isGmsAvailable));
        cashierPayListParam.payWayInstallStatus = appInstalledStatuses;
        RequestManager.getInstance()
                .postPay(
                        Api.URLS.URL_PAY,
                        ApiClientRequestParams.getClientRequestParam(
                                getContext(), "cashier/payList", cashierPayListParam),
                        CashierPayListInfo.class,
                        new RequestListener<CashierPayListInfo>() {
                            @Override
                            public void onSuccess(CashierPayListInfo data) {
                                // The first response, success or error, is tracked once with "3"
                                // or "4". isLoadFirst then stays false, which also lets onLoading
                                // show the dialog on reloads.
                                if (isLoadFirst) {
                                    PurchaseTracker purchaseTracker = new PurchaseTracker(getContext(), DMOrderPayPage.this, pageStoreId, pageVenderId, "", "3");
                                    purchaseTracker.trackOrderId(orderId);
                                    isLoadFirst = false;
                                }
                                dismissLoadingDialog();
                                // A missing or empty group list is treated as a failure. The error
                                // dialog's button leaves the page.
                                if (data == null
                                        || data.groupPayTypeInfos == null
                                        || data.groupPayTypeInfos.size() <= 0) {
                                    showErrorDialog(getContext().getString(R.string.dm_order_pay_valid_msg_01));
                                    DMLog.forceLog("sendGetPayListReq onSuccess data is null");
                                } else {
                                    showContentView(true, false);

                                    // Amount and tips are reset from the new response before any
                                    // selection, so coupon and card discounts are always computed
                                    // from the server's payFee.
                                    mPayListInfo = data;
                                    mPayAmount = mPayListInfo.payFee;
                                    mCancelPayTips = mPayListInfo.cancelPayTips;
                                    mDiscountTips = mPayListInfo.discountTips;
                                    mPayHeaderView.setData(mPayListInfo);
                                    boolean hasHiddenPayWay = false;
                                    // Stops at the first hidden group, whose name becomes the
                                    // footer text. Groups after it add nothing to CouponMap.
                                    for (CashierGroupPayInfo cashierGroupPayInfo : mPayListInfo.groupPayTypeInfos) {
                                        setCouponList(cashierGroupPayInfo);
                                        if (cashierGroupPayInfo.isHidden) {
                                            mShowMorePayWayTips.setText(cashierGroupPayInfo.groupName);
                                            hasHiddenPayWay = true;
                                            break;
                                        }
                                    }
                                    mPayListAdapter.setData(
                                            mPayListInfo.groupPayTypeInfos,
                                            getNavigator(),
                                            hasHiddenPayWay);
                                    mShowMorePayWayView.setVisibility(
                                            hasHiddenPayWay ? View.VISIBLE : View.GONE);
                                    mShowMoreHorizontalLineView.setVisibility(
                                            hasHiddenPayWay ? View.VISIBLE : View.GONE);
                                    // Expansion runs before the default selection, and the
                                    // countdown restarts from the server's remaining time on every
                                    // successful load.
                                    expandListViewGroup(true);
                                    setPayTypeCheckState(true, null);

                                    startCounting(data.remainPayTime);
                                    DMLog.forceLog("sendGetPayListReq onSuccess data size:" + data.groupPayTypeInfos.size());
                                }
                            }

                            @Override
                            public void onError(String resultCode, String message) {
                                // The result code is parsed as an integer. -1000 shows the network
                                // error view with a toast, and any other code shows an error
                                // dialog that leaves the page.
                                int t = Integer.valueOf(resultCode);
                                DMLog.forceLog("sendGetPayListReq onError");
                                if (isLoadFirst) {
                                    PurchaseTracker purchaseTracker = new PurchaseTracker(getContext(), DMOrderPayPage.this, pageStoreId, pageVenderId, "", "4");
                                    purchaseTracker.trackOrderId(orderId);
                                    isLoadFirst = false;
                                }

                                dismissLoadingDialog();
                                if (t == -1000) {
                                    showContentView(false, true);
                                    showAlertToast(message);
                                } else {
                                    showErrorDialog(message);
                                }
                            }

                            @Override
                            public void onLoading() {
                                // Content is hidden while loading. The dialog is shown only on
                                // later loads, because onPageDidForwardToMe already shows it for
                                // the first.
                                showContentView(false, false);
                                if (!isLoadFirst) {
                                    showLoadingDialog();
                                }

                                DMLog.forceLog("sendGetPayListReq onLoading");
                            }
                        });
    }

    private void setCouponList(CashierGroupPayInfo cashierGroupPayInfo) {
        if (cashierGroupPayInfo.payTypeInfosByGroup != null && !cashierGroupPayInfo.payTypeInfosByGroup.isEmpty()) {
            for (CashierPayTypeInfo cashierPayTypeInfo : cashierGroupPayInfo.payTypeInfosByGroup) {
                CouponMap.put(cashierPayTypeInfo.payWay, cashierPayTypeInfo.payCoupon);
            }
        }
    }

    /**
     * The first checked coupon is applied. When none is checked, or there is no coupon data,
     * noUseCoupon is called with the pay type, so a card payment discount can still apply.
     */
    private void checkAllCoupon(CashierPayTypeInfo payTypeInfo) {

        if (payTypeInfo.payCoupon != null && payTypeInfo.payCoupon.payCouponDetails != null) {
            boolean isCheck = false;
            for (PayCouponDetail payCouponDetail : payTypeInfo.payCoupon.payCouponDetails) {
                if (payCouponDetail.checked) {
                    isCheck = true;
                    useCoupon(payCouponDetail);
                    break;
                }
            }
            if (!isCheck) {
                noUseCoupon(payTypeInfo);
            }
        } else {
            noUseCoupon(payTypeInfo);
        }


    }

    /**
     * The coupon is taken off the list payFee, not off a card-discounted price, so the two
     * discounts never stack. If payFee parses to 2000 and actualValue is 500, currentAmount is
     * 1500, and that value goes into the request parameter.
     */
    private void useCoupon(PayCouponDetail payCouponDetail) {
        String catch_line = payCouponDetail.catchline;
        long couponAmount = payCouponDetail.actualValue;
        long originalAmount = MoneyFormat.parseCents(mPayListInfo.payFee);
        long currentAmount = originalAmount - couponAmount;
        String currentPayFee = MoneyFormat.formatCents(currentAmount);

        // With discount tips present, the header tip reads "tips + catchline".
        if (!TextUtils.isEmpty(mDiscountTips)) {
            catch_line = mDiscountTips + " + " + catch_line;
        }
        mPayCouponReqParam = new PayCouponReqParam(payCouponDetail.couponCode, payCouponDetail.actualValue, currentAmount, payCouponDetail.typeMainCode);
        mPayHeaderView.setAmountInfo(currentPayFee, mPayListInfo.totalFee, true, catch_line);
        mPayAmount = currentPayFee;
    }

    /**
     * The coupon parameter is always cleared and mPayAmount reset to payFee first. Only a card
     * discount found below changes the amount again.
     */
    private void noUseCoupon(CashierPayTypeInfo payTypeInfo) {
        mPayCouponReqParam = null;
        mPayAmount = mPayListInfo.payFee;
        if (payTypeInfo == null) {
            mPayHeaderView.setAmountInfo(mPayListInfo.payFee, mPayListInfo.totalFee, mPayListInfo.discountFlag, mDiscountTips);
            return;
        }
        List<CashierPayTypeItemInfo> payItemInfoList = payTypeInfo.payItemInfoList;
        if (payItemInfoList == null || payItemInfoList.isEmpty()) {
            mPayHeaderView.setAmountInfo(mPayListInfo.payFee, mPayListInfo.totalFee, mPayListInfo.discountFlag, mDiscountTips);
        } else {
            // Starts from the first card and switches to the first card marked lastUsed, the same
            // rule setDefaultBankCardItemInfo uses.
            CashierPayTypeItemInfo lastUsedItemInfo = payItemInfoList.get(0);
            for (int i = 0; i < payItemInfoList.size(); i++) {
                CashierPayTypeItemInfo payItemInfo = payItemInfoList.get(i);
                if (payItemInfo.lastUsed) {
                    lastUsedItemInfo = payItemInfo;
                    break;
                }
            }
            if (lastUsedItemInfo != null) {
                if (hasDiscount(lastUsedItemInfo.paymentDiscountAmount)) {
                    mPayHeaderView.setAmountInfo(lastUsedItemInfo.afterPaymentProPrice, mPayListInfo.totalFee, true, "");
                    mPayAmount = lastUsedItemInfo.afterPaymentProPrice;
                } else {
                    mPayHeaderView.setAmountInfo(mPayListInfo.payFee, mPayListInfo.totalFee, mPayListInfo.discountFlag, mDiscountTips);
                }
            } else {
                mPayHeaderView.setAmountInfo(mPayListInfo.payFee, mPayListInfo.totalFee, mPayListInfo.discountFlag, mDiscountTips);
            }
        }
    }


    /**
     * Public entry point used by doPayReal, the Google Pay readiness check, the continue-pay
     * dialog and the password dialog. Results come back through the listener below.
     */
    public void sendPayReq(final CashierPayParam payParam) {
        RequestManager.getInstance()
                .postPay(
                        Api.URLS.URL_PAY,
                        ApiClientRequestParams.getClientRequestParam(
                                getContext(), "cashier/pay", payParam),
                        CashierPayResultInfo.class,
                        new RequestListener<CashierPayResultInfo>() {
                            @Override
                            public void onSuccess(CashierPayResultInfo data) {
                                dismissLoadingDialog();
                                if (data == null) {
                                    DMLog.d(TAG, "Pay CashierPayResultInfo is null");
                                    return;
                                }
                                // tradeNo is kept before branching so that Google Pay
                                // authorization and the status poll can use it.
                                tradeNo = data.tradeNo;
                                // A coupon that covers the whole amount finishes the payment on
                                // the server, so the result page opens even for pay way 804
                                // without showing the sheet.
                                if (data.payCouponFullDeduct) {
                                    showOrderPayResultPage(DMPaymentResultPage.RESULT_PAY_SUCCESS, 0);
                                    return;
                                }
                                // Pay way 804 opens the Google Pay sheet only on Android N or
                                // later. Every other pay way is treated as paid.
                                if (mPayWay == 804) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        doGooglePay(data);
                                    }
                                } else {
                                    showOrderPayResultPage(DMPaymentResultPage.RESULT_PAY_SUCCESS, 0);
                                }
                            }

                            @Override
                            public void onError(String resultCode, String message) {
                                int t = Integer.valueOf(resultCode);
                                dismissLoadingDialog();
                                // Clearing tradeNo stops checkOrderPayStatus from polling a failed
                                // trade.
                                tradeNo = null;

                                // The codes that open dialogs expect message in the form
                                // "title##content". 1100, 1101, 1122 and 1123 lead to the password
                                // check, and 1302, 1303, 1402, 1403, 1405 and 1406 offer a retry.
                                if (t == 1122) {
                                    String[] strs = message.split("##");
                                    showContinueCardDialog(strs[0], strs[1]);
                                } else if (t == 1123) {
                                    String[] strs = message.split("##");
                                    showContinueCardDialog(strs[0], strs[1]);
                                } else if (t == 1100
                                        || t == 1101) {
                                    String[] strs = message.split("##");
                                    showContinueCardDialog(strs[0], strs[1]);
                                } else if (t == 1102) {
                                    showAlertToast(message);
                                } else if (t == 1103) {
                                    // 1103 checks whether a pay password exists before asking for
                                    // it.
                                    sendVerifyPayPwdExistReq();
                                } else if (t == 1302) {
                                    String[] strs = message.split("##");
                                    showContinuePayDialog(strs[0], strs[1]);
                                } else if (t == 1303) {
                                    String[] strs = message.split("##");
                                    showContinuePayDialog(strs[0], strs[1]);
                                } else if (t == 1304) {
                                    String[] strs = message.split("##");
                                    showToOrderDialog(strs[0], strs[1]);
                                } else if (t == 1402) {
                                    String[] strs = message.split("##");
                                    showContinuePayDialog(strs[0], strs[1]);
                                } else if (t == 1404) {
                                    String[] strs = message.split("##");
                                    showToOrderDialog(strs[0], strs[1]);
                                } else if (t == 1403) {
                                    String[] strs = message.split("##");
                                    showContinuePayDialog(strs[0], strs[1]);
                                } else if (t == 1405) {
                                    String[] strs = message.split("##");
                                    showContinuePayDialog(strs[0], strs[1]);
                                } else if (t == 1406) {
                                    String[] strs = message.split("##");
                                    showContinuePayDialog(strs[0], strs[1]);
                                } else {
                                    // Unlisted codes show the message and drop any stored
                                    // password, so the next attempt from the confirmation page
                                    // will not reuse it.
                                    showAlertToast(message);

                                    UserManager userManager = UserManager.getInstance();
                                    userManager.setPayCallback(null);
                                }
                            }

                            @Override
                            public void onLoading() {
                                showLoadingDialog(false);
                            }
                        });
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    public void doGooglePay(CashierPayResultInfo data) {
        if (data == null) {
            return;
        }
        GooglePayInfo googlePayInfo = JsonUtil.getInstance().fromJson(data.additionalInfo, GooglePayInfo.class);
        Optional<JSONObject> paymentDataRequestJson = GooglePayWalletHelper.buildPaymentDataJson(data.fee, googlePayInfo);
        if (!paymentDataRequestJson.isPresent()) {
            return;
        }
        PaymentDataRequest request =
                PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());
        if (request != null) {
            DMLog.d(TAG, "google pay request -> " + request.toJson().toString());
            AutoResolveHelper.resolveTask(
                    paymentsClient.loadPaymentData(request), baseActivity, LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Google Pay request code is handled here, and super always runs afterwards for
        // every code.
        switch (requestCode) {
            // value passed in AutoResolveHelper
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        handlePaymentSuccess(paymentData);
                        break;
                    case Activity.RESULT_CANCELED:
                        ToastUtils.showError(getContext(), getString(R.string.google_pay_error2), Toast.LENGTH_SHORT);
                        break;
                    // The toast includes the status code from the intent so that different
                    // failures can be told apart.
                    case AutoResolveHelper.RESULT_ERROR:
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        int statusCode = status.getStatusCode();
                        ToastUtils.showError(getContext(), getString(R.string.google_pay_error3) + " [error code:" + statusCode + "]", Toast.LENGTH_SHORT);
                        break;
                    default:
                        // Do nothing.
                }
                break;
            default:
                // Do nothing.
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads paymentMethodData.tokenizationData.token from the sheet's JSON and sends it for
     * authorization. A missing field throws a RuntimeException.
     */
    private void handlePaymentSuccess(PaymentData paymentData) {
        final String paymentInfo = paymentData.toJson();
        if (paymentInfo == null) {
            return;
        }
        try {
            JSONObject paymentMethodData = new JSONObject(paymentInfo).getJSONObject("paymentMethodData");

            final JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");
            final String tokenizationType = tokenizationData.getString("type");
            final String token = tokenizationData.getString("token");
            DMLog.d(TAG, "Google Pay token received");
            googlePaydoPay(token);
        } catch (JSONException e) {
            throw new RuntimeException("The selected garment cannot be parsed from the list of elements");
        }
    }

    /**
     * Authorizes the stored tradeNo with the token. On success the result is saved under the same
     * TempStore key as the CVV path, a success event is posted and the page goes back.
     */
    private void googlePaydoPay(String token) {
        RequestManager.getInstance()
                .postPay(Api.URLS.URL_PAY,
                        ApiClientRequestParams.getClientRequestParam(getContext(), "dfpay/authorizePay", new DF3dsGooglePayParams(tradeNo, token)),
                        DF3dsPayResult.class,
                        new RequestListener<DF3dsPayResult>() {
                            @Override
                            public void onSuccess(DF3dsPayResult data) {
                                TempStore.putTempData("key_pay_promiton_slogan", data);
                                EventBus.getDefault().post(new OrderPayResultEvent(DMPaymentResultPage.RESULT_PAY_SUCCESS));
                                backward();
                                dismissLoadingDialog();
                                ToastUtils.showError(getContext(), "success", Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onError(String code, String msg) {
                                dismissLoadingDialog();
                                ToastUtils.showError(getContext(), msg, Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onLoading() {
                                showLoadingDialog();
                            }
                        });
    }

    /**
     * Uses the logged-in user's loginId. On success the password dialog opens. Error -1001 shows a
     * toast, and any other error opens DMPayCodePage.
     */
    private void sendVerifyPayPwdExistReq() {
        VerifyPayPasswordExistParams param = new VerifyPayPasswordExistParams(UserManager.getInstance().getUserInfo().loginId);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, ApiClientRequestParams.getClientRequestParam(getContext(), "wellet/aIsExist", param), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo data) {
                dismissLoadingDialog();
                showPayPwdInputDialog();
            }

            @Override
            public void onError(String resultCode, String message) {
                dismissLoadingDialog();
                int t = Integer.valueOf(resultCode);
                if (t == -1001) {
                    showAlertToast(message);
                } else {
                    DMPayCodePage.actionToPayCode(0, true);
                }
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    /**
     * Pads to two digits: 0 gives "00", 7 gives "07" and 42 gives "42".
     */
    private String formatTime(int time) {
        if (time == 0) {
            return "00";
        } else if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    private void startCounting(long remainTime) {
        // The timer is created on the UI thread because CountDownTimer delivers its ticks on the
        // thread that created it. Any running timer is cancelled first, so two timers never update
        // the header at once.
        ThreadUtils.postOnUIThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        mCountDownTimer =
                                new CountDownTimer(remainTime, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // With 125000 ms left, leftTime is 125 and the header
                                        // shows 02:05. Minutes wrap at 60, so 3725 s also shows
                                        // 02:05.
                                        int leftTime = (int) (millisUntilFinished / 1000);
                                        String minutes = formatTime(leftTime / 60 % 60);
                                        String seconds = formatTime(leftTime % 60);
                                        mPayHeaderView.setCountText(minutes, seconds);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Finishing only shows 00:00. It does not block payment or
                                        // leave the page.
                                        mPayHeaderView.setCountText("00", "00");
                                    }
                                }.start();
                    }
                });
    }

    /**
     * Three states: content only, error only, or neither while loading.
     */
    private void showContentView(boolean isShowContent, boolean isNetworkError) {
        if (isShowContent) {
            mPayContentView.setVisibility(View.VISIBLE);
            mNetworkErrorView.setVisibility(View.GONE);
        } else {
            if (isNetworkError) {
                mPayContentView.setVisibility(View.GONE);
                mNetworkErrorView.setVisibility(View.VISIBLE);
            } else {
                mPayContentView.setVisibility(View.GONE);
                mNetworkErrorView.setVisibility(View.GONE);
            }
        }
    }

    private void showConfirmExitDialog() {
        // The dialog is built once, but its content is set again on every show because a reload
        // can change mCancelPayTips.
        if (mConfirmExitDialog == null) {
            mConfirmExitDialog = new CommonDialog(getContext());
            mConfirmExitDialog.setContent(getExitDialogContent());
            mConfirmExitDialog.setLeftButtonColor(
                    getContext().getResources().getColor(R.color.color_title_important));
            mConfirmExitDialog.setRightButtonColor(
                    getContext().getResources().getColor(R.color.color_f71c42));
            // The left button, labelled with the cancel text, abandons payment: it stops the
            // timer, then goes to successUrl or the order details. The right button, labelled
            // confirm, only closes the dialog.
            mConfirmExitDialog.setLeftButton(
                    getContext().getString(R.string.common_cancel_txt),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mConfirmExitDialog.dismiss();
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            if (!TextUtils.isEmpty(successUrl) && TextUtils.isEmpty(vcRelatedOrderId)) {
                                //跳转到指定的URL
                                goWithClearPush();
                            } else {
                                gotoOrderDetailsPage();
                            }
                        }

                    });
            mConfirmExitDialog.setRightButton(
                    getContext().getString(R.string.common_confirm_txt),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mConfirmExitDialog.dismiss();
                        }
                    });
        }

        mConfirmExitDialog.setContent(getExitDialogContent());
        mConfirmExitDialog.show();
    }

    private void showToOrderDialog(String title, String content) {
        // The dialog cannot be cancelled, so its single button, which leaves for successUrl or the
        // order details, is the only way out. Later calls reuse it with a new title and content.
        if (mShowToOrderDialog == null) {
            mShowToOrderDialog = new CommonDialog(getContext());
            mShowToOrderDialog.setTitle(title);
            mShowToOrderDialog.setContent(content);
            mShowToOrderDialog.setCancelable(false);
            mShowToOrderDialog.setCanceledOnTouchOutside(false);
            mShowToOrderDialog.setViewButtonDividerLine(true);
            mShowToOrderDialog.setLeftButtonColor(
                    getContext().getResources().getColor(R.color.color_f71c42));
            mShowToOrderDialog.setLeftButton(
                    getContext().getString(R.string.pay_view_order),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mShowToOrderDialog.dismiss();
                            if (!TextUtils.isEmpty(successUrl) && TextUtils.isEmpty(vcRelatedOrderId)) {
                                //跳转到指定的URL
                                goWithClearPush();
                            } else {
                                gotoOrderDetailsPage();
                            }
                        }
                    });
        } else {
            mShowToOrderDialog.setTitle(title);
            mShowToOrderDialog.setContent(content);
        }
        mShowToOrderDialog.show();
    }


    private void showContinuePayDialog(String title, String content) {
        // Cancel only closes the dialog. Continue sends a fresh pay request with the current pay
        // way and coupon; unlike doPayReal, it sets no payChannelId or password.
        if (mContinuePayDialog == null) {
            mContinuePayDialog = new CommonDialog(getContext());
            mContinuePayDialog.setTitle(title);
            mContinuePayDialog.setContent(content);
            mContinuePayDialog.setCancelable(false);
            mContinuePayDialog.setCanceledOnTouchOutside(false);
            mContinuePayDialog.setViewButtonDividerLine(true);
            mContinuePayDialog.setLeftButtonColor(
                    getContext().getResources().getColor(R.color.color_title_important));
            mContinuePayDialog.setRightButtonColor(
                    getContext().getResources().getColor(R.color.color_f71c42));
            mContinuePayDialog.setLeftButton(
                    getContext().getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContinuePayDialog.dismiss();
                        }
                    });
            mContinuePayDialog.setRightButton(
                    getContext().getString(R.string.dm_order_pay_continue_right),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContinuePayDialog.dismiss();
                            CashierPayParam payParam =
                                    new CashierPayParam(
                                            mPayListInfo.payNo,
                                            orderId,
                                            pageVenderId,
                                            pageStoreId,
                                            1,
                                            1,
                                            mPayWay,
                                            mPayCouponReqParam);
                            sendPayReq(payParam);
                        }
                    });
        } else {
            mContinuePayDialog.setTitle(title);
            mContinuePayDialog.setContent(content);
        }
        mContinuePayDialog.show();
    }

    private void showContinueCardDialog(String title, String content) {
        // Confirm runs the password existence check, which leads to the password dialog or the pay
        // code page.
        if (mContinueCardDialog == null) {
            mContinueCardDialog = new CommonDialog(getContext());
            mContinueCardDialog.setTitle(title);
            mContinueCardDialog.setContent(content);
            mContinueCardDialog.setCancelable(false);
            mContinueCardDialog.setCanceledOnTouchOutside(false);
            mContinueCardDialog.setViewButtonDividerLine(true);
            mContinueCardDialog.setLeftButtonColor(
                    getContext().getResources().getColor(R.color.color_title_important));
            mContinueCardDialog.setRightButtonColor(
                    getContext().getResources().getColor(R.color.color_f71c42));
            mContinueCardDialog.setLeftButton(
                    getContext().getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContinueCardDialog.dismiss();
                        }
                    });
            mContinueCardDialog.setRightButton(
                    getContext().getString(R.string.user_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContinueCardDialog.dismiss();
                            sendVerifyPayPwdExistReq();
                        }
                    });
        } else {
            mContinueCardDialog.setTitle(title);
            mContinueCardDialog.setContent(content);
        }
        mContinueCardDialog.show();
    }

    private void showErrorDialog(String message) {
        // A new dialog is built for each error. It cannot be cancelled, and its button leaves
        // through successUrl or popFlow.
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitle("");
        dialog.setContent(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setRightButtonColor(getResources().getColor(R.color.color_f71c42));
        dialog.setRightButton(
                getContext().getString(R.string.common_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(successUrl) && TextUtils.isEmpty(vcRelatedOrderId)) {
                            //跳转到指定的URL
                            goWithClearPush();
                        } else {
                            popFlow(null);
                        }
                    }
                });
        dialog.setViewButtonDividerLine(true);
        dialog.show();
    }

    private void gotoOrderDetailsPage() {
        // If the page below this one is already the order details page, popping the flow returns
        // to it. Otherwise the details page is opened.
        Page orderDetailPage = (Page) getNavigator().getTopPage(1);
        if (orderDetailPage instanceof DMOrderDetailsPage) {
            popFlow(null);
        } else {
            String orderIdTag;
            // vcRelatedOrderId wins over orderId when both are set.
            if (TextUtils.isEmpty(vcRelatedOrderId)) {
                orderIdTag = orderId;
            } else {
                orderIdTag = vcRelatedOrderId;
            }
            String urlStr;
            if (!StringUtil.isEmpty(paySource) && "2".equals(paySource)) {
                urlStr = "app://DMOrderDetailsPage?orderId=" + orderIdTag
                        + "&mInType=10";
            } else {
                urlStr = "app://DMOrderDetailsPage?orderId=" + orderIdTag
                        + "&mInType=999";
            }
            // The URL always contains "?" at this point, so "&@popflow=true" is the suffix
            // actually appended.
            if (urlStr.contains("?")) {
                urlStr += "&@popflow=true";
            } else {
                urlStr += "?@popflow=true";
            }
            Main.getInstance().getGANavigator().forward(urlStr);
        }
    }

    private void showPayPwdInputDialog() {

        // Maps pay way 2 to scene 1 and pay way 1 to scene 2; any other pay way gives -1. The
        // dialog shows the list payFee, not the coupon-adjusted mPayAmount.
        int sceneType = -1;
        if (mPayWay == 2) {
            sceneType = 1;
        } else if (mPayWay == 1) {
            sceneType = 2;
        }

        PayDialogParam payDialogParam = new PayDialogParam(mPayListInfo.payFee, sceneType, 2);
        payDialogParam.bottomTip = mCashierPayTypeInfo.pwdMsg;
        final PayDialogFragment dialog = PayDialogFragment.newInstance(payDialogParam);
        dialog.setPayListener(new PayDialogFragment.PayDialogListener() {
            @Override
            public void onPasswordComplete(String password) {
                dialog.dismiss();
                //调用接口进行付款请求
                CashierPayParam payParam = new CashierPayParam(
                        mPayListInfo.payNo,
                        orderId,
                        pageVenderId,
                        pageStoreId,
                        1,
                        1,
                        mPayWay,
                        mPayCouponReqParam);

                // The password is encrypted before sending. The request otherwise matches
                // doPayReal's, including the channel id of the selected pay type.
                payParam.payWay = mPayWay;
                payParam.payChannelId = mCashierPayTypeInfo.payChannelId;
                payParam.password = PasswordEncryptUtil.encrypt(password);
                sendPayReq(payParam);
            }

            @Override
            public void onConfirm() {
                // onConfirm re-selects the current pay way in the adapter.
                mPayListAdapter.setSelectedPayWay(mPayWay);
            }
        });
        dialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), "PayDialog");
    }


    private void sendPwdPayReq() {
        showPayPwdInputDialog();
    }

    private void showCvvCheckDialog(CashierPayParam payParam, String cardSuffix, String imageUrl) {
        // Only the success callback is wired here. Its result is stored under the same TempStore
        // key as the Google Pay path before the result page opens.
        DFCvvDialog cvvDialog = DFCvvDialog.newInstance(payParam, cardSuffix, imageUrl);
        cvvDialog.setPayResultListener(new DFCvvDialog.PayResultListener() {
            @Override
            public void onPayResult(DF3dsPayResult result) {
                TempStore.putTempData("key_pay_promiton_slogan", result);
                showOrderPayResultPage(DMPaymentResultPage.RESULT_PAY_SUCCESS, 0);
            }
        });
        cvvDialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), "cvv");
    }

    private void showOrderPayResultPage(int payResultState, int signNum) {
        // A non-empty successUrl always wins over both result pages. Every caller shown passes 0
        // for signNum.
        if (TextUtils.isEmpty(successUrl)) {
            // 随心订
            if (!StringUtil.isEmpty(paySource) && "2".equals(paySource)) {
                DFFreeGoPayResPage.actionToResultClearPush(getNavigator(), orderId, "2");
            } else {
                DMPaymentResultPage.actionToPayResult(orderId, payResultState, signNum);
            }
        } else {
            goWithClearPush();
        }
    }

    private DFBindInfo buildBindAndPayParams() {
        // Every field except the order, user, vendor and store ids is fixed, including pay way 800
        // and channel 800000.
        DFBindInfo param = new DFBindInfo();
        param.refer = 1;
        param.payWay = 800;
        param.payChannelId = 800000;
        param.orderNo = orderId;
        param.userId = UserManager.getInstance().getUserInfo().id;
        param.vendorId = pageVenderId;
        param.storeId = pageStoreId;
        param.orderType = 1;
        param.saleType = 1;
        return param;
    }

    public void reload() {
        // Sends the list request again with the stored SE name and type. Its success handler
        // resets the whole selection.
        sendGetPayListReq(mSeName, mSeType);
    }

    public void checkOrderPayStatus() {
        // Asks the server for the trade record of the last tradeNo. It does nothing before a
        // successful pay response or after a pay error.
        if (!TextUtils.isEmpty(tradeNo)) {
            CashierPayTradeRecordParam param = new CashierPayTradeRecordParam(tradeNo);
            RequestManager.getInstance().postPay(Api.URLS.URL_PAY, ApiClientRequestParams.getClientRequestParam(getContext(), "trade/queryTradeRecord", param), CashierPayTradeRecordInfo.class, new RequestListener<CashierPayTradeRecordInfo>() {
                @Override
                public void onSuccess(CashierPayTradeRecordInfo data) {
                    if (data != null) {
                        // Navigates only when the record belongs to the same trade, payStatus is
                        // 10, no result page has been opened yet and this page is still on top.
                        // Errors are ignored.
                        if (tradeNo.equals(data.tradeNo) && data.payStatus == 10 && !willEnterResultPage && getNavigator().getTopPage() instanceof DMOrderPayPage) {
                            // 表示支付了,就去结果页
                            DMLog.d(TAG, "checkOrderPayStatus to pay");
                            willEnterResultPage = true;
                            showOrderPayResultPage(DMPaymentResultPage.RESULT_PAY_SUCCESS, 0);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String message) {
                }

                @Override
                public void onLoading() {
                }
            });
        }
    }

    private void goWithClearPush() {

        if (TextUtils.isEmpty(sysMethod)) {
            Main.getInstance().goWithClearPush("forward", URLDecoder.decode(successUrl));
        } else {
            Main.getInstance().goWithClearPush(sysMethod, URLDecoder.decode(successUrl));
        }
    }

    /**
     * Pressed states use a flat color3 fill, and every other state uses a left-to-right gradient
     * from color0 to color1, both with 8dp corners. StateListDrawable uses the first matching
     * entry, so the pressed entries must stay ahead of the enabled and empty catch-all entries.
     */
    @SuppressLint("WrongConstant")
    public StateListDrawable addStateDrawable(@NonNull String color0, @NonNull String color1, @NonNull String color3) {
        int corner = AndroidUtil.dp2px(getContext(), 8);

        GradientDrawable background_true = new GradientDrawable();
        background_true.setColors(new int[]{Color.parseColor(color0), Color.parseColor(color1)});

        float[] corners = {
                corner, corner, corner, corner, corner, corner, corner, corner
        };
        background_true.setCornerRadii(corners);
        background_true.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        background_true.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);


        GradientDrawable background_false = new GradientDrawable();
        background_false.setColor(Color.parseColor(color3));
        background_false.setCornerRadius(corner);

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, background_false);
        bg.addState(new int[]{android.R.attr.state_pressed}, background_false);
        bg.addState(new int[]{android.R.attr.state_enabled}, background_true);
        bg.addState(new int[]{}, background_true);
        return bg;
    }

    /**
     * Same state layout as the three-colour variant, but the unpressed state is a solid color0
     * instead of a gradient.
     */
    private StateListDrawable addStateDrawable(@NonNull String color0, @NonNull String color3) {
        int corner = AndroidUtil.dp2px(getContext(), 8);

        GradientDrawable background_true = new GradientDrawable();
        background_true.setColor(Color.parseColor(color0));
        background_true.setCornerRadius(corner);

        GradientDrawable background_false = new GradientDrawable();
        background_false.setColor(Color.parseColor(color3));
        background_false.setCornerRadius(corner);

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, background_false);
        bg.addState(new int[]{android.R.attr.state_pressed}, background_false);
        bg.addState(new int[]{android.R.attr.state_enabled}, background_true);
        bg.addState(new int[]{}, background_true);
        return bg;
    }
}
