/*
 * Runs a card-binding screen, or a bind-and-pay screen, that passes the card through 3-D Secure
 * verification. onPageInit parses the JSON route value into bindInfo, and refer == 1 selects
 * bind-and-pay mode. In the check state, the confirm action sends a bind request, which returns a
 * trade number. check3DS then either renders the returned verification HTML in the WebView or goes
 * straight to doPay. While verification runs, the WebView client intercepts every navigation. A
 * redirect to the gateway scheme carries the result: "2" authorizes payment, and any other value
 * returns to the check state. mBindStatus is the shared state that every callback consults before
 * acting.
 */
package com.wm.priberix.dfpay.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtil;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.GsonUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.base.UrlEncoder;
import com.wm.priberix.business.dto.pay.CashierPayListInfo;
import com.wm.priberix.business.event.OrderPayResultEvent;
import com.wm.priberix.business.tracking.PageTracker;
import com.wm.priberix.business.track.pay.ThreeDsTracker;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.util.DataCache;
import com.wm.priberix.dfpay.request.DF3dsPayParams;
import com.wm.priberix.dfpay.request.DFBindCardParams;
import com.wm.priberix.dfpay.request.DFBindInfo;
import com.wm.priberix.dfpay.request.DFCheck3DsParams;
import com.wm.priberix.dfpay.result.DF3dsPayResult;
import com.wm.priberix.dfpay.result.DFBindCardResult;
import com.wm.priberix.dfpay.result.DFCheck3DsResult;
import com.wm.priberix.dfpay.result.DFQueryPromotionResult;
import com.wm.priberix.dfpay.result.PayPromitonSlogan;
import com.wm.priberix.event.card.BindCardSuccessEvent;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.pay.DMPaymentResultPage;
import com.wm.priberix.pages.pay.view.CashierCardPayInfoView;
import com.wm.priberix.pages.pay.view.CashierPayHeaderView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The page moves between two states held in mBindStatus. Network errors, a failed verification and
 * the exit dialog all lead back to BIND_CHECK, which also rebuilds the check views.
 */
public class DFBindCardVerifyPage extends BasePage implements CustomActionBar.BackListener {
    /**
     * Navigations with this scheme, matched ignoring case, are not loaded. webViewUrlChanges reads
     * them as the verification result.
     */
    public static final String REDIRECT_SCHEME = "gatewaysdk";
    /**
     * BIND_CHECK shows the confirm views, and VERIFY_3DS shows the WebView. updateStatusUI
     * switches the layout for each value.
     */
    private static final int BIND_CHECK = 0;
    private static final int VERIFY_3DS = 1;
    /**
     * Sent only by startBindCard. Bind-and-pay sends the whole bindInfo instead.
     */
    private static final int PAY_WAY = 801;
    public static final String TAG = DFBindCardVerifyPage.class.getSimpleName();
    /**
     * Raw route value holding URL-encoded JSON that onPageInit decodes into bindInfo.
     */
    private String params;
    private CustomActionBar mActionBar;
    private WebView mWebView;
    private ImageView mCardIcon;
    private TextView mCardName;
    private TextView mDoingTip;
    private TextView mNumTail;
    private TextView mConfirmBtn;
    private View mNetErrorView;
    private View mInfoCheckLayout;
    private View mCheckAndPayLayout;
    private View mWebViewLayout;
    private CashierPayHeaderView mPayInfoHeader;
    private LinearLayout mPromotionInfoList;
    private CommonDialog mExitDialog;
    /**
     * Created inside startCounting and cancelled on back, on every state switch in checkViewShow
     * and after a successful payment. This keeps at most one timer writing to the header.
     */
    private CountDownTimer mCountDownTimer;

    private int mBindStatus = BIND_CHECK;
    /**
     * Set when bindInfo.refer is 1. It chooses the bind endpoint, the layout, the title and what
     * happens after a successful payment.
     */
    private boolean mBindAndPay = false;
    private boolean mCanNext = false;
    /**
     * Most recent URL seen by the WebView callbacks. It is reported when the user leaves
     * verification through the exit dialog.
     */
    private String mLastUrl = "";

