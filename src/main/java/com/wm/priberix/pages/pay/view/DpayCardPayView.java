/*
 * Pays an order with an already bound card, confirmed by an SMS code. setData fills the card row
 * and stores the order number, session id and card that both requests use. getSmsCode posts the
 * order and card id to dpay/consumeSms and then runs a per-second countdown on the send button
 * through CountdownHandler. doPay posts the order, session, card id and code to dpay/consume. A
 * failure in either request shows the server message on the hosting page, and the pay button stays
 * disabled until the code field holds text.
 */
package com.wm.priberix.pages.pay.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.pay.CashierCardInfo;
import com.wm.priberix.business.dto.pay.DPaySmsInfo;
import com.wm.priberix.business.event.OrderPayResultEvent;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.pay.DpayGetPaySmsCodeParam;
import com.wm.priberix.business.http.param.pay.DpayPayParam;
import com.wm.priberix.pages.pay.DMPaymentResultPage;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 大e付卡支付布局
 */

public class DpayCardPayView extends RelativeLayout {
    @BindView(R.id.card_icon)
    NetImageView mCardIconIV;
    @BindView(R.id.card_name)
    TextView mCardNameTV;
    @BindView(R.id.card_no)
    TextView mCardNoTV;
    @BindView(R.id.sms_code)
    EditText mSmsCodeET;
    @BindView(R.id.get_sms_code)
    TextView mGetSmsCodeTV;
    @BindView(R.id.do_pay)
    TextView mDoPayTV;

    /**
     * The order number, session id and card are set only by the six-argument setData; the
     * one-argument overload reuses whatever was stored there before.
     */
    private String orderNo;
    private String sessionId;
    /**
     * Seconds left before another code can be requested. The request callback sets it, and
     * CountdownHandler counts it down on the looper of the thread that constructed this view.
     */
    private int countdownSeconds;
    private Handler countdownHandler = new CountdownHandler(this);
    private BasePage page;
    private CashierCardInfo cardInfo;

    private String bindToken;
    private int iconSize;
    private ChangeCardListener changeCardListener;

    public DpayCardPayView(Context context) {
        super(context);
        init(context);
    }

