/*
 * Polls a payment-confirmation endpoint after a virtual-card payment and moves the screen through
 * card paid, card recharged and order paid states, or to a failure dialog, then navigates onward.
 * onResume fires the first request, and each response runs handleProgress. handleProgress copies
 * the server texts and intervals, starts the overall timer and slide-in animation on the first
 * data, derives mStatus, queues the matching view update and schedules the next poll. Every
 * delayed step is a PageHandler message handled in handleMsg, so stopping means removing
 * MSG_PAY_CONFIRM and setting mIsLoopStop. TimerHelper caps the total polling time and forwards to
 * the timeout URL; if the page was paused when it expired, that forward waits for the next
 * response.
 */
package com.wm.priberix.pages.pay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.OrderAfterPayBtnVO;
import com.wm.priberix.business.dto.OrderPayProgressVO;
import com.wm.priberix.business.util.LottieLoader;
import com.wm.priberix.pages.pay.bean.PayConfirmParam;
import com.wm.priberix.pages.pay.bean.PayConfirmResult;
import com.wm.priberix.pages.pay.view.DPayConfirmView;
import com.wm.priberix.pages.pay.view.DPayConfirmView.Status;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements BackListener so the action bar's back button calls back(), which acts like the system
 * back press: both replace this page with the default order-details URL.
 */
public class DMPayConfirmPage extends BasePage implements CustomActionBar.BackListener {
    private static final String TAG = "DMPayConfirmPage";

    private CustomActionBar mActionBar;
    private FrameLayout mWaitView;
    private TextView mOrderDetailBtn, mLeftPageTip;
    private DPayConfirmView mPayConfirmView;
    private LottieAnimationView mLottieAnimationView;
    private LinearLayout mPayConfirmContainer, mNoNetLayout;
    private TextView mNoNetBtn;

    /**
     * Texts and URLs below are copied from each poll response by handleInfo, while mDefaultJumpUrl
     * is built once in initData from the two ids.
     */
    private String mDefaultJumpUrl, mOrderFailTitle, mOrderFailText;
    private String mOrderDetailUrl, mLoopTimeOutUrl, mOrderPaySuccessUrl, mLeftPageTipText;
    private String mCardPayText, mCardRechargeText, mPayOrderText;
    /**
     * Both ids must hold decimal numbers by the time polling starts, because startPayConfirm
     * parses them with Long.parseLong.
     */
    private String orderId, vcRelatedOrderId;

    private OrderAfterPayBtnVO mOrderDetailBtnInfo;
    /**
     * Poll interval and overall limit, in milliseconds. handleInfo replaces them with the server's
     * seconds times 1000 and keeps these 5 s and 60 s defaults when the server sends zero or less.
     */
    private long mLoopTime = DEFAULT_LOOP_INTERVAL, mLoopTotalTime = DEFAULT_LOOP_TOTAL;
    private Handler mHandler = new PageHandler(this);
    private TimerHelper mTimerHelper;
    /**
     * mIsLoopStop blocks both queued and new polls in handleMsg and confirmPayLoop, while
     * mIsPageResume gates navigation so a paused page does not replace itself.
     */
    private boolean mIsLoopStop, mIsPageResume;
    private CommonDialog mExitDialog;
    /**
     * Set when either status in a response equals 2. Later responses never clear it; only initData
     * and onPageDestroy reset it.
     */
    private boolean mHandleFail = false;

    /**
     * Starts at CardPaySuccess, which updateConfirmView treats as nothing beyond the first state
     * to show.
     */
    private DPayConfirmView.Status mStatus = DPayConfirmView.Status.CardPaySuccess;

    private static final long TIME_500MS = 500;
    private static final long TIME_800MS = 800;
    private static final long TIME_1S = 1000;
    private static final long DEFAULT_LOOP_TOTAL = 1000 * 60;
    private static final long DEFAULT_LOOP_INTERVAL = 1000 * 5;
    private static final long MSG_DELAY = 2000;
    private static final long TRANSLATION_INTERVAL = 500;
    private static final long ALPHA_INTERVAL = 1000;

    private static final int MSG_PAY_CONFIRM = 0x1001;
    private static final int MSG_PAGE_FORWARD = 0x4001;
    private static final int MSG_START_TIMER = 0x3001;
    private static final int MSG_CARD_PAY_SUCCESS = 0x2001;
    private static final int MSG_CARD_RECHARGE_SUCCESS = 0x2002;
    private static final int MSG_ORDER_PAY_SUCCESS = 0x2003;
    private static final int MSG_FAIL_DIALOG_SHOW = 0x6001;
    private static final int MSG_TRANSLATION = 0x5001;

