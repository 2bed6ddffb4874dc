/*
 * Sets or resets a password through a phone code, choosing the mode by comparing mTitle with three
 * string resources. The set-login-password mode uses the "setPassword" scene, the set-password URL
 * and the set-password countdown record. The other two modes both use the "password" scene, the
 * reset URL and the forgot-password record. A code is requested through getValidCode, which
 * updates the scene's record and countdown on success and refreshes a GraphCode dialog on some
 * error codes. Submitting checks the password rule, hashes it and posts phone, hash, code and
 * client id. On success it saves the login account and password and goes back.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.business.listener.ResetListener;
import com.wm.priberix.business.listener.ToggleListener;
import com.wm.priberix.business.code.CodeRecord;
import com.wm.priberix.business.code.VerifyCodeManager;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.BusinessTokenDto;
import com.wm.priberix.business.http.param.GetCodeParams;
import com.wm.priberix.business.http.param.RegistParams;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.PasswordUtils;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.views.common.PwdChangeView;
import com.wm.priberix.views.dialog.GraphCode;

public class ForgetPasswordPage extends BasePage {
    private static final String TAG = "ForgetPasswordPage";
    private boolean isFirstCode = true;
    private PwdChangeView pcv;
    private GraphCode mGraphCode;
    private CustomActionBar mActionBar;
    /**
     * Compared with string resources to pick the mode; a title matching none skips the title,
     * phone and countdown setup, though the listeners still use the "password" scene and reset
     * URL.
     */
    private String mTitle;

    public ForgetPasswordPage(Context context) {
        super(context);
    }

    /**
     * type is final so the callbacks can switch on it; the callers shown pass only "password" or
     * "setPassword".
     */
    private void getValidCode(String mPhone, final String type, String partValid, boolean isVoice) {
        ApiParam param = new GetCodeParams(mPhone, type, partValid, isVoice);
        RequestManager.getInstance().post(BusinessApi.ValidCode.url, param.toJsonString(), BusinessTokenDto.class, new RequestListener<BusinessTokenDto>() {
            @Override
            public void onSuccess(BusinessTokenDto model) {
                dismissLoadingDialog();
                if (mGraphCode != null) {
                    mGraphCode.dismiss();
                }
                CodeRecord record;
                // Only these two scene names are handled; for any other type, success just
                // dismisses the loading dialog and the picture dialog.
                switch (type) {
                    case "password":
                        record = VerifyCodeManager.getInstance().getForgotPwdRecord();
                        // Each record is the one held by VerifyCodeManager and is changed in
                        // place, so onPageInit restores the same countdown and voice flag on a
                        // later visit.
                        record.phone = pcv.getPhoneNumFormat();
                        record.voice = model.voiceCodeCanUse;
                        pcv.btnGetCode.startCountdown(record, true);
                        if (!isVoice) {
                            pcv.btnGetCode.startCountdown(record, true);
                        }
                        VerifyCodeManager.saveSendRecord(record.type, isVoice);
                        pcv.setCanUseVoiceValidCode(model.voiceCodeCanUse);
                        // Only the "password" scene hides the keyboard here.
                        CommonUtils2.setSoftInputVisible(getContext(),pcv.phoneEditText,false);
                        break;
                    case "setPassword":
                        record = VerifyCodeManager.getInstance().getSetPwdRecord();
                        record.phone = pcv.getPhoneNumFormat();
                        record.voice = model.voiceCodeCanUse;
                        // As in the other scene, a voice request does not start the countdown.
                        if (!isVoice) {
                            pcv.btnGetCode.startCountdown(record, true);
                        }
                        VerifyCodeManager.saveSendRecord(record.type, isVoice);
                        pcv.setCanUseVoiceValidCode(model.voiceCodeCanUse);
                        break;
                }

            }

            @Override
            public void onError(String errCode, String errMsg) {
                // The error code is parsed to an int before any branch, and before the loading
                // dialog is dismissed.
                int iCode = Integer.valueOf(errCode);
                dismissLoadingDialog();
                if (mGraphCode != null) {
                    mGraphCode.getCodeInput().setText("");
                }
                if (100405 == iCode) {// 需要图形验证码
                    // The phone is re-read from the editable field, so the refreshed picture
                    // matches what is typed now rather than the number used for the first request.
                    String phone = pcv.getPhoneNum();
                    mGraphCode.refresh(phone, type, isVoice);
                    mGraphCode.setTitle(getContext().getString(R.string.graph_code_rule));
                    mGraphCode.setTitleColor(getColor(R.color.black_222));
                    CommonUtils2.setSoftInputVisibleDelayed(getContext(),
                            mGraphCode.getCodeInput(), true);
                } else if (100403 == iCode) {
                    // This code shows the server message in red but keeps the current picture.
                    mGraphCode.setTitle(errMsg);
                    mGraphCode.setTitleColor(getColor(R.color.red_2));
                } else if (100404 == iCode || 100402 == iCode) {
                    String phone = pcv.getPhoneNum();
                    mGraphCode.refresh(phone, type, isVoice);
                    mGraphCode.setTitle(errMsg);
                    mGraphCode.setTitleColor(getColor(R.color.red_2));
                    CommonUtils2.setSoftInputVisibleDelayed(getContext(),
                            mGraphCode.getCodeInput(), true);
                } else {
                    // Any other code is only shown as a toast.
                    showAlertToast(errMsg);
                }
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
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
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });
        pcv.setType(2);

        // Starts from the saved login account and switches to the user-info phone only when user
        // info exists and its phone is non-empty.
        String phoneNum = UserManager.getInstance().getLoginAccount();
        if (UserManager.getInstance() != null && UserManager.getInstance().getUserInfo() != null) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().phone)) {
                phoneNum = UserManager.getInstance().getUserInfo().phone;
            }
        }
        // The pay-password mode shares the forgot-password record and the reset hint with the
        // forgot-password mode; only the set-login-password mode uses the set-password record.
        if (getContext().getString(R.string.set_login_password).equals(mTitle)) {
            mActionBar.setTitle(mTitle);
            pcv.phoneEditText.setText(phoneNum);
            pcv.setCanUseVoiceValidCode(VerifyCodeManager.getInstance().getSetPwdRecord().voice);
            pcv.btnGetCode.startCountdown(VerifyCodeManager.getInstance().getSetPwdRecord(), false);
            pcv.pwdEditText.setHint(getContext().getString(R.string.set_login_password));
        } else if (getContext().getString(R.string.forget_password_default).equals(mTitle)) {
            mActionBar.setTitle(mTitle);
            pcv.phoneEditText.setText(phoneNum);
            pcv.setCanUseVoiceValidCode(VerifyCodeManager.getInstance().getForgotPwdRecord().voice);
            pcv.btnGetCode.startCountdown(VerifyCodeManager.getInstance().getForgotPwdRecord(), false);
            pcv.pwdEditText.setHint(getContext().getString(R.string.reset_login_password));
        } else if (getContext().getString(R.string.title_reset_pay_pwd).equals(mTitle)) {
            mActionBar.setTitle(getContext().getString(R.string.title_reset_pay_pwd));
            pcv.phoneEditText.setText(phoneNum);
            pcv.setCanUseVoiceValidCode(VerifyCodeManager.getInstance().getForgotPwdRecord().voice);
            pcv.btnGetCode.startCountdown(VerifyCodeManager.getInstance().getForgotPwdRecord(), false);
            pcv.pwdEditText.setHint(getContext().getString(R.string.reset_login_password));
        }

        // Only the set-login-password title requests the "setPassword" scene; every other title,
        // including the pay-password one, requests "password".
        pcv.setOnCodeListener(new ToggleListener() {
            @Override
            public void onToggle(boolean isVoice) {
                if (getContext().getString(R.string.set_login_password).equals(
                        mTitle)) {
                    getValidCode(pcv.getPhoneNum(),
                            "setPassword", "", isVoice);
                } else {
                    getValidCode(pcv.getPhoneNum(),
                            "password", "", isVoice);
                }
            }
        });

        pcv.setOnSubmitListener(new ResetListener() {
            @Override
            public void onReset() {
                // The URL is chosen by the same title test as the scene, so a set-password code
                // always goes to the set-password endpoint.
                String url = getContext().getString(R.string.set_login_password)
                        .equals(mTitle) ? BusinessApi.Password.setPasswordUrl
                        : BusinessApi.Password.passwordUrl;
                final String phone = pcv.getPhoneNum();
                final String pwd = pcv.getPwd();
                // The password rule is checked before any network call, and a failure shows the
                // rule message.
                if (!PasswordUtils.isPasswordValid(pwd)) {
                    showAlertToast(PasswordUtils
                            .getPasswordRuleMessage(getContext()));
                    return;
                }
                String code = pcv.getCode();
                // Only the hash is sent; the plain pwd stays in the closure and is stored locally
                // after success.
                String hashedPwd = UserGate.hashString(pwd);
                ApiParam param = new RegistParams(phone, hashedPwd,
                        code,GAStorageHelper.getClientId());
                RequestManager.getInstance().post(url, param.toJsonString(),
                        BasePo.class, new RequestListener<BasePo>() {
                            @Override
                            public void onSuccess(BasePo model) {
                                dismissLoadingDialog();
                                if (getContext().getString(
                                        R.string.set_login_password).equals(
                                        mTitle)) {
                                    showSuccessToast(getContext().getString(
                                            R.string.set_password_success));
                                } else {
                                    showSuccessToast(getContext().getString(
                                            R.string.reset_password_success));
                                }

                                // Records the phone as the login account and the new password
                                // through UserManager before the page closes.
                                UserManager.getInstance().saveLoginAccount(phone, 1);
                                UserManager.getInstance().setLoginPassword(pwd);

                                backward();
                            }

                            @Override
                            public void onError(String errCode, String errMsg) {
                                dismissLoadingDialog();
                                showAlertToast(errMsg);
                            }

                            @Override
                            public void onLoading() {
                                showLoadingDialog();
                            }
                        });

            }
        });

        pcv.btnSubmit.setText(getString(R.string.f_ok));

        // 初始化图形验证码
        mGraphCode = new GraphCode(getContext());
        // Mirrors the code listener: a blank picture code stops with a toast, and otherwise the
        // same title test picks the scene, sending the trimmed picture code and the dialog's voice
        // choice.
        mGraphCode.setOnConfirmListener(new GraphCode.OnGraphCodeConfirmListener() {
            @Override
            public void onConfirm() {
                if (StringUtil.isEmpty(mGraphCode.getCodeInput().getText().toString().trim())) {
                    showAlertToast(getContext().getString(
                            R.string.pls_input_graph_code));
                    return;
                } else {
                    if (getContext().getString(R.string.set_login_password).equals(
                            mTitle)) {
                        getValidCode(pcv.getPhoneNum(),
                                "setPassword", mGraphCode.getCodeInput().getText().toString().trim(), mGraphCode.isVoice());
                    } else {
                        getValidCode(pcv.getPhoneNum(),
                                "password", mGraphCode.getCodeInput().getText().toString().trim(), mGraphCode.isVoice());
                    }
                }
            }
        });
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        CommonUtils2.setSoftInputVisible(getContext(), pcv.phoneEditText, false);
    }
}