    public DpayCardPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.dpay_card_pay_view_layout, this);
        ButterKnife.bind(this, this);

        iconSize = AndroidUtil.dp2px(context, 27);

        // 有验证码输入时才可支付
        mDoPayTV.setEnabled(false);
        mSmsCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, even spaces, enables pay; doPay then trims it and rejects a blank code
                // with an error toast.
                if (s.toString().length() > 0) {
                    mDoPayTV.setEnabled(true);
                } else {
                    mDoPayTV.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.change_card)
    public void changeCard() {

        // Does nothing if setData supplied no listener.
        if(changeCardListener!=null){
            changeCardListener.onChangeCard();
        }
    }

    @OnClick(R.id.get_sms_code)
    public void getSmsCode() {
        // Needs setData to have run first, because cardInfo is dereferenced here for its id.
        requestSmsCode(orderNo, cardInfo.id);
    }

    @OnClick(R.id.do_pay)
    public void doPay() {
        // Trimmed so a code typed with surrounding spaces is sent without them, and a code of only
        // spaces shows the empty-code error.
        final String smsCode = mSmsCodeET.getText().toString().trim();
        if (!TextUtils.isEmpty(smsCode)) {
            requestPay(orderNo, sessionId, cardInfo.id, smsCode);
        } else {
            ToastUtils.showError(getContext(), getContext().getString(R.string.dpay_card_pay_empty_sms_code), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Replaces only the card; page, order, session, token and listener are carried over from the
     * last six-argument call, and they are null if that call never happened.
     */
    public void setData(CashierCardInfo cardInfo) {
        setData(page, orderNo, sessionId, bindToken, cardInfo, changeCardListener);
    }

    public void setData(BasePage page, String orderNo, String sessionId, String bindToken, CashierCardInfo cardInfo, ChangeCardListener changeCardListener) {
        this.page=page;
        this.orderNo = orderNo;
        this.sessionId = sessionId;
        this.bindToken=bindToken;
        this.cardInfo = cardInfo;
        this.changeCardListener=changeCardListener;

        mCardNameTV.setText(cardInfo.bankName);
        mCardNoTV.setText(getContext().getString(R.string.dpay_card_pay_bank_no, cardInfo.accnoSuffix));

        // For a phone of "5550001234", the last four characters "1234" go into the second hint. A
        // null phone or one shorter than four characters uses the generic hint instead, which also
        // prevents a negative substring index.
        if(cardInfo.phone==null || cardInfo.phone.length()<4){
            mSmsCodeET.setHint(getContext().getString(R.string.dpay_card_pay_sms_code_tip));
        }else {
            mSmsCodeET.setHint(getContext().getString(R.string.dpay_card_pay_sms_code_tip_2,
                    cardInfo.phone.substring(cardInfo.phone.length() - 4)));
        }

        mCardIconIV.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mCardIconIV.setImageUrl(cardInfo.bankIcon, iconSize, iconSize, R.drawable.priberix_default_icon);
    }

    private void requestSmsCode(String orderNo, String cardId) {
        DpayGetPaySmsCodeParam param = new DpayGetPaySmsCodeParam(orderNo, cardId);
        Map<String, String> requestParams = ApiClientRequestParams.getClientRequestParam(getContext(), "dpay/consumeSms", param);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, requestParams, DPaySmsInfo.class, new RequestListener<DPaySmsInfo>() {
            @Override
            public void onSuccess(DPaySmsInfo smsInfo) {
                if(page!=null) {
                    page.dismissLoadingDialog();
                }
                // A null response or a non-positive seconds value falls back to 60, so seconds = 0
                // still gives a 60-second countdown.
                if (smsInfo != null && smsInfo.seconds > 0) {
                    countdownSeconds = smsInfo.seconds;
                } else {
                    countdownSeconds = 60;
                }

                // The button stays disabled from onLoading until the countdown reaches zero, so no
                // second code can be requested during the countdown.
                mGetSmsCodeTV.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_text_main));
                mGetSmsCodeTV.setText(getContext().getString(R.string.dpay_card_pay_countdown, countdownSeconds));
                // CountdownHandler acts only on message 1, and each tick it handles posts the next
                // one a second later.
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onError(String code, String msg) {
                if(page!=null) {
                    page.dismissLoadingDialog();
                    page.showAlertToast(msg);
                }
                // Re-enabled on failure so the user can retry immediately.
                mGetSmsCodeTV.setEnabled(true);
            }

            @Override
            public void onLoading() {
                // Disabled as soon as the request starts, so repeated taps cannot send another SMS
                // request.
                mGetSmsCodeTV.setEnabled(false);
                if(page!=null) {
                    page.showLoadingDialog();
                }
            }
        });
    }

    private void requestPay(String orderNo, String sessionId, String cardId, String smsCode){
        DpayPayParam param = new DpayPayParam(orderNo, sessionId, cardId, smsCode);
        Map<String, String> requestParams = ApiClientRequestParams.getClientRequestParam(getContext(), "dpay/consume", param);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, requestParams, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo po) {
                if(page!=null){
                    page.dismissLoadingDialog();
                }
                // Success is reported by posting an event with RESULT_PAY_SUCCESS on the default
                // EventBus, not through a listener.
                EventBus.getDefault().post(new OrderPayResultEvent(DMPaymentResultPage.RESULT_PAY_SUCCESS));
            }

            @Override
            public void onError(String code, String msg) {
                if(page!=null) {
                    page.dismissLoadingDialog();
                    page.showAlertToast(msg);
                }
            }

            @Override
            public void onLoading() {
                if(page!=null) {
                    page.showLoadingDialog();
                }
            }
        });
    }

    static class CountdownHandler extends Handler {
        /**
         * The handler reaches the view only through a soft reference; if that reference has been
         * cleared, remaining ticks are ignored and the countdown stops.
         */
        private SoftReference<DpayCardPayView> viewRef;

        public CountdownHandler(DpayCardPayView view) {
            viewRef = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DpayCardPayView view = viewRef.get();
            if (view != null && msg.what == 1) {
                // Starting at 60, each tick subtracts one and reschedules while the value stays
                // positive. Ticks 1 to 59 update the label, and tick 60, at zero, restores the
                // get-code text, colour and enabled state.
                view.countdownSeconds--;
                if (view.countdownSeconds > 0) {
                    view.mGetSmsCodeTV.setText(view.getContext().getString(R.string.dpay_card_pay_countdown, view.countdownSeconds));
                    view.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    view.mGetSmsCodeTV.setTextColor(view.getResources().getColor(com.priberix.framework.R.color.color_icon_background));
                    view.mGetSmsCodeTV.setText(view.getContext().getString(R.string.dpay_card_pay_to_get_sms));
                    view.mGetSmsCodeTV.setEnabled(true);
                }
            }
        }
    }

    /**
     * The hosting page implements this to switch cards; it is invoked when change_card is clicked.
     */
    public interface ChangeCardListener{
        void onChangeCard();
    }
}
