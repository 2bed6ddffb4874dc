/*
 * Shows a full-width dialog that collects a card CVV, submits a cashier payment and, when the
 * result asks for it, switches to an embedded WebView for 3DS authentication before calling an
 * authorize endpoint. CvvWatcher validates each edit and enables the pay button. submitCashierPay
 * branches on the returned proceedStatus into either the WebView page or submit3dsPay, whose
 * result goes to the PayResultListener before the dialog closes. The WebView client sends every
 * navigation through handleRedirectUri, which loads ordinary URLs itself and ends authentication
 * on a gatewaysdk-scheme URL by reading its acsResult query value. The state field and the
 * redirectPending and requesting flags are shared by these callbacks to decide which panel shows,
 * whether a load error offers retry, and whether the loading animation may be hidden.
 */
package com.wm.priberix.dfpay.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.df.lib.ui.toast.ToastUtils;
import com.df.lib.ui.widget.DMLottieAnimationView;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.pay.CashierPayResultInfo;
import com.wm.priberix.business.tracking.ThreeDsAuthTracker;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.pay.CashierPayParam;
import com.wm.priberix.business.util.LottieLoader;
import com.wm.priberix.dfpay.request.DF3dsPayParams;
import com.wm.priberix.dfpay.result.DF3dsPayResult;
import com.wm.priberix.pages.main.Main;

import java.util.Map;
import java.util.Set;

/**
 * Handles its own clicks for the close, pay and retry buttons, which onCreateView registers;
 * instances are built with newInstance so loadArguments finds its keys.
 */
