/*
 * Shows the outcome of a payment or order submission. The static helpers navigate here with the
 * order id and result type in the route query. onPageInit sets the title from the result type and
 * picks up promotion slogans held in TempStore. Each forward navigation or reload posts the order
 * id to the after-pay endpoint; a good response is broadcast as a CodeEvent and fanned out through
 * updateUIWithData into price, items, buttons, QR code, store info, banners and pop-up ads, and a
 * paid result may also log purchases and prompt for a review. Separately, each time the page is
 * shown, a push-notice request decides whether to slide in a guide asking the user to enable
 * notifications.
 */
package com.wm.priberix.pages.pay;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.priberix.framework.BasePage;
import com.priberix.framework.facebook.point.FacebookPointManager;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.scan.SimpleQRImageView;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.ColorUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.NotificationUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.view.DMViewUtil;
import com.priberix.module.msgcenter.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.wm.priberix.AppConfig;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.ActivityAdResultVO;
import com.wm.priberix.business.dto.AdvertInfo;
import com.wm.priberix.business.dto.NotificationBean;
import com.wm.priberix.business.dto.OrderAfterPayBtnVO;
import com.wm.priberix.business.dto.OrderAfterPayVO;
import com.wm.priberix.business.dto.OrderAfterPayVOResponse;
import com.wm.priberix.business.dto.OrderItemVO;
import com.wm.priberix.business.dto.pay.CashierPayPromitonSlogan;
import com.wm.priberix.business.event.CodeEvent;
import com.wm.priberix.business.http.param.PaymentResultParams;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.tracking.PaymentTracker;
import com.wm.priberix.business.util.TempStore;
import com.wm.priberix.dfpay.result.DF3dsPayResult;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.pay.adapter.ActivityAdapter;
import com.wm.priberix.pages.pay.adapter.OrderInfoAdapter;
import com.wm.priberix.pages.pay.view.CashierCardPayInfoView;
import com.wm.priberix.views.dialog.AdvertViewDialog;
import com.wm.priberix.views.order.OrderActionBar;

import de.greenrobot.event.EventBus;

import java.util.List;

//payment result page

public class DMPaymentResultPage extends BasePage {

    /**
     * Builds a route whose query keys match the public fields orderId and resultType. tipType
     * stays at its default 0, so a paid result shows the plain tip text rather than the exchange
     * wording.
     */
    public static void actionToPayResult(String orderId, int resultType) {
        Main.getInstance().goWithClearPush("forward", "app://DMPaymentResultPage?orderId=" + orderId + "&resultType=" + resultType);
    }

    /**
     * Same route plus tipType. A tipType of 1 selects the exchange wording in
     * updateTopPayTipUIWithData, but only when resultType is RESULT_PAY_SUCCESS.
     */
    public static void actionToPayResult(String orderId, int resultType, int tipType) {
        Main.getInstance().goWithClearPush("forward", "app://DMPaymentResultPage?orderId=" + orderId + "&resultType=" + resultType + "&tipType=" + tipType);
    }

    /**
     * Result codes carried in resultType. initActionBar and updateTopPayTipUIWithData switch on
     * them, and any other value leaves the title unset and the top tip untouched.
     */
    public static final int RESULT_PAY_SUCCESS = 1000;
    public static final int RESULT_PAY_UNCONFIRMED = 1001;
    public static final int RESULT_COMMIT_SUCCESS = 2000;

    /**
     * Defaults to a paid result when the route carries no resultType. It is read in onPageInit and
     * again after every order response.
     */
    public int resultType = RESULT_PAY_SUCCESS;
    public int tipType = 0;
    /**
     * While this is null or empty, sendGetOrderDetailReq returns at once and the page keeps
     * whatever views it already had.
     */
    public String orderId;