    private String sessionId;
    private DFBindInfo bindInfo;
    private int isSaveCardNo;
    /**
     * Comes from the bind response and keys both the enrollment check and authorizePay, so those
     * two calls only make sense after a successful bind.
     */
    private String mTradeNo;
    /**
     * True while authorizePay is in flight, so that onPageFinished does not hide the loading
     * dialog that belongs to the payment request.
     */
    private boolean mPaying;
    private String m3dsHtml;
    /**
     * True while the WebView shows the verification HTML from check3DS, and cleared once it
     * navigates to a real URL. Only while it is true do main-frame errors show the error view and
     * does onRetry reload.
     */
    private boolean mLoad3dsHtml;

    public DFBindCardVerifyPage(Context context) {
        super(context);
    }

    public static void actionPageIn() {
        Main.getInstance().getGANavigator().forward("app://DFBindCardVerifyPage");
    }

    public static void actionPageIn(Map<String, String> params) {
        Main.getInstance().getGANavigator().forward("app://DFBindCardVerifyPage?" + UrlEncoder.encodeParams(params));
    }

    /**
     * The JSON is URL-encoded here so it survives as a single query value. onPageInit decodes it
     * back before parsing.
     */
    public static void actionPageIn(String params) {
        try {
            String paramsEncoder = URLEncoder.encode(params, "UTF-8");
            Main.getInstance().getGANavigator().forward("app://DFBindCardVerifyPage?params=" + paramsEncoder);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void back() {
        onEnableBackPressed();
    }

    @Override
    protected void dealFirebasePoint() {
        FbPointManager.getInstance().setCurrentScreen(baseActivity, "addCardnPayAuth", DFBindCardVerifyPage.class.getSimpleName());
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    /**
     * During verification, back only opens a confirm dialog, and the page stays. Otherwise it
     * stops the countdown, records the page leave and navigates back. Both branches return false.
     */
    @Override
    public boolean onEnableBackPressed() {
        if (mBindStatus == VERIFY_3DS) {
            showExit3DsDialog(baseActivity);
        } else {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            payAuthLeave();
            backward();
        }
        return false;
    }

    /**
     * params is filled in from the "params" route value before this runs. If it is empty, bindInfo
     * stays null. updateStatusUI then leaves the card tail unset.
     */
    @Override
    public void onPageInit() {
        super.onPageInit();
        mActionBar.setBackListener(this);
        if (!TextUtils.isEmpty(params)) {
            try {
                // Decoding here reverses the encoding done in actionPageIn(String). The JSON then
                // maps to DFBindInfo, and refer == 1 marks bind-and-pay.
                bindInfo = GsonUtil.loadFromJson(URLDecoder.decode(params, "UTF-8"), DFBindInfo.class);
                mBindAndPay = bindInfo.refer == 1;
                sessionId = bindInfo.sessionId;
                isSaveCardNo = bindInfo.isSaveCardNo;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // mBindStatus starts at BIND_CHECK, so this shows the confirm views and, in bind-and-pay
        // mode, starts the promotion query and countdown.
        updateStatusUI();
    }

    /**
     * Confirm action of the cancel-payment dialog. It closes that dialog before leaving the page.
     */
    private void closeAndBackward() {
        dialogDismiss();
        backward();
    }

    /**
     * Starts the chain: bind request, then enrollment check, then either the verification page or
     * a direct payment.
     */
    private void onConfirmClick() {
        bindSessionId();
    }

    /**
     * Does nothing once the WebView has moved past the original verification HTML. The reload runs
     * 1000 ms later on Main's handler, with the loading dialog and tip showing in the meantime.
     */
    private void onRetry() {
        if (mLoad3dsHtml && !TextUtils.isEmpty(m3dsHtml)) {
            new ThreeDsTracker(getContext()).trackRetry();
            showLoadingDialog();
            loadingTipShow();
            mNetErrorView.setVisibility(View.GONE);
            Main.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    load(m3dsHtml);
                }
            }, 1000);
        }
    }

    /**
     * Sends PAY_WAY and sessionId to dfpay/bindCard. An error dismisses loading and shows the
     * server message, and the page stays in its current state.
     */
    private void startBindCard() {
        DFBindCardParams params = new DFBindCardParams(PAY_WAY, sessionId);
        Map<String, String> map = ApiClientRequestParams.getClientRequestParam(getContext(), "dfpay/bindCard",
                params);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, map, DFBindCardResult.class,
                new RequestListener<DFBindCardResult>() {

                    @Override
                    public void onError(String errCode, String errMsg) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(getContext(), errMsg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(DFBindCardResult response) {
                        if (response != null) {
                            mTradeNo = response.tradeNo;
                            // The loading dialog is left open here so it covers the chained
                            // enrollment check without flicker.
                            startVerify3ds();
                        } else {
                            DMLog.d("DFBindCardResult is null");
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Same success path as startBindCard, but the whole bindInfo is posted to
     * dfpay/bindCardAndPay. It returns silently when bindInfo is null.
     */
    private void startBindAndPay() {
        if (bindInfo == null) {
            return;
        }
        Map<String, String> map = ApiClientRequestParams.getClientRequestParam(getContext(), "dfpay/bindCardAndPay",
                bindInfo);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, map, DFBindCardResult.class,
                new RequestListener<DFBindCardResult>() {

                    @Override
                    public void onError(String errCode, String errMsg) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(getContext(), errMsg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(DFBindCardResult response) {
                        if (response != null) {
                            mTradeNo = response.tradeNo;
                            startVerify3ds();
                        } else {
                            DMLog.d("DFBindCardResult is null");
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Fills the pay header with the discounted and original amounts and starts the payment
     * countdown. It also rebuilds the promotion rows and puts the amount on the confirm button. An
     * error drops back to BIND_CHECK only if verification was showing.
     */
    private void startQueryPromotion() {
        if (bindInfo == null) {
            return;
        }
        Map<String, String> map = ApiClientRequestParams.getClientRequestParam(getContext(), "dfpay/queryPromotion",
                bindInfo);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, map, DFQueryPromotionResult.class,
                new RequestListener<DFQueryPromotionResult>() {

                    @Override
                    public void onError(String errCode, String errMsg) {
                        dismissLoadingDialog();
                        backPreviousState();
                        ToastUtil.showToast(getContext(), errMsg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(final DFQueryPromotionResult result) {
                        dismissLoadingDialog();
                        if (result != null) {
                            CashierPayListInfo info = new CashierPayListInfo();
                            info.payFee = result.afterPaymentProPrice;
                            info.totalFee = result.afterAllOriginOrderProPrice;
                            // Compares the two amounts as strings. For example, "9.00" against
                            // "10.00" marks a discount.
                            info.discountFlag = !info.payFee.equals(info.totalFee);
                            info.discountTips = "";
                            mPayInfoHeader.setData(info);
                            // The remaining time is passed as milliseconds straight into
                            // CountDownTimer.
                            startCounting(result.remainPayTime);

                            List<PayPromitonSlogan> infoList = result.payPromitonSloganList;
                            mPromotionInfoList.removeAllViews();
                            if (infoList != null && infoList.size() > 0) {
                                // Earlier rows are removed above. Each time BIND_CHECK is shown
                                // again, this runs again and rebuilds the list once.
                                for (int i = 0; i < result.payPromitonSloganList.size(); i++) {
                                    PayPromitonSlogan item = result.payPromitonSloganList.get(i);
                                    CashierCardPayInfoView itemView = new CashierCardPayInfoView(getContext());
                                    itemView.setData(item.proTag, item.proSlogan);
                                    mPromotionInfoList.addView(itemView);
                                }
                            } else {
                                mPromotionInfoList.setVisibility(View.GONE);
                            }
                            mConfirmBtn.setText(getString(R.string.dfpay_can_pay));
                            // Formats the button label with the amount. For example, a confirm_pay
                            // text of "Pay" with amount "12.50" gives "Pay $12.50", which replaces
                            // the text set just above.
                            String btnText = String.format("%1$s $%2$s", getString(R.string.confirm_pay),
                                    result.afterPaymentProPrice);
                            mConfirmBtn.setText(btnText);
                        } else {
                            DMLog.d("DFQueryPromotionResult is null");
                        }
                    }
                });
    }

    /**
     * Guarded so that a bind response arriving while verification is already showing does not
     * start a second enrollment check.
     */
    private void startVerify3ds() {
        if (mBindStatus == BIND_CHECK) {
            check3DS();
        }
    }

    private void bindSessionId() {
        if (mBindAndPay) {
            startBindAndPay();
        } else {
            startBindCard();
        }
    }

    /**
     * Asks the server whether the card needs a challenge. proceedStatus 1 switches to VERIFY_3DS
     * and renders response.url as HTML markup. Status 2 skips the challenge and pays. Any other
     * value shows the server message and leaves the state unchanged.
     */
    private void check3DS() {
        DFCheck3DsParams params = new DFCheck3DsParams(mTradeNo);
        Map<String, String> map = ApiClientRequestParams.getClientRequestParam(getContext(), "dfpay/check3dsEnrollment",
                params);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, map, DFCheck3DsResult.class,
                new RequestListener<DFCheck3DsResult>() {

                    @Override
                    public void onError(String errCode, String errMsg) {
                        dismissLoadingDialog();
                        backPreviousState();
                        ToastUtil.showToast(getContext(), errMsg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(DFCheck3DsResult response) {
                        if (response == null) {
                            DMLog.d("DFCheck3DsResult is null");
                            dismissLoadingDialog();
                            return;
                        }
                        int status = response.proceedStatus;
                        if (status == 1) {
                            mBindStatus = VERIFY_3DS;
                            updateStatusUI();
                            // updateStatusUI has just dismissed the loading dialog, so it is shown
                            // again to cover the WebView until the page finishes.
                            showLoadingDialog();
                            loadingTipShow();
                            mLoad3dsHtml = true;
                            m3dsHtml = response.url;
                            load(m3dsHtml);
                            new ThreeDsTracker(getContext()).trackLoad3ds(m3dsHtml);
                        } else if (status == 2) {
                            doPay();
                        } else {
                            dismissLoadingDialog();
                            ToastUtil.showToast(getContext(), response.message, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Authorizes payment for mTradeNo, sending the save-card flag from bindInfo. Bind-and-pay
     * opens the payment result page for bindInfo.orderNo, while plain binding announces success
     * and pops the flow. Either way the countdown stops. A failure clears mPaying and drops back
     * to BIND_CHECK.
     */
    private void doPay() {
        DF3dsPayParams params = new DF3dsPayParams(mTradeNo, bindInfo.isSaveCardNo);
        Map<String, String> map = ApiClientRequestParams.getClientRequestParam(getContext(), "dfpay/authorizePay",
                params);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, map, DF3dsPayResult.class,
                new RequestListener<DF3dsPayResult>() {

                    @Override
                    public void onError(String errCode, String errMsg) {
                        mPaying = false;
                        dismissLoadingDialog();
                        backPreviousState();
                        ToastUtil.showToast(getContext(), errMsg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onLoading() {
                        mPaying = true;
                        showLoadingDialog();
                        loadingTipShow();
                    }

                    @Override
                    public void onSuccess(DF3dsPayResult response) {
                        if (mBindAndPay) {
                            // The response is cached and the success event posted before
                            // navigating, so they are in place when the result page opens.
                            DataCache.put("key_pay_promiton_slogan", response);
                            EventBus.getDefault().post(new OrderPayResultEvent(DMPaymentResultPage.RESULT_PAY_SUCCESS));
                            DMPaymentResultPage.actionToPayResult(bindInfo.orderNo, DMPaymentResultPage.RESULT_PAY_SUCCESS, 0);
                        } else {
                            EventBus.getDefault().post(new BindCardSuccessEvent());
                            ToastUtil.showSuccessToast(getContext(), getString(R.string.dfpay_bind_card_success), Toast.LENGTH_SHORT);
                            navigator.popFlow(null);
                        }
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        mPaying = false;
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Every call first clears the loading dialog and tip, so callers that still need loading must
     * show it again afterwards. The page enter and leave tracking is paired with the switch into
     * and out of BIND_CHECK.
     */
    private void updateStatusUI() {
        dismissLoadingDialog();
        loadingTipHide();
        switch (mBindStatus) {
            case BIND_CHECK:
                payAuthEnter();
                checkViewShow(true);
                mWebViewLayout.setVisibility(View.GONE);
                mActionBar.setTitle(mBindAndPay ? R.string.df_bind_and_pay : R.string.dfpay_prepare_bind_card_title);
                if (bindInfo != null) {
                    // getNumTail needs a card number with at least four characters once spaces are
                    // removed.
                    mNumTail.setText(getNumTail(bindInfo.cardNumber));
                }
                break;
            case VERIFY_3DS:
                payAuthLeave();
                checkViewShow(false);
                mWebViewLayout.setVisibility(View.VISIBLE);
                mNetErrorView.setVisibility(View.GONE);
                mActionBar.setTitle(R.string.dfpay_3ds_title);
        }

    }

    /**
     * Cancels any running countdown first, so the timer started by the promotion response replaces
     * the old one. Card schemes other than MASTERCARD and VISA leave the card name and icon as
     * they were.
     */
    private void checkViewShow(boolean checkShow) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (checkShow) {
            if (mBindAndPay && bindInfo != null) {
                startQueryPromotion();
                mCheckAndPayLayout.setVisibility(View.VISIBLE);
                mPayInfoHeader.reset();
                if ("MASTERCARD".equalsIgnoreCase(bindInfo.cardScheme)) {
                    // getCardSuffix keeps the raw last four characters. For example, "4111 1111
                    // 1111 1234" gives "VISA (1234)" in the VISA branch.
                    mCardName.setText("MASTERCARD (" + getCardSuffix(bindInfo.cardNumber) + ")");
                    mCardIcon.setImageResource(R.drawable.card_mastercard);
                } else if ("VISA".equalsIgnoreCase(bindInfo.cardScheme)) {
                    mCardName.setText("VISA (" + getCardSuffix(bindInfo.cardNumber) + ")");
                    mCardIcon.setImageResource(R.drawable.card_visa);
                }
            } else {
                mInfoCheckLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mInfoCheckLayout.setVisibility(View.GONE);
            mCheckAndPayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Strips spaces and keeps the last four digits, so "4111 1111 1111 1234" becomes "1234" inside
     * the dfpay_card_tail format. It expects a non-null number with at least four digits.
     */
    private String getNumTail(String cardNumber) {
        String number = cardNumber.replace(" ", "");
        String tail = number.substring(number.length() - 4);
        return String.format(getString(R.string.dfpay_card_tail), tail);
    }

    /**
     * Returns "" for null or empty input. Unlike getNumTail, spaces are not removed.
     */
    private String getCardSuffix(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            return cardNumber.substring(cardNumber.length() - 4);
        }
        return "";
    }

    private void payAuthEnter() {
        new PageTracker(getContext()).onPageEnter("addCardnPayAuth");
    }

    private void payAuthLeave() {
        new PageTracker(getContext()).onPageLeave("addCardnPayAuth");
    }

    /**
     * Does nothing in BIND_CHECK. From VERIFY_3DS it rebuilds the check views, and in bind-and-pay
     * mode that re-queries the promotion and restarts the countdown.
     */
    private void backPreviousState() {
        if (mBindStatus == VERIFY_3DS) {
            mBindStatus = BIND_CHECK;
            updateStatusUI();
        }
    }

    /**
     * Null-safe, and it only changes visibility when the tip is not already visible.
     */
    private void loadingTipShow() {
        if (mDoingTip != null && mDoingTip.getVisibility() != View.VISIBLE) {
            mDoingTip.setVisibility(View.VISIBLE);
        }
    }

    private void loadingTipHide() {
        if (mDoingTip != null && mDoingTip.getVisibility() == View.VISIBLE) {
            mDoingTip.setVisibility(View.GONE);
        }
    }

    /**
     * Applied on the first load and again on each retry. It enables JavaScript and DOM storage for
     * the served page and routes navigation through webViewClient before rendering the markup.
     */
    public void load(String data) {
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(webViewClient);
        loadHtml(data);
    }

    void loadHtml(String result) {
        setWebViewHtml(result);
    }

    void setWebViewHtml(String result) {
        // With a null base URL, the markup loads with the default about:blank origin.
        mWebView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
    }

    /**
     * Only "2" counts as verified and triggers authorizePay. Any other value, including a missing
     * parameter (null), shows the message and returns to BIND_CHECK.
     */
    void complete(AcsResult result) {
        if ("2".equals(result.acsResult)) {
            doPay();
        } else {
            ToastUtil.showToast(getContext(), result.message, Toast.LENGTH_SHORT);
            payAuthLeave();
            mBindStatus = BIND_CHECK;
            updateStatusUI();
        }
    }

    /**
     * Ignored outside VERIFY_3DS, so navigations that arrive after the user has left verification
     * have no effect. Gateway redirects are completed, mailto links go to an email app, and
     * anything else is loaded inside the WebView.
     */
    void webViewUrlChanges(Uri url) {
        if (mBindStatus != VERIFY_3DS) {
            return;
        }
        String scheme = url.getScheme();
        if (REDIRECT_SCHEME.equalsIgnoreCase(scheme)) {
            final AcsResult acsResult = getACSResultFromUri(url);
            complete(acsResult);
            new ThreeDsTracker(getContext()).trackLeave(url != null ? url.toString() : "", true);
        } else if ("mailto".equalsIgnoreCase(scheme)) {
            intentToEmail(url);
        } else {
            loadWebViewUrl(url);
        }
    }

    void loadWebViewUrl(Uri url) {
        // Cleared because the WebView no longer shows the original verification HTML, which
        // disables the error view and retry for later loads.
        mLoad3dsHtml = false;
        mWebView.loadUrl(url.toString());
    }

    void intentToEmail(final Uri url) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO);
        intentToEmail(url, intent);
    }

    void intentToEmail(final Uri url, final Intent intent) {
        // Needed because the intent may be started from a context that is not running a task of
        // its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(url);
        baseActivity.startActivity(intent);
    }

    private AcsResult getACSResultFromUri(final Uri url) {
        DMLog.d("getACSResultFromUri uri: " + url.toString());
        final Set<String> args = url.getQueryParameterNames();
        final AcsResult result = new AcsResult();
        for (String arg : args) {
            if ("acsResult".equalsIgnoreCase(arg)) {
                result.acsResult = url.getQueryParameter(arg);
            }
            if ("message".equalsIgnoreCase(arg)) {
                result.message = url.getQueryParameter(arg);
            }
        }
        return result;
    }

    /**
     * Holder for the verification outcome parsed from the redirect URL and passed to complete.
     */
    private class AcsResult {
        String acsResult;
        String message;
    }

    /**
     * Built and started on the UI thread, ticking every 1000 ms, and it replaces any earlier
     * mCountDownTimer reference. The header shows minutes and seconds only. For example, 125000 ms
     * gives time 125 and shows 02:05. Hours wrap, so 3725 seconds also shows 02:05.
     */
    private void startCounting(long time) {
        final long millisInFuture = time;
        ThreadUtils.postOnUIThread(new Runnable() {
            @Override
            public void run() {
                mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
                    @Override
                    public void onFinish() {
                        mPayInfoHeader.setCountText("00", "00");
                    }

                    @Override
                    public void onTick(long millis) {
                        int time = (int) (millis / 1000);
                        mPayInfoHeader.setCountText(formatTime((time / 60) % 60), formatTime(time % 60));
                    }
                };
                mCountDownTimer.start();
            }
        });
    }

    /**
     * Pads to two digits, so 0 gives "00", 7 gives "07" and 42 gives "42".
     */
    private String formatTime(int time) {
        if (time == 0) {
            return "00";
        }
        if (time < 10) {
            return "0" + time;
        }
        return String.valueOf(time);
    }

    /**
     * Page starts show the loading dialog and tip. Page finishes hide them, except for
     * data:text/html loads and while a payment is in flight.
     */
    WebViewClient webViewClient = new WebViewClient() {
        public void onPageFinished(WebView view, String url) {
            mLastUrl = view.getUrl();
            // While mPaying is true, the dialog belongs to the authorizePay request and must stay
            // up until that request returns.
            if (!url.startsWith("data:text/html") && !mPaying) {
                dismissLoadingDialog();
                loadingTipHide();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoadingDialog();
            loadingTipShow();
            mLastUrl = view.getUrl();
            super.onPageStarted(view, url, favicon);
            if (mWebView.getVisibility() != View.VISIBLE) {
                mWebView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            dismissLoadingDialog();
            loadingTipHide();
            // API 23+ reports errors through the WebResourceRequest overload
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            // Only while the original verification HTML is loaded does the page switch to the
            // error view and record the error.
            if (mLoad3dsHtml) {
                mWebView.setVisibility(View.INVISIBLE);
                mNetErrorView.setVisibility(View.VISIBLE);
                new ThreeDsTracker(getContext()).trackLoadError();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            DMLog.d("DMDfBindCardPage shouldOverrideUrlLoading url:" + url);
            mLastUrl = url;
            final Uri parsed = Uri.parse(url);
            webViewUrlChanges(parsed);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            dismissLoadingDialog();
            loadingTipHide();
            // Only main-frame failures of the verification HTML show the error view. Sub-resource
            // errors just hide the loading indicators.
            if (request.isForMainFrame() && mLoad3dsHtml) {
                mWebView.setVisibility(View.INVISIBLE);
                mNetErrorView.setVisibility(View.VISIBLE);
                new ThreeDsTracker(getContext()).trackLoadError();
            }
            super.onReceivedError(view, request, error);
        }
    };

    /**
     * The dialog cannot be dismissed by touch or by back. Cancel keeps verification running, and
     * confirm abandons it and returns to the check views.
     */
    private void showExit3DsDialog(final Activity activity) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle(activity.getString(R.string.dialog_title_tip));
        dialog.setContent(activity.getString(R.string.dfpay_3ds_exit_tip));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLeftButton(activity.getString(com.priberix.module.msgcenter.R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.setRightButtonColor(activity.getResources().getColor(R.color.text_green));
        dialog.setRightButton(activity.getString(R.string.dialog_def_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is switched first so that webViewUrlChanges ignores any navigation the
                // WebView still reports. The leave tracking records whether the page was showing
                // normally rather than the error view.
                mBindStatus = BIND_CHECK;
                mWebView.stopLoading();
                updateStatusUI();
                dialog.dismiss();
                new ThreeDsTracker(getContext()).trackLeave(mLastUrl, mNetErrorView.getVisibility() != View.VISIBLE);
            }
        });
        dialog.show();
        new ThreeDsTracker(getContext()).trackExitDialogShow();
    }

    /**
     * Built once on first use and reused afterwards. It is shown only if it is not already on
     * screen, so repeated calls never stack dialogs.
     */
    private void showExitDialog() {
        if (mExitDialog == null) {
            mExitDialog = new CommonDialog(getContext());
            mExitDialog.setContent(getContext().getString(R.string.dfpay_cancel_pay_tips));
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.setViewButtonDividerLine(true);
            mExitDialog.setLeftButtonColor(
                    getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
            mExitDialog.setRightButtonColor(getResources().getColor(R.color.text_green));
            mExitDialog.setLeftButton(getContext().getString(com.priberix.module.msgcenter.R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogDismiss();
                        }
                    });
            mExitDialog.setRightButton(getContext().getString(R.string.dialog_def_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            closeAndBackward();
                        }
                    });
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    /**
     * Null-safe. It dismisses only when the dialog exists and is showing.
     */
    private void dialogDismiss() {
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
    }
}
