/*
 * Lets a user who forgot the gesture pattern prove identity with a verification code sent to the
 * account phone, then moves on to DMAddGestureLockPage to reset the pattern. onPageInit shows the
 * masked phone and sets up the code view and its countdown from VerifyCodeManager's pattern-lock
 * record. It also wires the get-code and submit actions to the two requests below. Both back paths
 * leave through popFlow.
 */
package com.wm.priberix.pages.mine.lock;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.business.code.CodeRecord;
import com.wm.priberix.business.code.VerifyCodeManager;
import com.wm.priberix.business.dto.BusinessTokenDto;
import com.wm.priberix.business.http.param.GetCodeParams;
import com.wm.priberix.business.http.param.lock.CheckAuthCodeParams;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.views.common.PwdChangeView;

public class PatternLockCodePage extends BasePage {

    private CustomActionBar mActionBar;
    private TextView tvLocalPhone;
    private PwdChangeView pcv;

    public PatternLockCodePage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public boolean onEnableBackPressed() {
        // Hardware back and the action-bar back both end in popFlow(null).
        interceptBack();
        return false;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                interceptBack();
            }
        });

        // Masks characters 3 to 6 of the phone, so 12345678901 becomes 123****8901. The phone must
        // be non-null and at least 3 characters long, or the StringBuffer constructor or replace
        // throws.
        StringBuffer phone = new StringBuffer(UserManager.getInstance().getUserInfo().phone);
        tvLocalPhone.setText(phone.replace(3, 7, "****")); //手机号码

        pcv.setType(6);
        // Voice-code availability comes from the saved record, so the option matches what the last
        // send reported.
        boolean payCanUse = VerifyCodeManager.getInstance().getPatternLockRecord().voice;
        pcv.setCanUseVoiceValidCode(payCanUse);
        // The countdown starts from the pattern-lock code record, so a recent send there keeps
        // the button disabled on entry.
        pcv.btnGetCode.startCountdown(VerifyCodeManager.getInstance().getPatternLockRecord(), false);

        //获取验证码
        pcv.btnGetCode.setOnClickListener(view -> {
            // Always asks for a non-voice code of type patternLock for the account phone, so a
            // successful send restarts the countdown.
            getValidCode(UserManager.getInstance().getUserInfo().phone, "patternLock", false);
        });

        // 提交验证码
        pcv.setOnSubmitListener(() -> {
            submitValidCode(UserManager.getInstance().getUserInfo().phone);
        });
    }

    /**
     * 获取验证码
     */
    private void getValidCode(String phone, String type, final boolean voice) {
        ApiParam params = new GetCodeParams(phone, type, "", voice);

        RequestManager.getInstance().post(BusinessApi.ValidCode.url, params.toJsonString(), BusinessTokenDto.class, new RequestListener<BusinessTokenDto>() {
            @Override
            public void onSuccess(final BusinessTokenDto dataInfo) {
                dismissLoadingDialog();

                // The record from VerifyCodeManager is updated in place with the formatted phone
                // and the voice availability from the response before the countdown and
                // saveSendRecord use it.
                CodeRecord record = VerifyCodeManager.getInstance().getPatternLockRecord();
                record.phone = pcv.getPhoneNumFormat();
                record.voice = dataInfo.voiceCodeCanUse;
                // Only non-voice sends restart the countdown, passing true here where page init
                // passes false.
                if (!voice) {
                    pcv.btnGetCode.startCountdown(record, true);
                }
                VerifyCodeManager.saveSendRecord(record.type, voice);
                //是否可以使用语音验证码
                pcv.setCanUseVoiceValidCode(dataInfo.voiceCodeCanUse);
            }

            @Override
            public void onError(String errorCode, String errorInfo) {
                dismissLoadingDialog();
                showAlertToast(errorInfo);
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    /**
     * 提交验证码
     */
    private void submitValidCode(final String phone) {

        final String code = pcv.codeEditText.getText().toString();
        // An empty field stops here with a toast and sends nothing; the text is not trimmed, so
        // whitespace passes this check.
        if (code.length() == 0) {
            showAlertToast("请输入验证码");
            return;
        }


        ApiParam params = new CheckAuthCodeParams(phone, code);

        RequestManager.getInstance().post(BusinessApi.PatternLock.checkAuthCodeUrl, params.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo dataInfo) {
                dismissLoadingDialog();
                // Once the server accepts the code, the same code goes into the URL as authCode,
                // with isToResetGesture=true, so DMAddGestureLockPage can set a new pattern for
                // this reset.
                getNavigator().forward("app://" + DMAddGestureLockPage.class.getSimpleName() + "?isToResetGesture=true&authCode=" + code);

            }

            @Override
            public void onError(String errorCode, String errorInfo) {
                dismissLoadingDialog();
                showAlertToast(errorInfo);
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    private void interceptBack() {
        // In plain verification mode this pairs with the pushFlow that DMVerifyGestureLockPage
        // does before forwarding here.
        popFlow(null);
    }
}