    private Context mContext;
    private OrderActionBar mCustomActionBar;
    private TextView mTopPayTip;
    private View mNetworkErrorView;
    private View mPayResultContentView;
    private LinearLayout mLlAccountsPayable, mLlWaitForPayment;
    private TextView mAccountsPayable;
    private SimpleQRImageView mQRImage;
    private TextView mTVQRTip;
    private TextView mTotalPriceTv;
    private RecyclerView mRVOrderInfo;
    private RecyclerView mRVActivityInfo;
    private ActivityAdapter mActivityAdapter;
    private OrderInfoAdapter mOrderInfoAdapter;
    private LinearLayout mBtnsContainer;
    private View mOrderInfoBottomLine;
    private TextView mCardBalanceTip;
    private TextView mExchageTip;
    private NetImageView mNIVHorizalImg;
    private LinearLayout mPayPromitonSloganLayout;
    /**
     * Slogans parsed once in onPageInit and reused on every successful response, so a reload
     * redraws the same slogans.
     */
    private List<CashierPayPromitonSlogan> mPayPromitonSloganData;
    /**
     * Holds one AdvertViewDialog per pop-up ad. It is hidden again only when none of its children
     * is still visible.
     */
    private FrameLayout flAdvertContainer;
    private OrderAfterPayVO response;

    //Shop info
    private View shopInfoParentContainer;
    private TextView tvShopName;
    private TextView tvShopAddress;
    private NetImageView nivShopLogo;
    private TextView tvShopInfoTitle;

    /**
     * Caps how many after-pay buttons are rendered. Entries past this count are ignored.
     */
    private static final int MAX_BTNS_SHOW = 3;
    private String mRedPackageUrl;
    /**
     * Target of the horizontal banner tap. It stays null until an ad of type 2 with code "0013"
     * arrives.
     */
    private String horizalBannerClickUrl;
    /**
     * Set to true only when resultType is RESULT_PAY_UNCONFIRMED. It picks the waiting layout over
     * the price layout.
     */
    private boolean isWaitForPay;

    //push notification
    private int animatorOffset;
    private FrameLayout mNotificationLayout;
    private ObjectAnimator objectAnimator;
    private NetImageView mNotificationImage;
    private TextView mNotificationTitle;
    private TextView mNotificationContent;
    private TextView mOpenNotificationText;
    private NotificationBean mNotificationBean;
    /**
     * Set from the push-notice response when the server enables the guide and its interval has
     * elapsed. onResume reacts only while this is true.
     */
    private boolean isNotificationGuideOpen = false;
    /**
     * Marks that the user was sent to the system notification settings, so the next onResume
     * checks whether notifications are now on.
     */
    private boolean isBackgroundToForeground = false;

