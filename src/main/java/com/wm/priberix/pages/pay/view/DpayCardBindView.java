/*
 * Collects cardholder details to bind a bank card and pay in one step. setData must run first: it
 * stores the page, card data and mode, then clears the form and any running SMS countdown. Text
 * watchers enable the SMS button once a phone number is entered and the bind button once an SMS
 * code is entered. getSmsCode asks the server for a code and starts a once-per-second countdown
 * driven by CountdownHandler. doBindPay checks the fields and sends the bind-and-pay request,
 * whose success is broadcast through EventBus. The request callback, the phone watcher and the
 * handler all share countdownSeconds.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.pay.DPaySmsInfo;
import com.wm.priberix.business.event.OrderPayResultEvent;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.pay.DpayBindPayParam;
import com.wm.priberix.business.http.param.pay.DpayGetBindSmsCodeParam;
import com.wm.priberix.pages.pay.DMPaymentResultPage;
import com.wm.priberix.pages.pay.GroupSpacingWatcher;
import com.wm.priberix.pages.pay.GroupingTextWatcher;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.util.Map;

public class DpayCardBindView extends RelativeLayout{
    @BindView(R.id.card_icon)
    NetImageView mCardIconIV;
    @BindView(R.id.card_name)
    TextView mCardNameTV;
    @BindView(R.id.card_no)
    TextView mCardNoTV;
    @BindView(R.id.name)
    EditText mNameET;
    @BindView(R.id.id_card)
    EditText mIdCardET;
    @BindView(R.id.clear_id_card)
    ImageView mClearIdCardIV;
    @BindView(R.id.validity)
    EditText mValidityET;
    @BindView(R.id.security_code)
    EditText mSecurityCodeET;
    @BindView(R.id.tel)
    EditText mTelET;
    @BindView(R.id.clear_tel)
    ImageView mClearTelIV;
    @BindView(R.id.sms_code)
    EditText mSmsCodeET;
    @BindView(R.id.get_sms_code)
    TextView mGetSmsCodeTV;
    @BindView(R.id.do_bind)
    TextView mDoBindTV;
    @BindView(R.id.credit_extra)
    View mCreditExtraLayout;
    
    
    /**
     * Page used for toasts and the loading dialog. Every use checks for null, so before setData
     * the view gives no feedback at all.
     */
    private BasePage basePage;
    private String cardId;
    private String cardNumber;
    private String cardName;
    private String bankCode;
    
    // 是否是快捷支付
    private boolean quickPay;
    
    /**
     * Seconds left before another SMS code may be requested. While it is above zero, the phone
     * watcher leaves the SMS button alone and the handler counts it down.
     */
    private int countdownSeconds;
    /**
     * Icon edge in pixels: 24 dp converted in initView for the current screen density.
     */
    private int iconSize;
    /**
     * Created with the field, so it exists before initView runs. Only messages with what == 1
     * drive the countdown.
     */
    private Handler countdownHandler = new CountdownHandler(this);
    
    public DpayCardBindView(Context context) {
        super(context);
        initView(context);
    }

    public DpayCardBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    /**
     * Emptying the field fires its watcher, which hides this clear icon again.
     */
    @OnClick(R.id.clear_id_card)
    public void clearIdCard() {
        mIdCardET.setText("");
    }

    /**
     * Emptying the phone field fires its watcher, which also disables the SMS button if no
     * countdown is running.
     */
    @OnClick(R.id.clear_tel)
    public void clearTel() {
        mTelET.setText("");
    }
    
    @OnClick(R.id.do_bind)
    public void doBindPay() {
        String name = mNameET.getText().toString().trim();
        // Spaces are removed from inside the ID and phone numbers, not only trimmed from the ends,
        // so spacing shown in the fields never reaches the request.
        String identify = mIdCardET.getText().toString().replace(" ","");
        String validity = mValidityET.getText().toString().trim();
        String securityCode = mSecurityCodeET.getText().toString().trim();
        String tel = mTelET.getText().toString().replace(" ","");
        String smsCode = mSmsCodeET.getText().toString().trim();

        // Fields are checked in screen order. The first empty or invalid one shows a toast and
        // stops the bind; with no page set, the check stops silently.
        if (TextUtils.isEmpty(name)) {
            if (basePage != null) {
                basePage.showAlertToast(getContext().getString(R.string.pt_pay_input_name_text));
            }
            return;
        }
        if (TextUtils.isEmpty(identify)) {
            if (basePage != null) {
                basePage.showAlertToast(getContext().getString(R.string.pt_pay_input_id_card_text));
            }
            return;
        }
        // 信用卡
        if (!quickPay) {
            // Validity and security code are required only outside quick pay, matching the extra
            // layout that setData shows in that case.
            if (TextUtils.isEmpty(validity)) {
                if (basePage != null) {
                    basePage.showAlertToast(getContext().getString(R.string.pt_pay_input_validity_text));
                }
                return;
            }
            if (TextUtils.isEmpty(securityCode)) {
                if (basePage != null) {
                    basePage.showAlertToast(getContext().getString(R.string.pt_pay_input_security_code_text));
                }
                return;
            }
        }
        if (TextUtils.isEmpty(tel)) {
            if (basePage != null) {
                basePage.showAlertToast(getContext().getString(R.string.pt_pay_input_tel_text));
            }
            return;
        }

        // Besides being non-empty, the number must pass StringUtil.isPhone before the SMS code is
        // checked.
        if (!StringUtil.isPhone(tel)) {
            if (basePage != null) {
                basePage.showAlertToast("请输入正确的手机号码");
            }
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            if (basePage != null) {
                basePage.showAlertToast(getContext().getString(R.string.pt_pay_input_sms_code_text));
            }
            return;
        }
        
        bindAndPay(name, identify, validity, securityCode, tel, smsCode);
    }

    @OnClick(R.id.get_sms_code)
    public void getSmsCode() {
        String tel = mTelET.getText().toString().replace(" ","");
        // Only the phone number is checked here; the card id and number sent with it come from
        // setData.
        if (TextUtils.isEmpty(tel)) {
            if (basePage != null) {
                basePage.showAlertToast(getContext().getString(R.string.pt_pay_input_tel_text));
            }
        }else {
            requestSmsCode(cardId, cardNumber, tel);
        }
    }

    /**
     * Resets the view for a new card. Pending countdown messages are removed, a running countdown
     * is cancelled and its button label restored, then inputs are cleared and buttons disabled. It
     * must come before the click handlers are used, since they rely on basePage and the card
     * fields.
     */
    public void setData(BasePage basePage, String bankCode, String cardId, String cardNumber, String cardName, String cardIcon, boolean quickPay) {
        this.basePage = basePage;
        this.bankCode = bankCode;
        this.cardId = cardId;
        this.cardNumber = cardNumber;
        this.cardName = cardName;
        this.quickPay = quickPay;
        // Shows the card number in groups of four through formatCardNo.
        mCardNoTV.setText(formatCardNo(new String(cardNumber)));
        mCardNameTV.setText(cardName);
        mCardIconIV.setImageUrl(cardIcon, iconSize, iconSize, R.drawable.img_loading_square);
        
        if (!quickPay) {
            mCreditExtraLayout.setVisibility(VISIBLE);
        }else {
            mCreditExtraLayout.setVisibility(GONE);
        }
        
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
        }
        if (countdownSeconds > 0) {
            countdownSeconds = 0;
            mGetSmsCodeTV.setText(R.string.dpay_bind_get_sms_code);
        }
        clearInputs();
        // resetViews runs after clearInputs, so its disabled state is what remains after the
        // watchers react to the emptied fields.
        resetViews();
    }



    /**
     * Returns the controls to their idle state. The clear icons are hidden but still take their
     * space, and the SMS and bind buttons are disabled.
     */
    private void resetViews(){
        mClearIdCardIV.setVisibility(View.INVISIBLE);
        mClearTelIV.setVisibility(View.INVISIBLE);
        mGetSmsCodeTV.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_text_main));
        mGetSmsCodeTV.setEnabled(false);
        mDoBindTV.setEnabled(false);
    }

    private void clearInputs() {
        mNameET.setText("");
        mIdCardET.setText("");
        mValidityET.setText("");
        mSecurityCodeET.setText("");
        mTelET.setText("");
        mSmsCodeET.setText("");
    }

    /**
     * Watchers are attached before resetViews, so the initial disabled state holds until the user
     * types.
     */
    private void initView(Context context) {
        inflate(context, R.layout.dpay_card_bind_pay_view, this);
        ButterKnife.bind(this, this);
        iconSize = AndroidUtil.dp2px(context, 24);
        addTextWatchers();
        resetViews();
        
    }

    private void addTextWatchers() {
        mIdCardET.addTextChangedListener(new GroupSpacingWatcher(mIdCardET) {

            @Override
            public void onFormatText(Editable s) {
                if (s.toString().length() > 0) {
                    mClearIdCardIV.setVisibility(View.VISIBLE);
                }else {
                    mClearIdCardIV.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPreChange(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onPostChange(CharSequence s, int start, int before, int count) {

            }
        });
        mTelET.addTextChangedListener(new GroupingTextWatcher(mTelET) {

            @Override
            public void onFormatBefore(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onFormatChange(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onFormatAfter(Editable s) {
                // An empty phone field disables the SMS button and a non-empty one enables it, but
                // only while no countdown runs. During a countdown the handler alone controls the
                // button.
                if (s.toString().length() == 0) {
                    mClearTelIV.setVisibility(View.INVISIBLE);
                    if (countdownSeconds <= 0) {
                        mGetSmsCodeTV.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_text_main));
                        mGetSmsCodeTV.setEnabled(false);
                    }
                }else {
                    mClearTelIV.setVisibility(View.VISIBLE);
                    if (countdownSeconds <= 0) {
                        mGetSmsCodeTV.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_icon_background));
                        mGetSmsCodeTV.setEnabled(true);
                    }
                }
            }
        });
        mSmsCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bind button follows only the SMS code field; the other fields are checked
                // later in doBindPay.
                if (s.toString().length() > 0) {
                    mDoBindTV.setEnabled(true);
                }else {
                    mDoBindTV.setEnabled(false);
                }
            }
        });
        
    }

    /**
     * Splits the number into groups of four separated by single spaces, with no trailing space.
     * For example, "12345678" gives "1234 5678" and "1234567890" gives "1234 5678 90"; four
     * characters or fewer come back unchanged.
     */
    private String formatCardNo(String origin) {
        StringBuilder sb = new StringBuilder();
        while (origin.length() > 4) {
            sb.append(origin.substring(0, 4));
            sb.append(" ");
            origin = origin.substring(4);
        }
        sb.append(origin);
        return sb.toString();
    }

    private void requestSmsCode(String cardId, String cardNumber, String tel) {
        DpayGetBindSmsCodeParam dpayGetBindSmsCodeParam = new DpayGetBindSmsCodeParam(cardId, cardNumber, tel);

        // The card and phone data are wrapped by ApiClientRequestParams under the method name
        // "dpay/BindSms" and posted to the payment URL.
        Map<String, String> mParams = ApiClientRequestParams.getClientRequestParam(getContext(), "dpay/BindSms", dpayGetBindSmsCodeParam);
        
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, mParams, DPaySmsInfo.class, new RequestListener<DPaySmsInfo>() {
            @Override
            public void onSuccess(DPaySmsInfo object) {
                if (basePage != null) {
                    basePage.dismissLoadingDialog();
                }
                
                // The server's seconds value is used when positive. A null response, or a value of
                // zero or less, falls back to 60.
                if (object != null && object.seconds > 0) {
                    countdownSeconds = object.seconds;
                }else {
                    countdownSeconds = 60;
                }

                // The button stays disabled from onLoading, and the handler enables it again when
                // the count reaches zero.
                mGetSmsCodeTV.setTextColor(getResources().getColor(com.priberix.framework.R.color.color_text_main));
                mGetSmsCodeTV.setText(getContext().getString(R.string.pt_card_bind_countdown_text, countdownSeconds));
                // The first tick comes after one second, and each tick schedules the next while
                // time remains.
                countdownHandler.sendEmptyMessageDelayed(1,1000);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (basePage != null) {
                    basePage.dismissLoadingDialog();
                    basePage.showAlertToast(errMsg);
                }
                // After a failure the button is enabled again at once, so the user can retry
                // without waiting for a countdown.
                mGetSmsCodeTV.setEnabled(true);
            }

            @Override
            public void onLoading() {
                mGetSmsCodeTV.setEnabled(false);
                if (basePage != null) {
                    basePage.showLoadingDialog();
                }
            }
        });
        
    }

    private void bindAndPay(String name, String identify, String validity, String securityCode, String tel, String smsCode) {
        
        DpayBindPayParam dpayBindPayParam = null;
        // Quick pay sends type "01" without card security data. Otherwise type "02" also carries
        // the security code and validity.
        if (quickPay) {
            dpayBindPayParam = new DpayBindPayParam(this.cardId, this.cardNumber, tel
                    , "01", smsCode, identify, name
                    , this.cardName, this.bankCode);
        }else {
            dpayBindPayParam = new DpayBindPayParam(this.cardId, this.cardNumber, tel
                    , "02", smsCode, identify, name
                    , this.cardName, securityCode, validity, this.bankCode);
        }
        Map<String, String> params = ApiClientRequestParams.getClientRequestParam(getContext(), "dpay/bindAndConsume", dpayBindPayParam);

        
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, params, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo object) {
                if (basePage != null) {
                    basePage.dismissLoadingDialog();
                }
                // Success is reported to other screens through an event with RESULT_PAY_SUCCESS,
                // not through a callback.
                EventBus.getDefault().post(new OrderPayResultEvent(DMPaymentResultPage.RESULT_PAY_SUCCESS));
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // An error only shows a toast; the form keeps its input for another attempt.
                if (basePage != null) {
                    basePage.dismissLoadingDialog();
                    basePage.showAlertToast(errMsg);
                }
            }

            @Override
            public void onLoading() {
                if (basePage != null) {
                    basePage.showLoadingDialog();
                }
            }
        });
    }
    
    /**
     * Runs the SMS countdown on the looper of the thread that created it, which is the UI thread
     * when the view is built there. It reaches the view only through a SoftReference, so once that
     * reference is cleared, messages do nothing.
     */
    static class CountdownHandler extends Handler {
        private SoftReference<DpayCardBindView> viewRef;

        public CountdownHandler(DpayCardBindView view) {
            viewRef = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DpayCardBindView view = viewRef.get();
            if (view != null) {
                if (msg.what == 1) {
                    // Example starting from 3 seconds: the first two ticks show 2 and 1. The third
                    // reaches 0, restores the highlight color and the second countdown text, and
                    // enables the button without scheduling another tick.
                    view.countdownSeconds--;
                    if (view.countdownSeconds > 0) {
                        view.mGetSmsCodeTV.setText(view.getContext().getString(R.string.pt_card_bind_countdown_text, view.countdownSeconds));
                        view.countdownHandler.sendEmptyMessageDelayed(1,1000);    
                    }else {
                        view.mGetSmsCodeTV.setTextColor(view.getResources().getColor(com.priberix.framework.R.color.color_icon_background));
                        view.mGetSmsCodeTV.setText(view.getContext().getString(R.string.pt_card_bind_countdown_text_2));
                        view.mGetSmsCodeTV.setEnabled(true);
                    }
                }
            }
        }
    }
}
