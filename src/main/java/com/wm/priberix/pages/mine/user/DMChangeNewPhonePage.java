/*
 * Lets a signed-in user move the account to a new phone number: the user types the number, asks
 * for an SMS or voice code, then submits the number and code together. onPageInit wires the phone
 * view's code and submit callbacks and creates the image-captcha dialog. getValidCode posts to the
 * code endpoint with the "newPhone" scene; some error codes reopen the captcha, whose confirm
 * button calls getValidCode again with the typed text. The resend countdown and voice availability
 * live in the change-phone record held by VerifyCodeManager, which onPageInit reads back. A
 * successful change resets the session and sends the user to the login page.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.business.code.CodeRecord;
import com.wm.priberix.business.code.VerifyCodeManager;
import com.wm.priberix.business.dto.BusinessTokenDto;
import com.wm.priberix.business.http.param.ChangePhoneParams;
import com.wm.priberix.business.http.param.GetCodeParams;
import com.wm.priberix.business.listener.ResetListener;
import com.wm.priberix.business.listener.ToggleListener;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.pages.mine.MinePage;
import com.wm.priberix.views.common.PwdChangeView;
import com.wm.priberix.views.dialog.GraphCode;

public class DMChangeNewPhonePage extends BasePage implements CustomActionBar.BackListener {

    private static final String TAG = DMChangeNewPhonePage.class.getSimpleName();
    private CustomActionBar mActionBar;
    private GraphCode mGraphCode;
    private PwdChangeView pcvPhone;

    public DMChangeNewPhonePage(Context context) {
        super(context);
    }


    /**
     * Sends the number and code exactly as read from the view; no local format check is made
     * before posting.
     */
    private void doChangePhone(final String phone, final String validCode) {
        ApiParam param = new ChangePhoneParams(phone, validCode);
        RequestManager.getInstance().post(BusinessApi.ChangePhone.url, param.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo data) {
                dismissLoadingDialog();
                // The server's result text is used as the success message.
                showSuccessToast(data.result, Toast.LENGTH_SHORT);
                //重置用户信息
                UserManager.getInstance().logout(6);
                UserManager.getInstance().loginWithPhoneAccount(phone);

                // The navigator is cleared back to MinePage before the login page opens, so this
                // page is not left beneath it.
                getNavigator().clearStackFromTopToPage(MinePage.class);
                DMLoginPage.actionToLogin(getNavigator(), null);
            }

            @Override
            public void onError(String code, String message) {
                dismissLoadingDialog();
                showAlertToast(message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    /**
     * graphCodeResult is empty on the first request and holds the typed captcha on retries; voice
     * selects a voice call instead of an SMS.
     */
    private void getValidCode(final String phone, String graphCodeResult, final boolean voice) {
        ApiParam param = new GetCodeParams(phone, "newPhone", graphCodeResult, voice);
        RequestManager.getInstance().post(BusinessApi.ValidCode.url, param.toJsonString(), BusinessTokenDto.class, new RequestListener<BusinessTokenDto>() {
            @Override
            public void onSuccess(BusinessTokenDto data) {
                dismissLoadingDialog();
                // A successful request closes the captcha if one was open.
                if (mGraphCode != null) {
                    mGraphCode.dismiss();
                }
                CodeRecord codeRecord = VerifyCodeManager.getInstance().getChangePhoneRecord();
                // The record stores the formatted number, while the request itself used the raw
                // one from getPhoneNum.
                codeRecord.phone = pcvPhone.getPhoneNumFormat();
                codeRecord.voice = data.voiceCodeCanUse;
                // Only SMS requests start the resend countdown; voice requests leave the button as
                // it was.
                if (!voice) {
                    pcvPhone.btnGetCode.startCountdown(codeRecord, true);
                }
                VerifyCodeManager.saveSendRecord(codeRecord.type, voice);
                // The server reply decides whether the voice option stays offered, both in the
                // shared record and in the view.
                pcvPhone.setCanUseVoiceValidCode(data.voiceCodeCanUse);
            }

            @Override
            public void onError(String code, String message) {
                dismissLoadingDialog();
                if (mGraphCode != null) {
                    // Any failure clears the captcha box so that a retry starts empty.
                    mGraphCode.getCodeInput().setText("");
                }
                int errorCode = Integer.valueOf(code);
                // 需要输入验证码
                if (100405 == errorCode) {
                    mGraphCode.refresh(pcvPhone.getPhoneNum(), "newPhone", voice);
                    mGraphCode.setTitle(getContext().getString(R.string.valid_message_to_send_graph));
                    mGraphCode.setTitleColor(getColor(R.color.black_222));
                    CommonUtils2.setSoftInputVisibleDelayed(getContext(), mGraphCode.getCodeInput(), true);
                    return;
                }
                // This branch only turns the captcha title red with the server message and does
                // not return, so the same message also appears as the toast below.
                if (100403 == errorCode) {
                    mGraphCode.setTitle(message);
                    mGraphCode.setTitleColor(getColor(R.color.red_2));
                } else if (100404 == errorCode || 100402 == errorCode) {
                    // 需要输入验证码
                    mGraphCode.refresh(pcvPhone.getPhoneNum(), "newPhone", voice);
                    // For the other two codes a new captcha is loaded, the message is shown in
                    // red, and the method returns, skipping the toast.
                    mGraphCode.setTitle(message);
                    mGraphCode.setTitleColor(getColor(R.color.red_2));
                    CommonUtils2.setSoftInputVisibleDelayed(getContext(), mGraphCode.getCodeInput(), true);
                    return;
                }
                // Codes outside the branches above end here with a plain toast.
                showAlertToast(message);
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        mActionBar.setBackListener(this);
        pcvPhone.phoneEditText.setHint("请输入新的手机号码");
        pcvPhone.phoneEditText.requestFocus();
        pcvPhone.setType(4);
        // Voice availability and the countdown are restored from the shared change-phone record;
        // unlike the call after a successful send, this one passes false.
        pcvPhone.setCanUseVoiceValidCode(VerifyCodeManager.getInstance().getChangePhoneRecord().voice);
        pcvPhone.btnGetCode.startCountdown(VerifyCodeManager.getInstance().getChangePhoneRecord(), false);

        //验证码回调
        pcvPhone.setOnCodeListener(new ToggleListener() {
            @Override
            public void onToggle(boolean voice) {
                String phone = pcvPhone.getPhoneNum();
                // An invalid number stops the request with a toast and leaves the keyboard open.
                if (!StringUtil.isPhone(phone)) {
                    showAlertToast("手机号码格式不正确");
                    return;
                }
                // The first request carries an empty captcha; the error codes handled in
                // getValidCode may then open the captcha dialog.
                getValidCode(phone, "", voice);
                CommonUtils2.setSoftInputVisible(getContext(), pcvPhone.phoneEditText, false);
            }
        });

        //提交修改事件回调
        pcvPhone.setOnSubmitListener(new ResetListener() {
            @Override
            public void onReset() {
                doChangePhone(pcvPhone.getPhoneNum(), pcvPhone.getCode());
            }
        });

        // Its confirm handler re-sends the code request with whatever the user typed into the
        // captcha.
        mGraphCode = new GraphCode(getContext());
        mGraphCode.setOnConfirmListener(new GraphCode.OnGraphCodeConfirmListener() {
            @Override
            public void onConfirm() {
                String inputCode = mGraphCode.getCodeInput().getText().toString().trim();
                // An empty captcha shows a prompt and sends nothing.
                if (StringUtil.isEmpty(inputCode)) {
                    showAlertToast(getContext().getString(R.string.dialog_input_graph_code));
                    return;
                }
                // The channel comes from the dialog's isVoice, not from the flag of the request
                // that failed.
                getValidCode(pcvPhone.getPhoneNum(), mGraphCode.getCodeInput().getText().toString().trim(), mGraphCode.isVoice());
            }
        });
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        // The keyboard is shown on the phone field, after a delay, each time this page is about to
        // come forward.
        CommonUtils2.setSoftInputVisibleDelayed(getContext(), pcvPhone.phoneEditText, true);
    }
}
