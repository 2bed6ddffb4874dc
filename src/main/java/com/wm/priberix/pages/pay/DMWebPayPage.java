/*
 * Shows a payment page in a WebView, watches page starts for a callback URL to learn the outcome,
 * and asks for confirmation before the user leaves. Arguments arrive through actionPageIn as an
 * app route. Loading goes through loadWebUrl, which shows either the WebView or a network-error
 * view whose refresh button retries. Back, from the system or the action bar, opens a dialog whose
 * confirm button queries the trade record from the payment API and then either posts a success
 * event or closes the page.
 */
package com.wm.priberix.pages.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.pay.CashierPayTradeRecordInfo;
import com.wm.priberix.business.event.OrderPayResultEvent;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.pay.CashierPayTradeRecordParam;
import com.wm.priberix.business.util.SslErrorDialogUtil;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.web.WebViewHelper;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class DMWebPayPage extends BasePage {

    public static final String TAG = DMWebPayPage.class.getSimpleName();

    private CustomActionBar mCustomActionBar;
    private ProgressBar mProgressBar;
    private WebView mWebView;

    /**
     * The route built in actionPageIn uses these four field names as its query keys.
     */
    private String title;
    private String tradeNo;
    private String loadUrl;
    private String callbackUrl; //拦截该url的跳转


    /**
     * Set on the first matching page start whatever tradeState it carries, so a later match with
     * another state is ignored.
     */
    private boolean handleCallbackUrl; //callbackUrl是否已经拦截有效，多次拦截无效

    /**
     * Built lazily on the first back press and then reused. checkOrderPayStatus and
     * closeAndBackward are only reached from its confirm button, so the dialog already exists when
     * they run.
     */
    private CommonDialog mExitBindDialog;
    private EmptyView mEmptyView;

    public DMWebPayPage(Context context) {
        super(context);
    }

    /**
     * The arguments are encoded before being joined into the route string, so separators inside
     * them stay part of each value.
     */
    public static void actionPageIn(String title,String tradeNo,String loadUrl,String callBackUrl){
        Main.getInstance().getGANavigator().forward("app://DMWebPayPage?title="+Uri.encode(title)+"&tradeNo="+Uri.encode(tradeNo)+"&loadUrl="+Uri.encode(loadUrl)+"&callbackUrl="+Uri.encode(callBackUrl));
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * Shows the exit confirmation instead of leaving and returns false in every case. In
     * PriberixPayPage's back listener only a true result leads to backward(), so here the page is
     * left only through the dialog's confirm path. Back and outside touches cannot cancel the
     * dialog, so only its two buttons close it.
     */
    @Override
    public boolean onEnableBackPressed() {
        if(mExitBindDialog==null) {
            mExitBindDialog=new CommonDialog(getContext());
            mExitBindDialog.setContent(getContext().getString(R.string.confirm_exit_when_paying));
            mExitBindDialog.setCancelable(false);
            mExitBindDialog.setCanceledOnTouchOutside(false);
            mExitBindDialog.setViewButtonDividerLine(true);
            mExitBindDialog.setLeftButtonColor(getContext().getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
            mExitBindDialog.setRightButtonColor(getContext().getResources().getColor(R.color.red));
            mExitBindDialog.setLeftButton(getContext().getString(com.priberix.module.msgcenter.R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mExitBindDialog.dismiss();
                }
            });
            mExitBindDialog.setRightButton(getContext().getString(com.priberix.module.msgcenter.R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   checkOrderPayStatus();
                }
            });
        }
        // Keeps a repeated back press from calling show on a dialog that is already open.
        if(!mExitBindDialog.isShowing()) {
            mExitBindDialog.show();
        }
        return false;
    }

    /**
     * Runs after the user confirms leaving. Without a trade number the page closes at once;
     * otherwise it asks the server for the trade record and closes on an error or on a record that
     * does not prove payment.
     */
    private void checkOrderPayStatus(){
        if(!TextUtils.isEmpty(tradeNo)){
            CashierPayTradeRecordParam param=new CashierPayTradeRecordParam(tradeNo);
            // The parameter map is built for the trade/queryTradeRecord method and posted to the
            // pay URL; onLoading does nothing.
            Map<String, String> urlParams= ApiClientRequestParams.getClientRequestParam(getContext(),"trade/queryTradeRecord",param);
            RequestManager.getInstance().postPay(Api.URLS.URL_PAY, urlParams, CashierPayTradeRecordInfo.class, new RequestListener<CashierPayTradeRecordInfo>() {
                @Override
                public void onSuccess(CashierPayTradeRecordInfo cashierPayTradeRecordInfo) {
                    // Success is only trusted when the record belongs to this trade and payStatus
                    // is 10. In that case the dialog is dismissed, the success event is posted and
                    // the page is not closed here.
                    if(cashierPayTradeRecordInfo!=null
                            && tradeNo.equals(cashierPayTradeRecordInfo.tradeNo)
                            && cashierPayTradeRecordInfo.payStatus==10){
                        mExitBindDialog.dismiss();
                        EventBus.getDefault().post(new OrderPayResultEvent(DMPaymentResultPage.RESULT_PAY_SUCCESS));
                    }else{
                        closeAndBackward();
                    }
                    return;
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    closeAndBackward();
                }

                @Override
                public void onLoading() {

                }
            });
        }else{
            closeAndBackward();
        }
    }

    /**
     * Shared exit for the empty trade number, server error and unconfirmed record cases: the
     * dialog is dismissed first, then the page steps back.
     */
    private void closeAndBackward(){
        mExitBindDialog.dismiss();
        backward();
    }

    /**
     * Sets up the WebView clients, title and listeners but loads nothing; loading waits for
     * onPageDidForwardToMe.
     */
    @Override
    public void onPageInit() {
        super.onPageInit();
        initWebSettings();
        mCustomActionBar.setTitle(title);
        mCustomActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                onEnableBackPressed();
            }
        });

        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebUrl();
            }
        });
    }

    private void initWebSettings() {
        WebViewHelper.setupWebView(mWebView, DMWebPayPage.this, 2);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is filled and hidden. Any lower value makes it visible again, so
                // a new load after a finished one shows the bar again.
                if (newProgress == 100) {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() != View.VISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DMLog.d(TAG, "onPageFinished--" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DMLog.d(TAG, "onPageStarted--" + url);
                // Matching is by substring on each page start. A start URL that contains
                // callbackUrl and "tradeState=2" posts the success event and leaves the page open.
                // One with "tradeState=5" steps back. Any other state only sets the flag.
                if(url.contains(callbackUrl) && !handleCallbackUrl){
                    //拦截跳转
                    handleCallbackUrl=true;
                    if(url.contains("tradeState=2")){
                        EventBus.getDefault().post(new OrderPayResultEvent(DMPaymentResultPage.RESULT_PAY_SUCCESS));
                    }else if(url.contains("tradeState=5")){
                        backward();
                    }

                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                DMLog.d(TAG, "onReceivedError--");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL handler goes to the dialog helper and super is not called, so that
                // helper decides whether the load goes on.
                SslErrorDialogUtil.showSslErrorDialog(baseActivity, handler, error);
            }
        });
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        loadWebUrl();
    }

    private void loadWebUrl(){
        // LOAD_SUCCESS is applied as soon as loading starts, not when the page finishes. With no
        // network nothing loads and the retry view is shown.
        if (AndroidUtil.isNetworkAvailable(getContext())) {
            mWebView.loadUrl(loadUrl);
            setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
        }else{
            setEmptyViewState(EmptyStatus.LOAD_FAILED);
        }
    }

    private void setEmptyViewState(EmptyStatus status) {
        // The empty view is made visible before the switch, so LOADING keeps it shown and only
        // LOAD_SUCCESS hides it. A status with no case leaves it visible and the WebView as it
        // was.
        mEmptyView.setVisibility(View.VISIBLE);
        switch (status) {
            case LOADING:
                mWebView.setVisibility(View.GONE);
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mWebView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                mWebView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                break;
        }
    }


}