public class DFCvvDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    // CVV页面
    private static final int PAGE_CVV = 0;
    // 支付跳转页面
    private static final int PAGE_3DS = 1;

    private CashierPayParam payParam;
    private EditText cvvInput;
    private TextView payButton;
    private String tradeNo;
    private String cardSuffix;
    private String iconUrl;
    private TextView cardSuffixText;
    // 当前页面的处理状态
    private int state = PAGE_CVV;
    /**
     * Recomputed on every text change by CvvWatcher; onClick checks it again before submitting, so
     * the pay request only goes out with a CVV that passed validation.
     */
    boolean cvvValid = false;

    private CvvWatcher cvvWatcher = new CvvWatcher();
    private WebView webView;
    //3ds认证网址
    private String redirectUrl;
    //当前正在loading页面网址
    private String currentUrl = "";
    /**
     * True while the authorize request from submit3dsPay is in flight; onPageFinished then leaves
     * the loading animation up.
     */
    private boolean requesting;
    private PayResultListener payResultListener;
    private View errorView;
    /**
     * Set when submitCashierPay opens the 3DS page and cleared once loadRedirectUri follows a
     * navigation; a main-frame load error shows the retry view only while it is true, and
     * continueRedirect does nothing otherwise.
     */
    private boolean redirectPending;
    private View webContainer;
    private DMLottieAnimationView loadingView;
    private NetImageView iconView;
    private View cardFormView;
    private TextView loadingText;

    /**
     * Installed by loadPayPage; keeps currentUrl in step with the page and drives the loading
     * animation and the error view.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            currentUrl = view.getUrl();
            // A page whose URL starts with data:text/html does not hide the loading animation, and
            // neither does any page that finishes while the authorize request is running.
            if (!url.startsWith("data:text/html")) {
                if (!requesting) {
                    hideLoading();
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoading();
            currentUrl = view.getUrl();
            super.onPageStarted(view, url, favicon);
            // Makes the WebView visible again when a new load begins, undoing the INVISIBLE state
            // set by the error handlers.
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            hideLoading();
            super.onReceivedError(view, errorCode, description, failingUrl);

            // From API 23 the overload taking a WebResourceRequest handles errors, and its super
            // call forwards main-frame errors back to this method, so returning here keeps the
            // error view and retry impression from being handled twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            if (redirectPending) {
                webView.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
                new ThreeDsAuthTracker(getContext()).authRetryImpression();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DMLog.d("DFCvvDialogDialog shouldOverrideUrlLoading url: " + url);
            currentUrl = url;
            handleRedirectUri(Uri.parse(url));
            // Returning true stops the WebView from navigating on its own; handleRedirectUri
            // either loads the URL explicitly or ends the 3DS flow.
            return true;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            hideLoading();
            // Failures of subresources are ignored; only a failed main page while the redirect is
            // pending swaps in the error view.
            if (request.isForMainFrame() && redirectPending) {
                webView.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
                new ThreeDsAuthTracker(getContext()).authRetryImpression();
            }
            super.onReceivedError(view, request, error);
        }
    };

    @Override
    public void dismiss() {
        // Hides the keyboard before dismissing so it does not stay open over the underlying page;
        // this is skipped when the fragment is no longer attached to an activity.
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(cvvInput.getWindowToken(), 0);
            }
        }
        super.dismiss();
    }

    /**
     * Enables the pay button only for input that StringUtil.checkBankCardCvv accepts; an empty
     * field counts as invalid without calling it.
     */
    class CvvWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(cvvInput.getText())) {
                cvvValid = StringUtil.checkBankCardCvv(cvvInput.getText().toString());
            } else {
                cvvValid = false;
            }
            payButton.setEnabled(cvvValid);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public interface PayResultListener {
        void onPayResult(DF3dsPayResult payResult);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // During 3DS the close button asks for confirmation instead of closing at once.
                if (state == PAGE_3DS) {
                    showExitConfirm(getContext());
                    return;
                }
                dismiss();
                break;
            case R.id.btn_pay:
                if (cvvValid) {
                    // The CVV is written into the payParam read from the arguments, so a second
                    // tap resends the same object with the latest value.
                    payParam.securityCode = cvvInput.getText().toString();
                    submitCashierPay(payParam);
                }
                break;
            case R.id.tv_error_retry:
                continueRedirect();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read first because iconUrl and cardSuffix are used further down, and the
        // window is set up before inflation since requesting the no-title feature has to precede
        // the dialog's content being set.
        loadArguments();
        setupWindow();
        View contentView = inflater.inflate(R.layout.df_cvv_dialog_content_layout, container, false);
        cvvInput = contentView.findViewById(R.id.et_cvv);
        cvvInput.addTextChangedListener(cvvWatcher);
        payButton = contentView.findViewById(R.id.btn_pay);
        // Starts disabled, since cvvValid stays false until the watcher sees a valid CVV.
        payButton.setEnabled(cvvValid);
        webView = contentView.findViewById(R.id.cvv_webview);
        cardSuffixText = contentView.findViewById(R.id.tv_card_suffix);
        webContainer = contentView.findViewById(R.id.web_container);
        loadingView = contentView.findViewById(R.id.cvv_loading);
        cardFormView = contentView.findViewById(R.id.content_layout);
        iconView = contentView.findViewById(R.id.img_card_icon);
        iconView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        // The icon size is given in dp and passed through dp2px before being used as the requested
        // image size, with a default card drawable as placeholder.
        int w = AndroidUtil.dp2px(getContext(), 27);
        int h = AndroidUtil.dp2px(getContext(), 17);
        iconView.setImageUrl(iconUrl, w, h, R.drawable.df_card_single_default_small);
        contentView.findViewById(R.id.btn_close).setOnClickListener(this);
        payButton.setOnClickListener(this);
        cardSuffixText.setText(String.format(getString(R.string.df_cashier_suffix_card_suffix), cardSuffix));
        errorView = contentView.findViewById(R.id.error_layout);
        contentView.findViewById(R.id.tv_error_retry).setOnClickListener(this);
        loadingText = contentView.findViewById(R.id.tv_loading_text);
        return contentView;
    }

    private void loadArguments() {
        // Expects the arguments bundle written by newInstance and reads the same three keys.
        payParam = (CashierPayParam) getArguments().getSerializable("pay_param");
        cardSuffix = getArguments().getString("cardSuffix");
        iconUrl = getArguments().getString("icon");
    }

    private void setupWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        final int visibleHeight = getVisibleHeight(getActivity());
        // Height comes from the activity's visible display frame, e.g. 2000 px when that frame
        // spans 2000 px; a height of 0 falls back to MATCH_PARENT.
        lp.height = visibleHeight != 0 ? visibleHeight : WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(null);
    }

    private void hideLoadingText() {
        if (loadingText != null && loadingText.getVisibility() == View.VISIBLE) {
            loadingText.setVisibility(View.GONE);
        }
    }

    private void showLoadingText() {
        if (loadingText != null && loadingText.getVisibility() != View.VISIBLE) {
            loadingText.setVisibility(View.VISIBLE);
        }
    }

    private void continueRedirect() {
        // Retry only applies to the first 3DS page: once a navigation has been followed
        // redirectPending is false, and without a stored URL there is nothing to reload.
        if (!redirectPending || TextUtils.isEmpty(redirectUrl)) {
            return;
        }
        new ThreeDsAuthTracker(getContext()).authRetryClick();
        showLoading();
        errorView.setVisibility(View.GONE);
        // The reload runs 1000 ms later, after the loading animation has been shown and the error
        // view hidden.
        Main.getInstance().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        loadPayPage(redirectUrl);
                    }
                },
                1000
        );
    }

    /**
     * Always hides the loading animation first, so a caller that needs it during the switch, like
     * the 3DS branch of submitCashierPay, calls showLoading afterwards.
     */
    private void updateViewState() {
        hideLoading();
        switch (state) {
            case PAGE_CVV:
                cardFormView.setVisibility(View.VISIBLE);
                webContainer.setVisibility(View.GONE);
                break;
            case PAGE_3DS:
                webContainer.setVisibility(View.VISIBLE);
                cardFormView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    void loadHtml(String html) {
        loadHtmlContent(html);
    }

    /**
     * Loads the content with a null base URL and UTF-8 encoding; loadHtml only passes through to
     * here.
     */
    void loadHtmlContent(String content) {
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * Only leaves the 3DS page; on the CVV form it does nothing, so no extra loading hide or
     * visibility toggle happens.
     */
    private void resetState() {
        if (state == PAGE_3DS) {
            state = PAGE_CVV;
            updateViewState();
        }
    }

    /**
     * Sends the tradeNo saved by submitCashierPay's success callback; on success the result goes
     * to the listener and the dialog closes, on error the user returns to the CVV form with a
     * toast.
     */
    private void submit3dsPay() {
        DF3dsPayParams params = new DF3dsPayParams(tradeNo);
        Map<String, String> requestParams = ApiClientRequestParams.getClientRequestParam(getContext(), "dfpay/authorizePay", params);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, requestParams, DF3dsPayResult.class, new RequestListener<DF3dsPayResult>() {
            @Override
            public void onSuccess(DF3dsPayResult result) {
                requesting = false;
                if (payResultListener != null) {
                    payResultListener.onPayResult(result);
                }
                hideLoading();
                dismiss();
            }

            @Override
            public void onError(String exceptionCode, String exceptionMsg) {
                requesting = false;
                hideLoading();
                resetState();
                ToastUtils.showError(getContext(), exceptionMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onLoading() {
                requesting = true;
                showLoading();
            }
        });
    }

    public void showLoading() {
        final Context context = getContext();
        if (context == null) return;
        // Starting only when the view is hidden keeps repeated calls, such as onPageStarted on
        // every navigation, from restarting the animation.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            LottieResult<LottieComposition> composition = LottieLoader.fromAssets(context, "lottie/loading/white.zip");
            // If the asset fails to load, the view is still shown without an animation, and the
            // loading text still appears.
            if (composition != null && composition.getValue() != null) {
                loadingView.setComposition(composition.getValue());
                // An INFINITE repeat count makes the animation loop until hideLoading cancels it.
                loadingView.setRepeatCount(LottieDrawable.INFINITE);
                loadingView.playAnimation();
            }
            showLoadingText();
        }
    }

    public void hideLoading() {
        // Returning early when already gone avoids cancelling an animation that is not running.
        if (loadingView.getVisibility() == View.GONE) return;
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
        hideLoadingText();
    }

    /**
     * Stores the values in the arguments bundle under the keys loadArguments reads, so they
     * survive fragment recreation.
     */
    public static DFCvvDialog newInstance(CashierPayParam payParam, String cardSuffix, String icon) {
        DFCvvDialog dialog = new DFCvvDialog();
        Bundle args = new Bundle();
        args.putSerializable("pay_param", payParam);
        args.putString("cardSuffix", cardSuffix);
        args.putString("icon", icon);
        dialog.setArguments(args);
        return dialog;
    }

    void handleProceedStatus(String proceedStatus) {
        // Any other value, including null when the redirect carries no acsResult, puts the dialog
        // back on the CVV form so the user can try again.
        if ("2".equals(proceedStatus)) {
            submit3dsPay();
        } else {
            state = PAGE_CVV;
            updateViewState();
        }
    }

    /**
     * Needs a non-null activity; getWindowVisibleDisplayFrame excludes areas covered by system
     * decorations such as the status bar.
     */
    private int getVisibleHeight(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    void loadRedirectUri(Uri redirectUri) {
        // Clearing the flag before loading means a failure on this followed page no longer shows
        // the retry view.
        redirectPending = false;
        webView.loadUrl(redirectUri.toString());
    }

    /**
     * The chrome client, settings and WebView client are applied on every call, including retries,
     * with JavaScript and DOM storage enabled for the loaded content.
     */
    public void loadPayPage(final String payHtml) {
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(webViewClient);
        loadHtml(payHtml);
    }

    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    /**
     * Posts to the same pay URL as submit3dsPay but with the cashier/pay method; onLoading shows
     * the animation, and the success callback branches on proceedStatus.
     */
    public void submitCashierPay(CashierPayParam param) {
        Map<String, String> requestParams = ApiClientRequestParams.getClientRequestParam(getContext(), "cashier/pay", param);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, requestParams, CashierPayResultInfo.class,
                new RequestListener<CashierPayResultInfo>() {
                    @Override
                    public void onSuccess(CashierPayResultInfo result) {
                        String proceedStatus = result.proceedStatus;
                        DMLog.d(" sendPayReq proceedStatus: " + proceedStatus);
                        // Saved before branching because submit3dsPay, reached from the "2" branch
                        // here or later from the redirect, sends it.
                        tradeNo = result.tradeNo;
                        if ("1".equals(proceedStatus)) {
                            // For "1" the state switch runs first because updateViewState hides
                            // loading, then loading is shown again; redirectPending is set before
                            // the page loads so a failure on that first load offers retry.
                            state = PAGE_3DS;
                            updateViewState();
                            showLoading();
                            redirectPending = true;
                            redirectUrl = result.url;
                            loadPayPage(redirectUrl);
                            new ThreeDsAuthTracker(getContext()).authPageEnter(redirectUrl);
                        } else if ("2".equals(proceedStatus)) {
                            submit3dsPay();
                        } else {
                            // Any other status stays on the CVV form and shows the server's
                            // message.
                            hideLoading();
                            ToastUtils.showError(getContext(), result.message, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(String exceptionCode, String exceptionMsg) {
                        hideLoading();
                        // A failure returns to the CVV form if the 3DS page was showing, and the
                        // toast carries the error message.
                        resetState();
                        ToastUtils.showError(getContext(), exceptionMsg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onLoading() {
                        showLoading();
                    }
                });
    }

    /**
     * 从Uri中获取acsResult参数
     */
    String getAcsResult(Uri redirectUri) {
        // Matches the parameter name case-insensitively and keeps scanning, so with several
        // matches the last one wins; returns null when none is present. For example, ?AcsResult=2
        // yields "2".
        String acsResult = null;
        Set<String> params = redirectUri.getQueryParameterNames();
        for (String param : params) {
            if ("acsResult".equalsIgnoreCase(param)) {
                acsResult = redirectUri.getQueryParameter(param);
            }
        }
        return acsResult;
    }

    /**
     * 处理跳转页面路由
     */
    void handleRedirectUri(Uri redirectUri) {
        // A gatewaysdk-scheme URL ends authentication: its acsResult goes to handleProceedStatus
        // and the page view is tracked with true; every other URL is loaded in the WebView through
        // loadRedirectUri.
        if ("gatewaysdk".equalsIgnoreCase(redirectUri.getScheme())) {
            handleProceedStatus(getAcsResult(redirectUri));
            new ThreeDsAuthTracker(getContext()).authPageView(redirectUri != null ? redirectUri.toString() : "", true);
        } else {
            loadRedirectUri(redirectUri);
        }
    }

    private void showExitConfirm(Context context) {
        // Built as a non-cancelable dialog so only its two buttons close it; the return click is
        // tracked each time it appears.
        final CommonDialog exitConfirm = new CommonDialog(context);
        exitConfirm.setTitle(context.getString(R.string.dialog_title_tip));
        exitConfirm.setContent(context.getString(R.string.df_cashier_3ds_confirm_exit));
        exitConfirm.setCancelable(false);
        exitConfirm.setCanceledOnTouchOutside(false);
        exitConfirm.setLeftButton(context.getString(com.priberix.module.msgcenter.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitConfirm.dismiss();
            }
        });
        exitConfirm.setRightButtonColor(context.getResources().getColor(R.color.c_CC3333));
        exitConfirm.setRightButton(context.getString(R.string.exit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitConfirm.dismiss();
                dismiss();
                // The tracker gets the last known URL and whether the page, rather than the error
                // view, was showing.
                new ThreeDsAuthTracker(getContext()).authPageView(currentUrl, errorView.getVisibility() != View.VISIBLE);
            }
        });
        exitConfirm.show();
        new ThreeDsAuthTracker(getContext()).authReturnClick();
    }
}