    private int mTranslationY;
    private int mWaitViewHeight;
    private int mBarHeight;
    private int mNoNetViewHeight;
    /**
     * Attempt counter sent with each poll. It stays 1 until the first response carrying data,
     * which is how firstDataLoaded and updateConfirmView recognise the first load.
     */
    private int timesCount = 1;




    public DMPayConfirmPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void back() {
        onEnableBackPressed();
    }

    @Override
    public boolean onEnableBackPressed() {
        navigator.replace(mDefaultJumpUrl, null, null);
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int height = Math.abs(b - t);
        //计算所有内容的中线,使waitView,payConfirmView和noNetView三者能够居中显示
        mTranslationY = (height - mBarHeight - mWaitViewHeight) / 2;
        // Example: height 1000, bar 100 and wait view 200 give mTranslationY 350, so the
        // container's top sits 350 px down; loadConfirmView later slides it up by mTranslationY
        // minus the bar height.
        mPayConfirmContainer.layout(l, mTranslationY, r, b + mTranslationY);
        // With a 150-px no-net view the same numbers give 350 + 200 - 100 + (350 - 150) / 2 = 550,
        // placing it below the wait view in the remaining space.
        int noNetLayoutTopY = mTranslationY + mWaitViewHeight - mBarHeight + (mTranslationY - mNoNetViewHeight) / 2;
        mNoNetLayout.layout(l, noNetLayoutTopY, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These heights are cached for onLayout and loadConfirmView; measuring runs before layout,
        // so onLayout sees current values.
        mWaitViewHeight = mWaitView.getMeasuredHeight();
        mBarHeight = mActionBar.getMeasuredHeight();
        mNoNetViewHeight = mNoNetLayout.getMeasuredHeight();
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Stops polling and the countdown and dismisses the fail dialog, then drops every queued
        // message, including pending forwards.
        stopPayConfirm();
        mTimerHelper.stop();
        mHandleFail = false;
        dialogDismiss();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        initData();
        initWidget();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPageResume = false;
        // Pausing stops polling but not the countdown, so the countdown can expire while paused
        // (see TimerHelper.onFinish).
        stopPayConfirm();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsPageResume = true;
        // Polling goes on unless a timeout fired while the page was paused; then it stays
        // stopped, so the request below runs once and does not schedule another.
        mIsLoopStop = mTimerHelper.isTimedOut();
        // A queued poll is removed first, since startPayConfirm sends a request straight away and
        // two would otherwise overlap.
        removeConfirmMsg();
        startPayConfirm();
    }

    private void initWidget() {
        mActionBar.setBackListener(this);
        mActionBar.setActionBarTitleWider();
        // The confirm view, button and tip stay hidden behind the loading animation until the
        // first response with data.
        mPayConfirmView.setVisibility(INVISIBLE);
        mOrderDetailBtn.setVisibility(INVISIBLE);
        mLeftPageTip.setVisibility(INVISIBLE);
        showLottieView();
        // Shows the no-network layout based only on connectivity at init; firstDataLoaded hides it
        // once data arrives.
        checkNoNetView();
    }

    private void initData() {
        mTimerHelper = new TimerHelper();
        mIsLoopStop = false;
        mHandleFail = false;
        // Built once here, so the back action and the order-detail fallback both use the ids
        // present at init.
        mDefaultJumpUrl = "app://DMOrderDetailsPage?orderId=" + orderId + "&vcRelatedOrderId=" + vcRelatedOrderId;
    }

    /**
     * 停止轮询请求
     */
    public void stopPayConfirm() {
        removeConfirmMsg();
        // This only blocks polls; the countdown and other queued messages are untouched.
        mIsLoopStop = true;
    }


    /**
     * 开始轮询请求
     */
    public void startPayConfirm() {
        // timesCount tells the server which attempt this is; replies come back through
        // handleResult and handleError.
        ApiParam param = new PayConfirmParam(
                Long.parseLong(orderId),
                Long.parseLong(vcRelatedOrderId),
                timesCount
        );
        RequestManager.getInstance().post(BusinessApi.PayConfirmApi.URL, param.toJsonString(), PayConfirmResult.class, new RequestListener<PayConfirmResult>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(PayConfirmResult payConfirmResult) {
                handleResult(payConfirmResult);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The code is parsed as an int for handleError, which only logs it.
                int error = Integer.valueOf(errorCode);
                handleError(error, errorMsg);
            }
        });
    }