    public DMPaymentResultPage(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * The flag is set before leaving, so that on return onResume can slide the guide away if the
     * user enabled notifications.
     */
    public void onClickOpenNotificationSetting() {
        isBackgroundToForeground = true;
        NotificationUtil.gotoSettingNotification(getContext());
    }

    public void onClickCloseNotification() {
        // Uses the same toggle that showed the guide, so this call moves it back.
        startNotificationAnimator();
    }

    @Override
    public void onPageInit() {
        // Order matters here. initActionBar reads resultType and sets isWaitForPay before any
        // response can arrive, and the adapters must be attached before updateUIWithData feeds
        // them.
        super.onPageInit();

        initActionBar();
        initRecyclerView();

        animatorOffset = mNotificationLayout.getHeight();
        try {
            // A missing entry leaves the slogan list null. The catch keeps a wrong-typed entry
            // (ClassCastException) or malformed JSON from breaking page init.
            DF3dsPayResult payFinishData = (DF3dsPayResult) TempStore.takeTempData("key_pay_promiton_slogan");
            if (payFinishData != null && !TextUtils.isEmpty(payFinishData.proDisplay)) {
                // proDisplay holds a JSON array, and each element becomes one slogan.
                mPayPromitonSloganData = JSON.parseArray(payFinishData.proDisplay, CashierPayPromitonSlogan.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();

        // The order is fetched again every time navigation lands here, so the content shows the
        // server's current after-pay state.
        sendGetOrderDetailReq();
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();

        // The guide is requested on every show. The guide time saved on success limits how often
        // it actually appears.
        requestNotificationData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNotificationGuideOpen) {
            // Runs only after the guide was offered and the user went to settings. The flag is
            // cleared either way, so later resumes ignore it; the guide slides away only if
            // notifications are now enabled.
            if (isBackgroundToForeground) {
                isBackgroundToForeground = false;
                if (NotificationUtil.isNotificationEnabled(getContext())) {
                    startNotificationAnimator();
                }
            }
        }
    }

    public void reload() {
        // Re-runs the same order request that forward navigation uses.
        sendGetOrderDetailReq();
    }

    /**
     * 点击查看订单
     */
    public void onClickCheckOrder() {
        // Builds the order details route from orderId. mInType is a fixed value the target page
        // receives, and replace is used here, as for buttons with destoryPage set.
        String url = "app://DMOrderDetailsPage?" + "orderId=" + orderId + "&mInType=999";
        getNavigator().replace(url, null, null);
    }

    /**
     * 点击继续逛逛
     */
    public void onClickContinue() {
        // Goes home with animation disabled. This is the same route as the action bar's right
        // button.
        getNavigator().forward("app://home?@animate=null&@jump=true");
    }

    public void onClickHorizalBannerClick() {
        // horizalBannerClickUrl stays null until a matching banner ad is seen, so a tap before
        // then forwards a null url.
        forward(horizalBannerClickUrl);
    }

    private void addPayPromitonTipVew(List<CashierPayPromitonSlogan> data) {
        // The container is cleared first so repeated responses don't stack slogan rows. A null or
        // empty list hides the whole container; otherwise each slogan becomes one
        // CashierCardPayInfoView showing its tag and after-pay text.
        mPayPromitonSloganLayout.removeAllViews();
        if (data != null && !data.isEmpty()) {
            mPayPromitonSloganLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                CashierPayPromitonSlogan slaogan = data.get(i);
                CashierCardPayInfoView view = new CashierCardPayInfoView(mContext);
                view.setData(slaogan.proTag, slaogan.proSloganAfterPay);
                mPayPromitonSloganLayout.addView(view);
            }
        } else {
            mPayPromitonSloganLayout.setVisibility(View.GONE);
        }
    }

    private TextView generateBtnView(OrderAfterPayBtnVO btnVO, int index) {
        // Returns null for a missing button or blank text, and the caller skips such entries. When
        // the server colours fail checkColor, text falls back to #666666 and the stroke to
        // #999999.
        if (btnVO == null) {
            return null;
        }

        String btnText = btnVO.btnText;
        if (StringUtil.isEmpty(btnText)) {
            return null;
        }

        TextView view = new TextView(mContext);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setMinWidth(AndroidUtil.dp2px(getContext(), 90));
        // This is only a base colour. The server colour set through checkColor below replaces it.
        view.setTextColor(getColor(R.color.color_title_important));
        int paddingH = DMViewUtil.dip2px(5);
        int paddingV = DMViewUtil.dip2px(5);
        view.setGravity(Gravity.CENTER);
        view.setPadding(paddingH, paddingV, paddingH, paddingV);

        view.setText(btnText);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracks the tap by button text. It then replaces this page when destoryPage is
                // true, or forwards on top of it otherwise.
                new PaymentTracker(getContext()).trackPaymentClick(btnVO.btnText);
                if (btnVO.destoryPage) {
                    getNavigator().replace(btnVO.btnUrl, null, null);
                } else {
                    forward(btnVO.btnUrl);
                }
            }
        });
        view.setTextColor(ColorUtil.checkColor(btnVO.btnTextColor, "#666666"));
        view.setBackgroundResource(R.drawable.simple_btn_stroke_bg);
        // Relies on simple_btn_stroke_bg inflating to a GradientDrawable, so the stroke width and
        // colour can be set on it.
        GradientDrawable mDrawable = (GradientDrawable) view.getBackground();
        mDrawable.setStroke(getDimen(com.priberix.framework.R.dimen.simple_btn_stroke_width), ColorUtil.checkColor(btnVO.btnBackgroundColor, "#999999"));
        view.setBackground(mDrawable);
        return view;
    }

    private void initActionBar() {
        // isWaitForPay is set only in this switch, so this method must run before
        // updateOrderInfoUIWithData.
        switch (resultType) {
            case RESULT_PAY_SUCCESS:
                mCustomActionBar.setTitle(getContext().getString(R.string.payment_result_msg_payment_successful));
                break;
            case RESULT_PAY_UNCONFIRMED:
                isWaitForPay = true;
                mCustomActionBar.setTitle(getContext().getString(R.string.payment_result_msg_payment_unconfirmed));
                break;
            case RESULT_COMMIT_SUCCESS:
                mCustomActionBar.setTitle(getContext().getString(R.string.payment_result_msg_order_successful));
                break;
        }
        mCustomActionBar.setOnActionBarChildClickListener(new OrderActionBar.ActionListener() {
            @Override
            public void onRightClicked() {
                // The right button uses the same home route as onClickContinue.
                forward("app://home?@animate=null&@jump=true");
            }

            @Override
            public void onBackClicked() {
                backward();
            }

            @Override
            public void onImageClicked() {
            }
        });
    }

    private void initRecyclerView() {
        // Order items stack vertically, while activity banners scroll horizontally.
        mRVOrderInfo.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mOrderInfoAdapter = new OrderInfoAdapter();
        mRVOrderInfo.setAdapter(mOrderInfoAdapter);

        mRVActivityInfo.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mActivityAdapter = new ActivityAdapter();
        mRVActivityInfo.setAdapter(mActivityAdapter);
    }

    private void invisibleAllView() {
        // Both the error view and the content view are hidden while a request is in flight, so
        // only the loading dialog shows.
        mNetworkErrorView.setVisibility(View.GONE);
        mPayResultContentView.setVisibility(View.GONE);
    }

    private void iterateListAndSetData(List<ActivityAdResultVO> activityList) {
        // Null entries and unknown types are skipped. Type 1 ads become stacked AdvertViewDialog
        // overlays in flAdvertContainer. Type 2 ads matter only when their code is "0013", which
        // sets the horizontal banner image and click target.
        for (ActivityAdResultVO ad : activityList) {
            if (ad == null) {
                continue;
            }

            String imgUrl = ad.imgUrl;
            String url = ad.url;
            int type = ad.type;
            // 1：弹框 2：通栏
            if (type == 1) {
                AdvertInfo info = new AdvertInfo();
                info.imgUrl = imgUrl;
                info.url = url;
                info.source = 3;
                // An ad with no image url creates no overlay, and the container keeps its current
                // visibility.
                if (!StringUtil.isEmpty(info.imgUrl)) {
                    AdvertViewDialog view = new AdvertViewDialog(mContext, info, "on_end");
                    if (flAdvertContainer.getVisibility() != View.VISIBLE) {
                        flAdvertContainer.setVisibility(View.VISIBLE);
                    }
                    flAdvertContainer.addView(view);
                    view.setCloseCallBack(new AdvertViewDialog.CloseCallback() {
                        @Override
                        public void onClose() {
                            // After one overlay closes, all of them are scanned. The container
                            // hides only when no child is still visible; for example, with two ads
                            // open and one closed, it stays shown.
                            boolean isFlag = false;
                            for (int i = 0; i < flAdvertContainer.getChildCount(); i++) {
                                View child = flAdvertContainer.getChildAt(i);
                                if (child != null && child.getVisibility() == View.VISIBLE) {
                                    isFlag = true;
                                }
                            }
                            if (!isFlag) {
                                flAdvertContainer.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else if (type == 2) {
                if (TextUtils.equals("0013", ad.code)) {
                    // The click target is taken even when the image url is empty. The banner view,
                    // however, is shown only when an image exists.
                    horizalBannerClickUrl = ad.url;
                    if (!StringUtil.isEmpty(ad.imgUrl)) {
                        mNIVHorizalImg.setVisibility(View.VISIBLE);
                        mNIVHorizalImg.setImageUrl(ad.imgUrl);
                    }
                }
            }
        }
    }

    private void refreshNotificationView() {
        // Fills the guide from the last push-notice payload. The image is requested at 60dp square
        // with a default placeholder.
        if (mNotificationBean != null) {
            int width = AndroidUtil.dp2px(getContext(), 60);
            mNotificationImage.setScaleType(ScalingUtils.ScaleType.FIT_XY);
            mNotificationImage.setImageUrl(mNotificationBean.imgUrl, width, width, R.drawable.priberix_pic_default_large);
            mNotificationTitle.setText(mNotificationBean.title);
            mNotificationContent.setText(mNotificationBean.content);
            mOpenNotificationText.setText(mNotificationBean.buttonText);
        }
    }

    private void requestNotificationData() {
        final RequestManager requestManager = RequestManager.getInstance();
        // Posts with no body. The guide is offered when the server enables it and either no guide
        // time is saved (0) or more than intervalTime ms have passed; for example, saved 1,000,
        // now 90,000 and intervalTime 86,400 gives 89,000 > 86,400, so it is offered. Math.abs
        // lets a saved time later than the device clock still count.
        requestManager.post(BusinessApi.PushNotice.url, (String) null, NotificationBean.class, new RequestListener<NotificationBean>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(NotificationBean data) {
                if (data != null && data.isOpen) {
                    long time = AppPreferences.getNotificationGuideTime();
                    isNotificationGuideOpen = (time == 0 || Math.abs(System.currentTimeMillis() - time) > data.intervalTime);
                    mNotificationBean = data;
                    if (isNotificationGuideOpen) {
                        // The guide is shown, and its time saved, only while notifications are
                        // off. When they are already enabled, the guide stays put but
                        // isNotificationGuideOpen remains true.
                        if (!NotificationUtil.isNotificationEnabled(getContext())) {
                            AppPreferences.setNotificationGuideTime(System.currentTimeMillis());
                            refreshNotificationView();
                            startNotificationAnimator();
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // A failed request turns the guide off for this page, so onResume won't react.
                isNotificationGuideOpen = false;
            }
        });
    }

    private void sendGetOrderDetailReq() {
        // With an empty orderId nothing is requested and no view changes.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        ApiParam params = new PaymentResultParams(orderId);
        final RequestManager requestManager = RequestManager.getInstance();

        requestManager.post(BusinessApi.OrderAfterPay.url, params.toJsonString(),
                OrderAfterPayVOResponse.class, new RequestListener<OrderAfterPayVOResponse>() {

                    @Override
                    public void onLoading() {
                        invisibleAllView();
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(OrderAfterPayVOResponse respose) {
                        dismissLoadingDialog();
                        if (respose != null) {
                            DMLog.e("dmpayresultpage", "response===" + respose.toString());
                            OrderAfterPayVO vo = respose.orderAfterPayVO;
                            if (vo != null) {
                                // For orderStoreType 1, the mapped totals replace needPay and
                                // orderPrice before anything reads them, including the purchase
                                // analytics below.
                                if (vo.orderStoreType == 1) {
                                    vo.needPay = vo.mappingTotalNeedPay;
                                    vo.orderPrice = vo.mappingTotalOrderPrice;
                                }

                                // Broadcasts the order's frontOrderType on the default EventBus
                                // before the UI is built.
                                EventBus.getDefault().post(new CodeEvent(vo.frontOrderType));

                                // The payload is stored before the views are refreshed from it.
                                response = vo;
                                showContentView();
                                addPayPromitonTipVew(mPayPromitonSloganData);
                                updateUIWithData(vo);
                            } else {
                                showErrorView();
                            }

                            // Purchase logging and the review prompt run only for paid results.
                            // Unconfirmed and commit results skip them.
                            if (vo != null && resultType == RESULT_PAY_SUCCESS) {

                                //Fb Point
                                String priceStr = vo.orderPrice;
                                String orderId = vo.orderId;
                                // orderPrice is divided by 100 before logging; for example,
                                // "12850" logs 128.5. The same value goes to both analytics
                                // managers, with HKD as the Facebook currency.
                                double price = Double.valueOf(priceStr) / 100;
                                FbPointManager.getInstance().purchaseLogEvent(orderId, price);
                                FacebookPointManager.getInstance().logPurchase(price, "HKD", orderId);

                                int currentVersionCode = AppConfig.versionCode;
                                // The prompt needs two things: a version code above the one saved
                                // at the last prompt, and more than 30 days (2,592,000,000 ms)
                                // since that prompt. With nothing saved, both baselines are 0, so
                                // the first paid order with a positive version code passes.
                                boolean isNewVersion = (currentVersionCode - SharedPrefsHelper.getValueInt("app_versioncode", 0)) > 0;

                                long currentMillis = System.currentTimeMillis();
                                long lastTimeMillis = SharedPrefsHelper.getValueLong("last_review_timemillis", 0);
                                long deltaLastTimeMillis = currentMillis - lastTimeMillis;
                                if (isNewVersion && deltaLastTimeMillis > 30 * 24 * 60 * 60 * 1000L) {
                                    // Both baselines are saved before the prompt is requested. A
                                    // failed review request therefore still counts, and the next
                                    // attempt needs a newer version and another 30 days.
                                    SharedPrefsHelper.setKeyValue("app_versioncode", currentVersionCode);
                                    SharedPrefsHelper.setKeyValue("last_review_timemillis", System.currentTimeMillis());
                                    DMLog.i("appreview", "VERSION_CODE=" + currentVersionCode + ",deltaLastTimeMillis=" + deltaLastTimeMillis);
                                    showInAppReviewDialog();
                                }
                            }

                        } else {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissLoadingDialog();
                        // Shows the error view and a toast with the server's message in place of
                        // the content.
                        showErrorView();
                        showAlertToast(errorMsg);
                    }
                });
    }

    private void showErrorView() {
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mPayResultContentView.setVisibility(View.GONE);
    }

    private void showContentView() {
        mNetworkErrorView.setVisibility(View.GONE);
        mPayResultContentView.setVisibility(View.VISIBLE);
        // The divider under the item list is shown together with the content and is not hidden
        // again in this page.
        mOrderInfoBottomLine.setVisibility(View.VISIBLE);
    }

    private void showInAppReviewDialog() {
        // Uses the Play in-app review API: it requests a ReviewInfo, then launches the flow on the
        // hosting Activity, so getContext() must be an Activity for the cast. Failures are only
        // logged.
        ReviewManager manager = ReviewManagerFactory.create(getContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            DMLog.i("appreview", "request.addOnCompleteListener");
            if (task.isSuccessful()) {
                DMLog.i("appreview", "task.isSuccessful");
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow((Activity) getContext(), reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    DMLog.i("appreview", "flow.addOnCompleteListener");
                });
            } else {
                DMLog.i("appreview", "task.isn't Successful");
            }
        });
    }

    private void showPaySucessUI(OrderAfterPayVO vo) {
        String orderPrice;
        // Shows the price block and hides the waiting block.
        mLlAccountsPayable.setVisibility(View.VISIBLE);
        mLlWaitForPayment.setVisibility(View.GONE);
        orderPrice = vo.orderPrice;
        String orderPriceStr = StringUtil.formatStringForRMBStyle(orderPrice);
        if (!TextUtils.isEmpty(orderPriceStr)) {
            StyledString str = new StyledString(orderPriceStr);
            // Enlarges the price text at size 68 from index 1 up to three characters before the
            // end; for a 7-character formatted string, that covers indices 1 to 4.
            str.setAbsoluteSizeSpan(68, 1, orderPriceStr.length() - 3);
            mAccountsPayable.setText(str);
        }

        String needPay = vo.needPay;
        if (StringUtil.isEmpty(needPay)) {
            mTotalPriceTv.setVisibility(View.GONE);
        } else {
            // The struck-through amount appears only when needPay parses larger than orderPrice,
            // for example 15000 against 12850. Both strings must be numeric, and otherwise
            // mTotalPriceTv keeps its earlier visibility.
            if (!StringUtil.isEmpty(orderPrice) && Double.parseDouble(needPay) > Double.parseDouble(orderPrice)) {
                mTotalPriceTv.setVisibility(View.VISIBLE);
                mTotalPriceTv.getPaint().setFlags(mTotalPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTotalPriceTv.setText(StringUtil.formatStringForRMBStyle(needPay));
            }
        }
    }

    private void showWaitingForResultUI(OrderAfterPayVO vo) {
        // Swaps the price block for the waiting block. No order values are shown in this state.
        mLlAccountsPayable.setVisibility(View.GONE);
        mLlWaitForPayment.setVisibility(View.VISIBLE);
    }

    private void startNotificationAnimator() {
        // Calls made while a slide is still running are ignored, so rapid taps can't start
        // overlapping animations.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            return;
        }
        // Toggles between translationY 0 and minus the guide height. From rest it slides away from
        // 0, and from any other offset it returns to 0; each run takes 500 ms with deceleration.
        if (mNotificationLayout.getTranslationY() == 0) {
            objectAnimator = ObjectAnimator.ofFloat(mNotificationLayout, "translationY", mNotificationLayout.getTranslationY(), -animatorOffset);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(mNotificationLayout, "translationY", mNotificationLayout.getTranslationY(), 0);
        }
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    private void updateActivityBannerUIWithData(OrderAfterPayVO data) {
        // Hands the banner list straight to the adapter, null included, and then refreshes it.
        List<ActivityAdResultVO> list = data.bannerActivityAdResultList;
        mActivityAdapter.setData(list);
        mActivityAdapter.notifyDataSetChanged();
    }

    private void updateButtonsUIWithData(List<OrderAfterPayBtnVO> list) {
        // A null or empty list leaves previously built buttons in place.
        if (list == null || list.size() == 0) {
            return;
        }
        if (mBtnsContainer.getChildCount() > 0) {
            mBtnsContainer.removeAllViews();
        }
        // For example, five entries show only the first three. A null or blank entry among them is
        // skipped but still counts toward the three.
        int showCount = list.size() > MAX_BTNS_SHOW ? MAX_BTNS_SHOW : list.size();
        for (int i = 0; i < showCount; i++) {
            TextView view = generateBtnView(list.get(i), i);
            if (view != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // This compares i against showCount, so the last button shown has no right
                // margin even when more than three buttons arrive.
                if (i == showCount - 1) {
                    //last btn
                    params.rightMargin = 0;
                } else {
                    params.rightMargin = DMViewUtil.dip2px(10);
                }
                mBtnsContainer.addView(view, params);
            }
        }
    }

    private void updateExchangeUIWithData(OrderAfterPayVO data) {
        // orderTip2 controls both the balance tip and the QR tip colour: color_666666 when a
        // balance tip exists, color_ff7e00 otherwise.
        String orderTip2 = data.orderTip2;
        if (!StringUtil.isEmpty(orderTip2)) {
            mCardBalanceTip.setVisibility(View.VISIBLE);
            mCardBalanceTip.setText(orderTip2);
            mTVQRTip.setTextColor(ContextCompat.getColor(getContext(), com.priberix.framework.R.color.color_666666));
        } else {
            mTVQRTip.setTextColor(ContextCompat.getColor(getContext(), com.priberix.framework.R.color.color_ff7e00));
            mCardBalanceTip.setVisibility(View.GONE);
        }
        String tryFreshTip = data.tryFreshTip;
        // The exchange tip and the store section are only ever made visible here. A later response
        // without them keeps what was shown before.
        if (!StringUtil.isEmpty(tryFreshTip)) {
            mExchageTip.setVisibility(View.VISIBLE);
            mExchageTip.setText(tryFreshTip);
        }

        if (data.showStoreInfo) {
            shopInfoParentContainer.setVisibility(View.VISIBLE);
            tvShopAddress.setText(data.storeAddress);
            tvShopInfoTitle.setText(data.storeInfoTitle);
            tvShopName.setText(data.storeName);
            // The shop logo is drawn as a circle with an #eeeeee border of width 1.0 before its
            // image loads.
            nivShopLogo.setCircle("#eeeeee", 1.0f);
            nivShopLogo.setImageUrl(data.storeLogo);
        }
    }

    private void updateOrderInfoUIWithData(OrderAfterPayVO data) {
        // isWaitForPay was fixed in initActionBar from resultType, so the same response renders
        // differently depending on the route.
        if (isWaitForPay) {
            showWaitingForResultUI(data);
        } else {
            showPaySucessUI(data);
        }
        List<OrderItemVO> list = data.orderItemList;
        mOrderInfoAdapter.setData(list);
        mOrderInfoAdapter.notifyDataSetChanged();
    }

    private void updatePopDialogWithData(OrderAfterPayVO data) {
        List<ActivityAdResultVO> activityList = data.activityAdResultList;
        // Only a non-empty list is walked; with none, the overlays and banner stay as they were.
        if ((activityList != null) && (activityList.size() > 0)) {
            iterateListAndSetData(activityList);
        }
    }

    private void updateQRCodeUIWithData(OrderAfterPayVO data) {
        // The tip and the QR image are shown only when present. The QR code is rendered from the
        // freeBuyQRCode text at 155dp.
        String tvShow = data.freeBuyTip;
        if (!StringUtil.isEmpty(tvShow)) {
            mTVQRTip.setVisibility(View.VISIBLE);
            mTVQRTip.setText(tvShow);
        }
        boolean isVisible = data.showFreeBuyQRCode;
        if (isVisible) {
            mQRImage.setVisibility(View.VISIBLE);
            String qrCodeUrl = data.freeBuyQRCode;
            mQRImage.showQRCodeByMsg(qrCodeUrl, AndroidUtil.dp2px(getContext(), 155));
        }
    }

    private void updateRedPackageUIWithData(OrderAfterPayVO data) {
        ActivityAdResultVO activityVO = data.redAdResultVO;
        // Without a red-package ad, the action bar image is cleared, but mRedPackageUrl keeps its
        // previous value.
        if (activityVO != null) {
            String imgUrl = activityVO.imgUrl;
            mCustomActionBar.setImageUrl(imgUrl);
            mRedPackageUrl = activityVO.url;
        } else {
            mCustomActionBar.setImageUrl(null);
        }
    }

    private void updateTopPayTipUIWithData() {
        // Reads only resultType and tipType, not the response. Every paid result shows a tip; the
        // other two types hide it.
        switch (resultType) {
            case RESULT_PAY_SUCCESS:
                mTopPayTip.setVisibility(View.VISIBLE);
                if (tipType == 1) {
                    mTopPayTip.setText(getContext().getResources().getString(R.string.payment_result_msg_order_tip_exchange));
                } else {
                    mTopPayTip.setText(getContext().getResources().getString(R.string.payment_result_msg_order_tip));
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

    private void updateUIWithData(OrderAfterPayVO data) {
        // Every step reads the same payload. One link runs across steps: updateExchangeUIWithData
        // sets the colour of the QR tip whose text updateQRCodeUIWithData fills. Pop-up overlays
        // are added first, so they appear before the rest of the content is refreshed.
        updatePopDialogWithData(data);
        updateRedPackageUIWithData(data);
        updateTopPayTipUIWithData();
        updateOrderInfoUIWithData(data);
        updateButtonsUIWithData(data.orderAfterPayBtnVOList);
        updateQRCodeUIWithData(data);
        updateExchangeUIWithData(data);
        updateActivityBannerUIWithData(data);
    }

}
