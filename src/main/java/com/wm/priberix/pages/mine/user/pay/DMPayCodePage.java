/*
 * Verifies an SMS code before the pay-password step. onPageInit sets the title from type, shows
 * the masked phone and wires the get-code button and the submit listener to getValidCode and
 * submitValidCode. A successful send updates the shared set-pay-password CodeRecord and restarts
 * the countdown. A successful verification forwards to DMPaySetPasswordPage with type and the
 * entered code. Back presses travel through EventBus: the page registers in onPageInit,
 * unregisters in onPageDestroy, and its own ShareCallback handler pops the flow.
 */
package com.wm.priberix.pages.mine.user.pay;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.business.listener.ResetListener;
import com.wm.priberix.business.code.VerifyCodeManager;
import com.wm.priberix.business.code.CodeRecord;
import com.wm.priberix.business.event.ShareCallback;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.ReqVerifyPhoneSmsCodeParams;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.PwdChangeView;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 设置支付密码前的短信验证码校验界面
 */
public class DMPayCodePage extends BasePage implements CustomActionBar.BackListener {

    private static final String TAG = "DMPayCodePage";
    private CustomActionBar mActionBar;

    /**
     * Chooses the title: 0 and 1 give the two intercept titles, any other value gives the
     * set-pay-password title; it is also passed on to DMPaySetPasswordPage.
     */
    private int type;
    private boolean showPayCodeTip;

    private TextView mPayCodeTip;

    public DMPayCodePage(Context context) {
        super(context);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
        if (type == 0) {
            mActionBar.setTitle(R.string.sdk_intercept_verify_password);
        } else if (type == 1) {
            mActionBar.setTitle(R.string.sdk_intercept_input_password);
        } else {
            mActionBar.setTitle(R.string.set_pay_password);
        }
        mActionBar.setBackListener(this);

        mPayCodeTip.setVisibility(showPayCodeTip ? View.VISIBLE : View.GONE);

        // The phone is wrapped in a StringBuffer because setPhoneNum masks it in place with
        // replace.
        setPhoneNum(new StringBuffer(UserManager.getInstance().getUserInfo().phone));

        pcv.setType(7);
        pcv.setCanUseVoiceValidCode(VerifyCodeManager.getInstance().getSetPayPwdRecord().voice);

        // Uses the same shared record that getValidCode's success path fills in; that path passes
        // true instead of false after a fresh send.
        pcv.btnGetCode.startCountdown(VerifyCodeManager.getInstance().getSetPayPwdRecord(), false);
        pcv.btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DMLog.e(TAG, "tvGetCode");
                getValidCode();
            }
        });

        pcv.setOnSubmitListener(new ResetListener() {
            @Override
            public void onReset() {
                submitValidCode();
            }
        });

    }

    private PwdChangeView pcv;

    private TextView tvLocalPhone;

    @Override
    public boolean onEnableBackPressed() {
        // Returning false leaves the close to the event: after 100 ms ShareCallback reaches
        // onEventMainThread, which calls back() and popFlow(null). Any other registered
        // ShareCallback subscriber receives it too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ShareCallback());
            }
        }, 100);
        return false;
    }

    public static void actionToPayCode(int type) {
        Main.getInstance().getGANavigator().pushFlow();
        String url = "app://" + DMPayCodePage.class.getSimpleName() + "?type=" + type;
        Main.getInstance().getGANavigator().forward(url);
    }

    public static void actionToPayCode(int type, boolean showPayCodeTip) {
        Main.getInstance().getGANavigator().pushFlow();
        String url = "app://" + DMPayCodePage.class.getSimpleName() + "?type=" + type
                + "&showPayCodeTip=" + showPayCodeTip;
        Main.getInstance().getGANavigator().forward(url);
    }

    public void onEventMainThread(ShareCallback obj) {
        back();
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void back() {
        popFlow(null);
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取验证码
     */
    private void getValidCode() {

        // The send request carries no fields beyond the ones getClientRequestParam adds for
        // "wellet/aSendPhoneCode".
        ApiParam param = new ApiParam();
        Map<String, String> postParam = ApiClientRequestParams.getClientRequestParam(getContext(), "wellet/aSendPhoneCode", param);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, postParam, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(BasePo obj) {
                // After a send, the record gets the formatted phone, voice is cleared, the
                // countdown restarts as a fresh send, the send is saved by record type, and the
                // voice-code option is switched off.
                CodeRecord record = VerifyCodeManager.getInstance().getSetPayPwdRecord();
                record.phone = pcv.getPhoneNumFormat();
                record.voice = false;
                pcv.btnGetCode.startCountdown(record, true);
                VerifyCodeManager.saveSendRecord(record.type, false);
                pcv.setCanUseVoiceValidCode(false);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // Integer.valueOf throws NumberFormatException for a non-numeric errCode; codes
                // other than 5010 and -1 show no message.
                int code = Integer.valueOf(errCode);
                switch (code) {
                    case 5010:
                        showAlertToast("验证码发送失败，请重新获取");
                        break;
                    case -1:
                        showAlertToast("网络不给力呀～");
                        break;
                }
            }
        });
    }

    /**
     * Requires at least three characters, since replace throws when the start is past the end; an
     * end past the length is clamped. Example: "13812345678" becomes "138****5678", keeping its
     * length.
     */
    private void setPhoneNum(StringBuffer sb) {
        //把下标3-6的字符变成*
        String phone = new String(sb.replace(3, 7, "****"));
        try {
            String s = getContext().getString(R.string.sms_sended_to);
            String su = s + phone + getContext().getString(R.string.please_check);
            SpannableString msp = new SpannableString(su);
            // The color span covers only the masked number, from s.length() to s.length() +
            // phone.length(), between the two string resources.
            msp.setSpan((new ForegroundColorSpan(getColor(R.color.color_icon_background))), s.length(), (s.length()) + phone.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvLocalPhone.setText(msp);
        } catch (Exception e) {
            e.printStackTrace();
            // If building the styled text fails, the plain masked number is shown instead.
            tvLocalPhone.setText(phone);
        }

    }

    /**
     * 验证验证码
     */
    private void submitValidCode() {

        String code = pcv.codeEditText.getText().toString();
        // An empty code is rejected locally, so no request is sent.
        if (code.length() == 0) {
            showAlertToast("请输入验证码");
            return;
        }
        // Verification uses the stored user phone, not the masked text on screen.
        ApiParam param = new ReqVerifyPhoneSmsCodeParams(UserManager.getInstance().getUserInfo().phone, code);
        Map<String, String> postParam = ApiClientRequestParams.getClientRequestParam(getContext(), "wellet/aVerifyPhoneCode", param);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, postParam, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(BasePo obj) {
                CommonUtils2.setSoftInputVisible(getContext(), pcv.codeEditText, false);
                String url = "app://DMPaySetPasswordPage"
                        + "?type=" + type + "&smsCode=" + pcv.getCode();
                getNavigator().forward(url);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                int code = Integer.valueOf(errCode);
                switch (code) {
                    // 5003 and 5004 share one invalid-code message; -1 is the network case, and
                    // any other code stays silent.
                    case 5003:
                    case 5004:
                        showAlertToast("验证码无效，请核对");
                        break;
                    case -1:
                        showAlertToast("网络不给力呀～");
                        break;
                }
            }
        });
    }

}