    /**
     * 首次请求成功后,隐藏无网布局,启动计时并显示确认视图
     */
    private void firstDataLoaded() {
        // True only before confirmPayLoop has incremented timesCount, that is on the first
        // response with data. handleInfo has already run, so the timer uses the server's total
        // time. The confirm view gets CardPaySuccess at once and slides in 500 ms later.
        if (timesCount == 1) {
            mNoNetLayout.setVisibility(GONE);
            mHandler.sendEmptyMessage(MSG_START_TIMER);
            mHandler.sendEmptyMessage(MSG_CARD_PAY_SUCCESS);
            mHandler.sendEmptyMessageDelayed(MSG_TRANSLATION, TRANSLATION_INTERVAL);
        }
    }

    /**
     * 处理网络请求失败的情形,直接进入轮询的下一步
     */
    private void handleError(final int errorCode, final String errorMsg) {
        DMLog.d(TAG, "errorCode:"+errorCode+", errorMsg:"+errorMsg);
        // Retries at the fixed 5 s default rather than the server interval and leaves timesCount
        // unchanged, so a failed first load keeps firstDataLoaded pending. handleMsg drops the
        // retry if polling was stopped meanwhile.
        mHandler.sendEmptyMessageDelayed(MSG_PAY_CONFIRM, DEFAULT_LOOP_INTERVAL);
    }


    /**
     * 解析数据,进行第一次页面填充,然后检查confirm view显示状态,
     * 设置notifyState状态,更新confirmView显示,然后检查是否超时,若未超时,进入轮询
     */
    private void handleResult(final PayConfirmResult result) {
        if (result != null) {
            OrderPayProgressVO vo = result.getData();
            handleProgress(vo);
        } else {
            //兼容处理,避免因为result为null的情况下,导致没有进入下一轮询的情形
            mHandler.sendEmptyMessageDelayed(MSG_PAY_CONFIRM, DEFAULT_LOOP_INTERVAL);
        }
    }

    /**
     * 处理接口返回的支付进度
     */
    private void handleProgress(final OrderPayProgressVO vo) {
        // A result with no data schedules the next poll with the default interval.
        if (vo == null) {
            mHandler.sendEmptyMessageDelayed(MSG_PAY_CONFIRM, DEFAULT_LOOP_INTERVAL);
            return;
        }
        // Order matters. Texts and intervals must be stored before firstDataLoaded and the view
        // updates read them, and confirmPayLoop runs last because it increments timesCount, which
        // updateConfirmView reads for its first-load delay.
        handleInfo(vo);
        firstDataLoaded();
        checkNewState(vo);
        updateConfirmView();
        checkBackTimeOut();
        confirmPayLoop();
    }

    /**
     * 获取接口返回的信息,包括按钮文案,跳转链接,时间间隔等
     */
    private void handleInfo(final OrderPayProgressVO vo) {
        List<OrderAfterPayBtnVO> list = vo.getOrderAfterPayBtnVOList();
        // An empty or missing list keeps the previous button info and URL instead of clearing
        // them.
        if (list != null && !list.isEmpty()) {
            mOrderDetailBtnInfo = list.get(0);
            mOrderDetailUrl = mOrderDetailBtnInfo.btnUrl;
        }
        mLoopTimeOutUrl = vo.getLoopTimeOutUrl();
        mOrderPaySuccessUrl = vo.getOrderPaySuccessUrl();
        mLeftPageTipText = vo.getLeftPageTip();
        mCardPayText = vo.getVirtualCardPaySuccessText();
        mCardRechargeText = vo.getVirtualCardRechargeSuccessText();
        mPayOrderText = vo.getVcPayOrderSuccessText();
        mOrderFailTitle = vo.getVcOrderFailToastTitle();
        mOrderFailText = vo.getVcOrderFailToastText();
        Long totalTime = vo.getLoopTotalTime();
        // Example: loopTotalTime 30 gives 30000 ms, and 0 or a negative value falls back to 60000
        // ms. The countdown reads this only when the first data arrives.
        mLoopTotalTime = totalTime > 0 ? totalTime * 1000 : DEFAULT_LOOP_TOTAL;
        Long interval = vo.getLoopTime();
        mLoopTime = interval > 0 ? interval * 1000 : DEFAULT_LOOP_INTERVAL;
    }

