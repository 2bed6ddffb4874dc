/*
 * Shows the outcome of a payment for one order and then syncs it with the server's view of that
 * order. At init the status text and five blank rows are set up from resultType, and any promotion
 * slogans are read from TempStore. Each forward to the page posts the after-pay request. A
 * non-null reply publishes a CodeEvent, fills the amount, order number and slogan rows, and for a
 * confirmed payment logs a purchase event and may open the Play in-app review. A failed or empty
 * reply swaps the content area for the error view.
 */
package com.wm.priberix.pages.pay.ytm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.priberix.framework.BasePage;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.navigator.GANavigator;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.wm.priberix.AppConfig;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.OrderAfterPayVO;
import com.wm.priberix.business.dto.OrderAfterPayVOResponse;
import com.wm.priberix.business.dto.pay.CashierPayPromitonSlogan;
import com.wm.priberix.business.event.CodeEvent;
import com.wm.priberix.business.http.param.PaymentResultParams;
import com.wm.priberix.business.util.TempStore;
import com.wm.priberix.dfpay.result.DF3dsPayResult;
import com.wm.priberix.pages.main.Main;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DFPayNewResultPage extends BasePage implements CustomActionBar.BackListener {

    /**
     * Result codes for resultType; each picks the status line in initActionBar and whether the top
     * tip shows in updateTopPayTipUIWithData.
     */
    public static final int RESULT_PAY_SUCCESS = 1000;
    public static final int RESULT_PAY_UNCONFIRMED = 1001;
    public static final int RESULT_COMMIT_SUCCESS = 2000;
    /**
     * The tip text changes only for value 1, and only when resultType is RESULT_PAY_SUCCESS;
     * otherwise the tip is hidden or uses the default text.
     */
    public int tipType = 0;//0默认 预约/当日达时长 ，1，额度未更新文案

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void back() {
        backward();
    }

    /**
     * Re-runs the same request and handlers as the initial load, including the purchase report and
     * review check on success.
     */
    public void reload() {
        getOrderAfterPayInfo();
    }

    /**
     * Any value other than the three codes falls through both switches, leaving the status text
     * and top tip untouched.
     */
    public int resultType = RESULT_PAY_SUCCESS;

    private CustomActionBar mCustomActionBar;
    public String orderId;

    /**
     * Holds the last non-null reply; updateUIWithData reads this field, not its argument.
     */
    private OrderAfterPayVO response;
    private TextView mPayStateView;
    private TextView mDeliveryTimeView;
    private TextView mExpectTimeView;
    private TextView mMoneyView;
    private LinearLayout mPayInfoView;
    private TextView mViewOrderDetail;
    private TextView mTopPayTip;

    private View mNetworkErrorView;
    private View mPayResultContentView;
    private boolean isWaitForPay;//是否需要刷新数据
    /**
     * Filled once in onPageInit; stays null when no slogans were stored or parsing failed, which
     * means no promotion rows are added.
     */
    private List<CashierPayPromitonSlogan> mPayPromitonSlogan;

    private Context mContext;

    public DFPayNewResultPage(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Navigates without query parameters, so no orderId is carried in this route.
     */
    public static void actionPageIn(GANavigator navigator) {
        navigator.forward("app://DFPayNewResultPage");
    }

    /**
     * 结果里面不包含额度信息：resultType:
     *
     * @param orderId
     */
    public static void actionToPayResult(String orderId, int resultType) {
        // Carries orderId and resultType only; use the three-argument overload to pass tipType as
        // well.
        Main.getInstance().goWithClearPush("forward", "app://DFPayNewResultPage?orderId=" + orderId + "&resultType="+ resultType);
    }

    /**
     * 包含额度信息：resultType和额度信息：tipType
     *
     * @param orderId
     * @param resultType
     */
    public static void actionToPayResult(String orderId, int resultType, int tipType) {
        Main.getInstance().goWithClearPush("forward",
                "app://DFPayNewResultPage?orderId=" + orderId + "&resultType=" + resultType + "&tipType=" + tipType);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // The status text is chosen from resultType as it stands at init, before any server data
        // arrives.
        initActionBar();
        // The five rows are empty placeholders; showPaySucessUI clears mPayInfoView before adding
        // real rows.
        addViewByData();
        setStatusBarDarkFont(false);

        // A wrongly typed stored object or malformed JSON lands in the catch, leaving
        // mPayPromitonSlogan null.
        try {
            DF3dsPayResult payResult = (DF3dsPayResult) TempStore.takeTempData(
                    "key_pay_promiton_slogan");
            if (payResult == null) {
                return;
            }
            String proDisplay = payResult.proDisplay;
            if (!TextUtils.isEmpty(proDisplay)) {
                // proDisplay is expected to be a JSON array whose elements map to
                // CashierPayPromitonSlogan.
                mPayPromitonSlogan = JSON.parseArray(proDisplay, CashierPayPromitonSlogan.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // The request is sent on every forward to this page, not only on the first one.
        getOrderAfterPayInfo();
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 支付结果与订单状态的同步
     */
    private void getOrderAfterPayInfo() {
        // With no orderId there is no request, so neither the loading dialog nor the error view is
        // shown, only the toast.
        if (TextUtils.isEmpty(orderId)) {
            showAlertToast("order info is empty");
            return;
        }
        ApiParam params = new PaymentResultParams(orderId);
        RequestManager.getInstance().post(BusinessApi.OrderAfterPay.url,
                params.toJsonString(), OrderAfterPayVOResponse.class,
                new RequestListener<OrderAfterPayVOResponse>() {
                    @Override
                    public void onSuccess(OrderAfterPayVOResponse response) {
                        // Dismissed before any branching so every success path closes the dialog
                        // opened in onLoading.
                        dismissLoadingDialog();
                        if (response != null) {
                            DMLog.e("response===" + response.toString());
                            Log.e("dmpayresultpage", "response===" + response.toString());
                            OrderAfterPayVO orderAfterPayVO = response.orderAfterPayVO;
                            if (orderAfterPayVO != null) {
                                // Posted on the default EventBus before the UI update, carrying
                                // the order's frontOrderType.
                                CodeEvent codeEvent = new CodeEvent(orderAfterPayVO.frontOrderType);
                                EventBus.getDefault().post(codeEvent);
                                // Must come before updateUIWithData, which reads this field rather
                                // than its parameter.
                                DFPayNewResultPage.this.response = orderAfterPayVO;
                                showContentView();
                                updateUIWithData(orderAfterPayVO);
                            } else {
                                showErrorView();
                            }

                            // 支付成功 上报内购事件
                            if (DFPayNewResultPage.this.resultType == RESULT_PAY_SUCCESS && orderAfterPayVO != null) {
                                String price = orderAfterPayVO.orderPrice;
                                String id = orderAfterPayVO.orderId;
                                // orderPrice is treated as a count of hundredths: "1999" gives
                                // 19.99. Double.valueOf throws on a null or non-numeric price.
                                double value = Double.valueOf(price) / 100;
                                FbPointManager.getInstance().purchaseLogEvent(id, value);

                                // Defaults to 0 when no version has been stored, so the first
                                // check on any install counts as a new version.
                                int lastVersion = SharedPrefsHelper.getValueInt("app_versioncode", 0);
                                // Thirty days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
                                long delta = 30L * 24 * 60 * 60 * 1000;
                                // With no stored time the default 0 makes the delta the whole
                                // epoch time, which always exceeds thirty days.
                                long deltaLastTimeMillis = System.currentTimeMillis() - SharedPrefsHelper.getValueLong("last_review_timemillis", 0L);
                                boolean newversion = AppConfig.versionCode - lastVersion > 0;
                                //新版本首次支付成功，且距上次弹出超过30天，则弹出谷歌评论框
                                boolean openReview = newversion && deltaLastTimeMillis > delta;
                                if (openReview) {
                                    // Both values are saved before the dialog is requested. A
                                    // later successful payment on the same version then finds
                                    // newversion false, even if the review never appeared.
                                    SharedPrefsHelper.setKeyValue("app_versioncode", AppConfig.versionCode);
                                    SharedPrefsHelper.setKeyValue("last_review_timemillis", System.currentTimeMillis());
                                    DMLog.i("inappreview", "VERSION_CODE=" + AppConfig.versionCode + ",deltaLastTimeMillis=" + deltaLastTimeMillis);
                                    showInAppReviewDialog();
                                }
                            }

                        } else {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // A failed request hides the content and shows the error view plus the
                        // server message.
                        dismissLoadingDialog();
                        showErrorView();
                        showAlertToast(message);
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                });
    }

    /**
     * The parameter is ignored; the amount and rows come from this.response.
     */
    private void updateUIWithData(OrderAfterPayVO response) {
        updateTopPayTipUIWithData();
        showPaySucessUI(this.response);

    }

    private void showInAppReviewDialog() {
        ReviewManager manager = ReviewManagerFactory.create(getContext());
        // requestReviewFlow is asynchronous; nothing below runs until its listener fires.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            DMLog.i("inappreview", "request.addOnCompleteListener");
            if (task.isSuccessful()) {
                DMLog.i("inappreview", "task.isSuccessful");
                ReviewInfo reviewInfo = task.getResult();
                // Requires the page's context to be an Activity, since the cast throws otherwise.
                Task<Void> flow = manager.launchReviewFlow((Activity) getContext(), reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    DMLog.i("inappreview", "flow.addOnCompleteListener");
                    //此处代码无法监测，用户是否已见评论，只要该监听执行，就视为执行完毕。
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    // 无论进行哪一步均视为完成。
                });
            } else {
                DMLog.i("inappreview", "task.isn't Successful");
            }
        });
    }

    private void initActionBar() {
        switch (resultType) {
            // 正常支付成功
            case RESULT_PAY_SUCCESS:
                mPayStateView.setText(getContext().getString(R.string.pay_result_success));
                break;
            // 支付未确认
            case RESULT_PAY_UNCONFIRMED:
                isWaitForPay = true;
                mPayStateView.setText(getContext().getString(R.string.pay_result_unconfirmed));
                break;
            case RESULT_COMMIT_SUCCESS:
                mPayStateView.setText(getContext().getString(R.string.pay_result_order_submitted));
                break;
        }

        mCustomActionBar.setBackListener(this);
    }

    private void updateTopPayTipUIWithData() {
        switch (resultType) {
            case RESULT_PAY_SUCCESS:
                mTopPayTip.setVisibility(View.VISIBLE);
                // tipType 1 selects the credit-pending wording; 0 or any other value selects the
                // default tip.
                if (tipType == 1) {//额度未更新
                    mTopPayTip.setText(getContext().getResources().getString(R.string.pay_result_tip_credit_pending));
                } else {
                    mTopPayTip.setText(getContext().getResources().getString(R.string.pay_result_tip));
                }
                break;
            case RESULT_PAY_UNCONFIRMED:
                mTopPayTip.setVisibility(View.GONE);
                break;
            case RESULT_COMMIT_SUCCESS:
                mTopPayTip.setVisibility(View.GONE);
                break;
        }
    }

    private void showContentView() {
        // The error and content views are kept mutually exclusive, and each of the two helpers
        // sets both.
        mNetworkErrorView.setVisibility(View.GONE);
        mPayResultContentView.setVisibility(View.VISIBLE);
    }

    private void showErrorView() {
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mPayResultContentView.setVisibility(View.GONE);
    }

    /**
     * 显示支付成功的界面
     */
    private void showPaySucessUI(OrderAfterPayVO response) {
        if (response != null) {
            String money = StringUtil.formatStringForRMBStyle(response.orderPrice);
            mMoneyView.setText(money);


            String orderNo = response.orderId;
            // Clearing first removes the placeholders and any rows from an earlier load, so reload
            // does not duplicate rows.
            mPayInfoView.removeAllViews();
            DoubleLRTextViewItem payOrderNo = new DoubleLRTextViewItem(getContext());
            payOrderNo.setData("订单号", orderNo);
            // The order-number row gets 12dp top padding, while slogan rows get 12dp bottom
            // padding.
            payOrderNo.setPadding(0, AndroidUtil.dp2px(getContext(), 12), 0, 0);
            mPayInfoView.addView(payOrderNo);

            // Slogan rows are appended after the order number, in list order.
            addPayPromitonTipVew(mPayPromitonSlogan);
        }
    }

    /**
     * 添加promiton展示
     *
     * @param payPromitonSlogan
     */
    private void addPayPromitonTipVew(List<CashierPayPromitonSlogan> payPromitonSlogan) {
        // A null or empty list adds nothing.
        if (payPromitonSlogan != null && payPromitonSlogan.size() > 0) {
            for (int i = 0; i < payPromitonSlogan.size(); i++) {

                // Each iteration reads its own element, so n slogans produce n rows.
                CashierPayPromitonSlogan cashierPayPromitonSlogan = payPromitonSlogan.get(i);
                DoubleLRTextViewItem payPromitonTip = new DoubleLRTextViewItem(getContext());
                // proTag fills the left title and proSloganAfterPay the right content; setData
                // turns nulls into empty text.
                payPromitonTip.setData(cashierPayPromitonSlogan.proTag,
                        cashierPayPromitonSlogan.proSloganAfterPay);
                payPromitonTip.setPadding(0, 0, 0, AndroidUtil.dp2px(getContext(), 12));
                mPayInfoView.addView(payPromitonTip);
            }
        }
    }

    public void addViewByData() {
        // Adds five empty rows with 18dp top padding as initial content for mPayInfoView.
        for (int i = 0; i < 5; i++) {
            FrameLayout doubleLRTextViewItem = new DoubleLRTextViewItem(getContext());
            doubleLRTextViewItem.setPadding(0, AndroidUtil.dp2px(getContext(), 18), 0, 0);
            mPayInfoView.addView(doubleLRTextViewItem);
        }
    }
}