    /**
     * 检查是否超时,如果已超时,导航到超时URL界面
     */
    private void checkBackTimeOut() {
        // timedOut is set only when the countdown expired while the page was paused; an expiry
        // while resumed already forwarded inside TimerHelper.
        if (!mTimerHelper.isTimedOut()) {
            return;
        }
        // The forward waits 2 s and is skipped once the order is paid, so the timeout page does
        // not replace the success flow.
        if (mIsPageResume && mStatus != Status.OrderPaySuccess) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PAGE_FORWARD, mLoopTimeOutUrl), MSG_DELAY);
        }
    }

    /**
     * 检查当前状态,设置返回的notifyStatus数据有效性
     */
    private void checkNewState(final OrderPayProgressVO vo) {
        int vcOrderRechargeStatus = vo.getVcOrderRechargeStatus();
        int vcPayOrderStatus = vo.getVcPayOrderStatus();
        // A 2 in either field flags failure independently of the branches below, so a success
        // status and the fail dialog can both be queued.
        if (vcOrderRechargeStatus == 2 || vcPayOrderStatus == 2) {
            mHandleFail = true;
        }
        // Example: recharge 1 with pay 0 gives CardRechargeSuccess, and both 1 give
        // OrderPaySuccess. Recharge 0 with pay 1 leaves mStatus unchanged.
        if (vcOrderRechargeStatus == 1 && vcPayOrderStatus != 1) {
            mStatus = Status.CardRechargeSuccess;
        } else if (vcOrderRechargeStatus == 1 && vcPayOrderStatus == 1) {
            mStatus = Status.OrderPaySuccess;
        }
    }

    private void checkNoNetView() {
        boolean isNetworkAvailable = AndroidUtil.isNetworkAvailable(getContext());
        mNoNetLayout.setVisibility(isNetworkAvailable ? GONE : VISIBLE);
    }

    /**
     * 开启轮询
     */
    private void confirmPayLoop() {
        // timesCount is incremented only when another poll is actually scheduled, using the server
        // interval.
        if (!mIsLoopStop) {
            mHandler.sendEmptyMessageDelayed(MSG_PAY_CONFIRM, mLoopTime);
            timesCount++;
        }
    }

    /**
     * 关闭弹框
     */
    private void dialogDismiss() {
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
    }

    /**
     * 将弹框类与接口数据绑定,并设置监听
     */
    private void showFailDialog() {
        // Built once, so its title and text come from the response that first triggered the
        // failure; later calls only reshow it if hidden.
        if (mExitDialog == null) {
            mExitDialog = new CommonDialog(getContext());
            mExitDialog.setTitle(mOrderFailTitle);
            mExitDialog.setContent(mOrderFailText);
            mExitDialog.setCancelable(false);
            mExitDialog.setViewButtonDividerLine(true);
            mExitDialog.setLeftButtonColor(getResources().getColor(R.color.color_title_important));
            mExitDialog.setRightButtonColor(getResources().getColor(R.color.primary));
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.setCancelable(false);
            // Cancel and outside touches are disabled, so this button is the dialog's own exit; it
            // forwards to the timeout URL at once, with no 2 s delay.
            mExitDialog.setRightButton(getContext().getString(R.string.alert_dialog_exit_check_save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDismiss();
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_PAGE_FORWARD, mLoopTimeOutUrl));
                }
            });
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    /**
     * 播放lottie动画
     */
    private void showLottieView() {
        // Skips reloading while already playing. If the asset fails to load, the view is shown
        // without a composition.
        if (mLottieAnimationView != null && !mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.setVisibility(VISIBLE);
            LottieResult<LottieComposition> result = LottieLoader.fromAssets(getContext(), "lottie/loading/brush_card.zip");
            if (result != null && result.getValue() != null) {
                mLottieAnimationView.setComposition(result.getValue());
                mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                mLottieAnimationView.playAnimation();
            }
        }
    }

    /**
     * 去掉待发送的轮询消息
     */
    private void removeConfirmMsg() {
        // Only poll messages are removed; timer, animation and forward messages stay queued.
        if (mHandler != null && mHandler.hasMessages(MSG_PAY_CONFIRM)) {
            mHandler.removeMessages(MSG_PAY_CONFIRM);
        }
    }

    private static class PageHandler extends Handler {
        /**
         * Held weakly so delayed messages don't keep the page alive; messages arriving after it is
         * collected are dropped.
         */
        private final WeakReference<DMPayConfirmPage> pageRef;

        public PageHandler(DMPayConfirmPage page) {
            pageRef = new WeakReference<DMPayConfirmPage>(page);
        }

        @Override
        public void handleMessage(Message msg) {
            DMPayConfirmPage dmPayConfirmPage = pageRef.get();
            if (dmPayConfirmPage != null) {
                dmPayConfirmPage.handleMsg(msg);
            }
        }

    }

    /**
     * 统一控制的Handler,触发轮询状态更新,包括加载页面,更新UI等
     */
    private void handleMsg(final Message msg) {
        switch (msg.what) {
            //轮询
            case MSG_PAY_CONFIRM:
                // Re-checked here because a poll may have been queued before polling was stopped.
                if (!mIsLoopStop)
                    startPayConfirm();
                break;
            //计时
            case MSG_START_TIMER:
                // TimerHelper.start ignores this while a countdown is already running.
                mTimerHelper.start(mLoopTotalTime);
                break;
            case MSG_TRANSLATION:
                loadConfirmView();
                break;
            case MSG_CARD_PAY_SUCCESS:
                updateUI();
                mPayConfirmView.setStatus(Status.CardPaySuccess);
                break;
            case MSG_CARD_RECHARGE_SUCCESS:
                updateUI();
                mPayConfirmView.setStatus(Status.CardRechargeSuccess);
                break;
            case MSG_ORDER_PAY_SUCCESS:
                // Order paid is final: the timer and polling stop before the view switches, and
                // the confirm callback forwards to the success URL 2 s after it fires.
                mTimerHelper.stop();
                stopPayConfirm();
                updateUI();
                mPayConfirmView.setStatus(DPayConfirmView.Status.OrderPaySuccess);
                mPayConfirmView.setConfirmListener(new DPayConfirmView.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        final Message forwardMsg = mHandler.obtainMessage(MSG_PAGE_FORWARD, mOrderPaySuccessUrl);
                        mHandler.sendMessageDelayed(forwardMsg, MSG_DELAY);
                    }
                });
                break;
            case MSG_FAIL_DIALOG_SHOW:
                showFailDialog();
                break;
            case MSG_PAGE_FORWARD:
                // Forwards only while this page is resumed and still on top, so a late timer or
                // delayed message cannot replace another page. The target URL travels in msg.obj.
                if (mIsPageResume && navigator.getTopPage() instanceof DMPayConfirmPage) {
                    String url = (String) msg.obj;
                    navigator.replace(url, null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置页面按钮文案
     */
    private void updateBtnStyle(final OrderAfterPayBtnVO ordersAfterPayBtnVO) {
        if (ordersAfterPayBtnVO == null) {
            return;
        }
        mOrderDetailBtn.setVisibility(VISIBLE);
        mLeftPageTip.setVisibility(VISIBLE);
        mLeftPageTip.setText(mLeftPageTipText);
        mOrderDetailBtn.setText(ordersAfterPayBtnVO.btnText);
        // Color.parseColor throws on text it cannot parse, so the server's button colours must be
        // valid colour strings such as "#RRGGBB".
        mOrderDetailBtn.setTextColor(Color.parseColor(ordersAfterPayBtnVO.btnTextColor));
        int strokeColor = Color.parseColor(ordersAfterPayBtnVO.btnBackgroundColor);
        int stokeWidth = 1;
        // The fill is transparent normally and light grey when pressed, both with the same 1-px
        // outline in the server colour and 18 dp corners.
        int radius = AndroidUtil.dp2px(getContext(), 18);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor("#00000000"));
        drawable.setCornerRadius(radius);
        drawable.setStroke(stokeWidth, strokeColor);
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setShape(GradientDrawable.RECTANGLE);
        pressedDrawable.setColor(Color.parseColor("#e5e5e5"));
        pressedDrawable.setCornerRadius(radius);
        pressedDrawable.setStroke(stokeWidth, strokeColor);

        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{
                        android.R.attr.state_pressed
                },
                pressedDrawable);
        // The empty state set matches every state, and StateListDrawable uses the first match, so
        // it must come after the pressed state.
        stateDrawable.addState(new int[]{
        }, drawable);
        mOrderDetailBtn.setBackground(stateDrawable);
        mOrderDetailBtn.invalidate();
    }

    private void updateConfirmView() {
        // First load waits 1500 ms (2000 - 500), when the slide-in started at 500 ms has finished
        // its 1000 ms fade; later responses apply at once.
        long delay = timesCount == 1 ? MSG_DELAY - TIME_500MS : 0;
        switch (mStatus) {
            case CardPaySuccess:
                break;
            case CardRechargeSuccess:
                // Compared with what the view already shows, so a repeated identical response does
                // not queue the same update again.
                if (mPayConfirmView.getStatus() != Status.CardRechargeSuccess) {
                    mHandler.sendEmptyMessageDelayed(MSG_CARD_RECHARGE_SUCCESS, delay);
                }
                break;
            case OrderPaySuccess:
                if (mPayConfirmView.getStatus() != Status.OrderPaySuccess) {
                    mHandler.sendEmptyMessageDelayed(MSG_ORDER_PAY_SUCCESS, delay);
                }
                break;
            default:
                break;
        }
        // The fail dialog appears 800 ms after any state change queued above (2300 ms on first
        // load), and polling stops.
        if (mHandleFail) {
            mHandler.sendEmptyMessageDelayed(MSG_FAIL_DIALOG_SHOW, delay+TIME_800MS);
            stopPayConfirm();
        }
    }

    private void updateUI() {
        // Button and tip texts are refreshed from the latest response before each status change.
        updateBtnStyle(mOrderDetailBtnInfo);
        mPayConfirmView.setTips(mCardPayText, mCardRechargeText, mPayOrderText);
    }

    /**
     * 平移contaniner,并且显示页面内的所有内容
     */
    private void loadConfirmView() {
        mPayConfirmView.setVisibility(VISIBLE);
        // Example: mTranslationY 350 and bar 100 move the container up 250 px over 500 ms while
        // the confirm view fades in over 1000 ms.
        float delta = mTranslationY - mBarHeight;
        ObjectAnimator yPayContainerAnim = ObjectAnimator.ofFloat(mPayConfirmContainer, "translationY", 0, -delta);
        AnimatorSet animSetY = new AnimatorSet();
        animSetY.setInterpolator(new DecelerateInterpolator());
        animSetY.play(yPayContainerAnim);
        animSetY.setDuration(TRANSLATION_INTERVAL);
        animSetY.start();

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mPayConfirmView, "alpha", 0, 1);
        AnimatorSet alphaAnimSet = new AnimatorSet();
        alphaAnimSet.setInterpolator(new DecelerateInterpolator());
        alphaAnimSet.play(alphaAnim);
        alphaAnimSet.setDuration(ALPHA_INTERVAL);
        alphaAnimSet.start();
    }

    private void onNoNetClick() {
        // With the network back, onResume restarts polling immediately; otherwise a no-network
        // toast is shown.
        if (AndroidUtil.isNetworkAvailable(getContext())) {
            onResume();
        } else {
            ToastUtils.showNoNetworkTip(getContext());
        }
    }

    /**
     * 跳转链接
     */
    private void onOrderDetailClick() {
        // Falls back to the default order-details URL when the server gave no button URL, and
        // keeps it for later clicks.
        if (TextUtils.isEmpty(mOrderDetailUrl)) {
            mOrderDetailUrl = mDefaultJumpUrl;
        }
        navigator.replace(mOrderDetailUrl, null, null);
    }

    /**
     * Runs the overall polling deadline as a CountDownTimer with 1 s ticks; ticks do nothing and
     * only onFinish acts.
     */
    private class TimerHelper {
        private CountDownTimer timer;
        private boolean running = false;
        private boolean timedOut = false;

        public void stop() {
            // Cancels only a running countdown and leaves timedOut as it is.
            if (timer != null && running) {
                timer.cancel();
            }
            running = false;
        }

        public boolean isTimedOut() {
            return timedOut;
        }


        public void start(final long totalTime) {
            // A second start while running is ignored, so the deadline is never extended.
            if (timer != null && running) {
                return;
            }
            running = true;
            timer = new CountDownTimer(totalTime, TIME_1S) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    running = false;
                    // When the page is resumed at expiry, it forwards at once to the timeout URL.
                    // When paused, it only sets timedOut, which onResume uses to keep polling
                    // stopped and checkBackTimeOut uses to forward once the next response arrives.
                    if (mIsPageResume) {
                        timedOut = false;
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_PAGE_FORWARD, mLoopTimeOutUrl));
                    } else {
                        DMLog.d(TAG, "mBackTimeOut = " + timedOut);
                        timedOut = true;
                    }
                }
            };
            timer.start();
        }

    }
}
