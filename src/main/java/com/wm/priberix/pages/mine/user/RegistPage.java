/*
 * A deprecated page that registers a new account from a phone number, SMS code and password, and
 * falls back to SMS login or password setup when the code request returns certain error codes.
 * Code requests go through getValidCode, whose errors can open the GraphCode image-code dialog or
 * the SetPasswordDialog. The int field codeType records which request kind (register, login or
 * setPassword) the image-code confirmation must repeat. A successful register response sets
 * successType before handing the user to UserManager. The page listens for login results only
 * while shown and finishes in onUserLogin, then leaves through registerSuccessBack.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.module.event.GatewayActionEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.listener.ResetListener;
import com.wm.priberix.business.listener.ToggleListener;
import com.wm.priberix.business.code.CodeRecord;
import com.wm.priberix.business.code.VerifyCodeManager;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.device.PageNavigator;
import com.wm.priberix.business.dto.BusinessTokenDto;
import com.wm.priberix.business.http.param.GetCodeParams;
import com.wm.priberix.business.http.param.RegistParams;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserLoginListener;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.user.UserPo;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.PasswordUtils;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.PwdChangeView;
import com.wm.priberix.views.dialog.GraphCode;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.Map;

/**
 * Implements UserLoginListener so that UserManager can report the outcome of both the
 * post-registration login and the SMS or password login started from SetPasswordDialog.
 */
@Deprecated
public class RegistPage extends BasePage implements UserLoginListener {

    private static final String TAG = RegistPage.class.getSimpleName();

    /**
     * Values for the codeType field, one per kind of verification code request: register, login
     * and setPassword.
     */
    private static final int REG_CODE = 1;
    private static final int LGN_CODE = 2;
    private static final int PWD_CODE = 3;
    /**
     * Compared only against successType, never against codeType, even though it shares the value 1
     * with REG_CODE.
     */
    private static final int REG_SUCCESS = 1;
    private CustomActionBar mActionBar;
    private PwdChangeView pwdChangeView;
    private TextView tvWelcome;
    private TextView btnLogin;
    private TextView tvUserProtocel;
    private ScrollView scrollview;
    /**
     * Stays 0 unless the register request in submit succeeds, and nothing here resets it.
     * onUserLogin treats 0 as a quick login.
     */
    private int successType = 0;
    /**
     * When this is empty, registerSuccessBack pops the flow. Otherwise it is URL-decoded and
     * opened through Main.
     */
    private String successUrl;
    /**
     * Only the exact string "true" makes btnLogin visible in onPageInit; null or any other value
     * leaves it as laid out.
     */
    private String showLoginButton;
    /**
     * Prize text from the register response. It is shown in a dialog after login when it is
     * non-empty.
     */
    private String registerPrize;
    /**
     * Token from the latest successful "login" code request. It is also copied into the legacy
     * code record that SMS login reads.
     */
    private String businessToken;
    private GraphCode mGraphCode;
    private SetPasswordDialog setPasswordDialog;
    /**
     * Set before each getValidCode call that starts a flow, so a later image-code challenge
     * repeats the same request kind.
     */
    private int codeType = REG_CODE;
    /**
     * The three focus flags together decide in isShowTitle whether any input field currently has
     * focus.
     */
    private boolean etPhoneCodeFocus;
    private boolean etPhoneNumFocus;
    private boolean etPhonePwdFocus;
    /**
     * Flips to true once, so the title animation runs only on the first focus.
     */
    private boolean isTitleShow = false;

    private void actionLogin() {
        navigator.forward("app://DMLoginPage?@animate=null");
    }

    public static void actionPageIn(GANavigator navigator) {
        actionPageIn(navigator, null, null);
    }

    public static void actionPageIn(GANavigator navigator, PageCallback callback) {
        actionPageIn(navigator, null, callback);
    }

    public static void actionPageIn(GANavigator navigator, Map<String, String> params, PageCallback callback) {
        String url = "app://" + RegistPage.class.getSimpleName();
        if (params != null) {
            url += "?" + UrlEncoder.encodeParams(params);
        }
        if (callback != null) {
            navigator.forward(url, callback);
        } else {
            navigator.forward(url);
        }
    }

    private boolean isFirstCodeRegist = true;

    public RegistPage(Context context) {
        super(context);
    }

    /**
     * Resends a code from SetPasswordDialog. isFirst receives registDialog's smsLogin flag, so
     * true asks for a "login" code and false for a "setPassword" code. codeType is set first so an
     * image-code retry matches.
     */
    private void againValidCode(String phoneNum, boolean isFirst, boolean canUseVoice) {
        if (isFirst) {
            codeType = LGN_CODE;
            getValidCode(phoneNum, "login", "", canUseVoice);
        } else {
            codeType = PWD_CODE;
            getValidCode(phoneNum, "setPassword", "", canUseVoice);
        }
    }

    /**
     * Navigates away only when the confirm button is pressed. A null or empty prize shows nothing
     * and does not navigate, so the caller handles that case itself, as onUserLogin does.
     */
    private void checkShowSendCouponDialog(String registerPrize) {
        if (registerPrize != null && registerPrize.length() > 0) {
            // Turns the two characters backslash and n into a real line break; for example "a\\nb"
            // in the source is shown on two lines.
            registerPrize = registerPrize.replace("\\n", "\n");
            final CommonDialog dialog = new CommonDialog(getContext());
            dialog.setContent(registerPrize);
            dialog.setRightButton(getContext().getString(R.string.common_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            registerSuccessBack();
                        }
                    });
            dialog.show();
        }
    }

    private void dumpFlowStack() {
        int i = 0;
        Page page;
        StringBuilder builder = new StringBuilder();
        builder.append("topflowStack:");
        while ((page = (Page) navigator.getTopFlowPage(i)) != null) {
            builder.append(page.getClass());
            builder.append("\n");
            i++;
        }
        DMLog.e(TAG, builder.toString());
    }

    /**
     * @param phoneNum 手机号
     * @param codeType 验证码请求类型：注册
     *                 "register" ;
     *                 登录
     *                 "login";
     *                 设置密码
     *                 "setPassword";
     * @param verifyCode 图形验证码值
     */
    private void getValidCode(final String phoneNum, final String codeType, String verifyCode,
                              final boolean canUseVoice) {

        // verifyCode is empty on the first attempt and carries the typed image code when the
        // request is repeated from GraphCode.
        ApiParam paramObj = new GetCodeParams(phoneNum, codeType, verifyCode, canUseVoice);

        RequestManager.getInstance().post(BusinessApi.ValidCode.url,
                paramObj.toJsonString(), BusinessTokenDto.class,
                new RequestListener<BusinessTokenDto>() {
                    @Override
                    public void onSuccess(BusinessTokenDto item) {
                        dismissLoadingDialog();
                        // Switches on the String parameter, which shadows the int field codeType.
                        // Each branch stores the phone and voice option in its own
                        // VerifyCodeManager record and starts that record's countdown.
                        switch (codeType) {
                            case "register":
                                CodeRecord codeUseLess =
                                        VerifyCodeManager.getInstance().getDeprecatedRecord();
                                codeUseLess.phone = pwdChangeView.getPhoneNumFormat();
                                codeUseLess.voice = item.voiceCodeCanUse;
                                pwdChangeView.btnGetCode.startCountdown(codeUseLess, true);
                                // Hides the keyboard once a register code has been sent.
                                CommonUtils2.setSoftInputVisible(getContext(), pwdChangeView.phoneEditText,
                                        false);
                                break;
                            case "login":
                                CodeRecord codeRecord = VerifyCodeManager.getInstance().getLegacyRecord();
                                codeRecord.phone = pwdChangeView.getPhoneNumFormat();
                                // Only the login branch keeps the token; loginBySms in
                                // registDialog reads it back from the legacy record.
                                businessToken = item.businessToken;
                                codeRecord.voice = item.voiceCodeCanUse;
                                codeRecord.token = businessToken;
                                setPasswordDialog.getSendCodeButton().startCountdown(codeRecord, true);
                                break;
                            case "setPassword":
                                CodeRecord setPwdRecord =
                                        VerifyCodeManager.getInstance().getSetPwdRecord();
                                setPwdRecord.phone = pwdChangeView.getPhoneNumFormat();
                                setPwdRecord.voice = item.voiceCodeCanUse;
                                setPasswordDialog.getSendCodeButton().startCountdown(setPwdRecord, true);
                                break;
                        }

                    }

                    @Override
                    public void onError(String errorCode, final String msg) {
                        // Clears any stale image code, then branches on the numeric code. 100405
                        // reopens the image dialog with the default black title. 100403, 100404
                        // and 100402 reopen it with the server message in red; 100403 does not
                        // raise the keyboard. 103004 and 113004 open SetPasswordDialog with
                        // smsLogin true or false. Any other code is shown as a toast.
                        dismissLoadingDialog();
                        if (mGraphCode != null) {
                            mGraphCode.getCodeInput().setText("");
                        }
                        int code = Integer.valueOf(errorCode);
                        if (100405 == code) {
                            mGraphCode.refresh(pwdChangeView.getPhoneNum(), codeType, canUseVoice);
                            mGraphCode.setTitle(getContext().getString(R.string.registpage_));
                            mGraphCode.setTitleColor(getColor(com.priberix.framework.R.color.black_222));
                            CommonUtils2.setSoftInputVisibleDelayed(getContext(),
                                    mGraphCode.getCodeInput(), true);
                        } else if (100403 == code) {
                            mGraphCode.refresh(pwdChangeView.getPhoneNum(), codeType, canUseVoice);
                            mGraphCode.setTitle(msg);
                            mGraphCode.setTitleColor(getColor(com.priberix.framework.R.color.red_2));
                        } else if (100404 == code || 100402 == code) {
                            mGraphCode.refresh(pwdChangeView.getPhoneNum(), codeType, canUseVoice);
                            mGraphCode.setTitle(msg);
                            mGraphCode.setTitleColor(getColor(com.priberix.framework.R.color.red_2));
                            CommonUtils2.setSoftInputVisibleDelayed(getContext(),
                                    mGraphCode.getCodeInput(), true);
                        } else if (103004 == code) {
                            CommonUtils2.setSoftInputVisible(getContext(), pwdChangeView.phoneEditText, true);
                            // The phoneNum argument, not the current field text, becomes the
                            // target of the follow-up login or password request.
                            registDialog(phoneNum, msg, true);
                        } else if (113004 == code) {
                            CommonUtils2.setSoftInputVisible(getContext(), pwdChangeView.phoneEditText, true);
                            registDialog(phoneNum, msg, false);
                        } else {
                            showAlertToast(msg);
                        }
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                });

    }

    /**
     * Called from each focus listener. Once any field gains focus, the action bar title animates
     * in and the welcome text is hidden. Losing focus never reverses this.
     */
    private void isShowTitle() {
        if (etPhoneCodeFocus || etPhoneNumFocus || etPhonePwdFocus) {
            if (!isTitleShow) {
                mActionBar.setTitleAmineIn("注册");
                tvWelcome.setVisibility(View.GONE);
                isTitleShow = !isTitleShow;
            }
        }

    }

    /**
     * Configures the shared SetPasswordDialog. With smsLogin true, the password field is hidden
     * and confirm logs in by SMS with the stored token. With false, confirm needs a valid password
     * and logs in with its hash plus the code. Listeners are replaced on every call, so the latest
     * flags apply.
     */
    private void registDialog(final String phoneNumFormat, String msg, final boolean smsLogin) {
        setPasswordDialog.setSentToText(phoneNumFormat);
        setPasswordDialog.showError(msg);
        setPasswordDialog.setPasswordHidden(smsLogin);
        setPasswordDialog.setTimeListener(new ToggleListener() {
            @Override
            public void onToggle(boolean canUseVoice) {
                againValidCode(phoneNumFormat, smsLogin, canUseVoice);
            }
        });
        setPasswordDialog.setOnConfirmListener(new SetPasswordDialog.OnPasswordConfirmListener() {
            @Override
            public void onConfirm(String pwd, String verificationCode) {
                if (smsLogin) {
                    UserManager.getInstance().loginBySms(phoneNumFormat, verificationCode,
                            VerifyCodeManager.getInstance().getLegacyRecord().token);
                } else {
                    // An invalid password is toasted and the dialog stays open with nothing sent.
                    if (!PasswordUtils.isPasswordValid(pwd)) {
                        showAlertToast(PasswordUtils.getPasswordRuleMessage(getContext()));
                        return;
                    }
                    // Only the UserGate hash of the password is passed on.
                    String md5Password = UserGate.hashString(pwd);
                    UserManager.getInstance().loginWithCredentials(phoneNumFormat, md5Password, 1, 1, verificationCode);
                }
            }
        });
        setPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the entered code on every dismissal so a reopened dialog starts empty.
                setPasswordDialog.getCodeEdit().setText("");
            }
        });
        setPasswordDialog.show();
    }

    /**
     * With no successUrl, the flow is popped and isSuccess=true is passed back. Otherwise the
     * decoded URL is forwarded through Main's goWithClearPush.
     */
    private void registerSuccessBack() {
        if (TextUtils.isEmpty(successUrl)) {
            getNavigator().popFlow("@animate=popbottom&isSuccess=true");
        } else {
            Main.getInstance().goWithClearPush("forward",
                    URLDecoder.decode(successUrl));
        }
    }

    /**
     * Validates before any request is made. The phone must have exactly 11 characters after spaces
     * are removed, so an 11-digit number typed in space-separated groups passes. The code must be
     * exactly 6 characters, and the password must satisfy PasswordUtils. The first failure is
     * shown as a toast and nothing is sent.
     */
    private void submit() {
        String code = pwdChangeView.codeEditText.getText().toString().trim();
        String phone = pwdChangeView.phoneEditText.getText().toString().trim().replace(" ", "");
        String secret = pwdChangeView.pwdEditText.getText().toString().trim();
        if (phone.length() != 11) {
            showAlertToast("输入的手机号必须为11位");
            return;
        } else if (code.length() != 6) {
            showAlertToast("请输入6位长度的验证码");
            return;
        } else if (!PasswordUtils.isPasswordValid(secret)) {
            showAlertToast(PasswordUtils.getPasswordRuleMessage(getContext()));
            return;
        }
        // The password is hashed before RegistParams is built; the application's client id is sent
        // with it.
        secret = UserGate.hashString(secret);

        ApiParam paramObj = new RegistParams(phone, secret, code, PriberixApplication
                .getPriberixApplication().getClientid());

        RequestManager.getInstance().post(BusinessApi.Register.url, paramObj.toJsonString(),
                UserPo.class, new RequestListener<UserPo>() {
                    @Override
                    public void onSuccess(UserPo item) {
                        dismissLoadingDialog();
                        // Sets successType and registerPrize before onLoginSuccess, so that
                        // onUserLogin takes the registration path when UserManager reports the
                        // login.
                        successType = REG_SUCCESS;
                        registerPrize = item.registerPrize;
                        UserManager.getInstance().onLoginSuccess(item.webUser);
                        // Both outcomes are reported through PageNavigator.openLink with the phone
                        // number. Success passes a fixed code and failure passes the server error
                        // code.
                        PageNavigator.openLink(getContext(), "2",
                                "0000", phone);
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        dismissLoadingDialog();
                        showAlertToast(msg);
                        PageNavigator.openLink(getContext(), "2",
                                String.valueOf(errorCode), phone);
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


    /**
     * EventBus delivers this on the main thread. Any event with a non-empty action closes an open
     * SetPasswordDialog.
     */
    public void onEventMainThread(GatewayActionEvent event) {
        if (!TextUtils.isEmpty(event.getAction())) {
            if (setPasswordDialog != null && setPasswordDialog.isShowing()) {
                setPasswordDialog.dismiss();
            }
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Pairs with the register call at the start of onPageInit.
        EventBus.getDefault().unregister(this);
        pwdChangeView.disableEditing();
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        // The login listener is active only between shown and hidden, so logins completed while
        // the page is covered do not reach onUserLogin.
        UserManager.getInstance().unregisterUserListener(this);
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        UserManager.getInstance().registerUserListener(this);
    }

    @Override
    public void onPageInit() {
        EventBus.getDefault().register(this);
        // Restores the phone, the voice option and the countdown from the register record in
        // VerifyCodeManager, the same record getValidCode fills after a register code is sent.
        pwdChangeView.phoneEditText.setText(
                VerifyCodeManager.getInstance().getDeprecatedRecord().phone);
        pwdChangeView.setCanUseVoiceValidCode(VerifyCodeManager.getInstance()
                .getDeprecatedRecord().voice);
        pwdChangeView.btnGetCode.startCountdown(
                VerifyCodeManager.getInstance().getDeprecatedRecord(), false);
        pwdChangeView.setIvPwdShow(true);
        // Created once here. getValidCode and registDialog depend on it, so neither may run before
        // onPageInit.
        setPasswordDialog = new SetPasswordDialog(getContext());
        pwdChangeView.setOnCodeListener(new ToggleListener() {
            @Override
            public void onToggle(boolean canUseVoice) {
                // The first code request from the form is always of the register kind.
                codeType = REG_CODE;
                getValidCode(pwdChangeView.getPhoneNum(), "register", "",
                        canUseVoice);
            }
        });
        pwdChangeView.setOnSubmitListener(new ResetListener() {
            @Override
            public void onReset() {
                submit();
            }
        });

        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                RegistPage.this.backward();
            }
        });
        pwdChangeView.btnSubmit.setText(getString(R.string.regist_next));
        pwdChangeView.codeEditText
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        etPhoneCodeFocus = hasFocus;
                        isShowTitle();
                    }
                });
        pwdChangeView.pwdEditText
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        etPhonePwdFocus = hasFocus;
                        isShowTitle();
                    }
                });
        pwdChangeView.phoneEditText
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        etPhoneNumFocus = hasFocus;
                        isShowTitle();
                    }
                });

        SpannableString spanTxt = new SpannableString(tvUserProtocel.getText());
        // Colors characters at indices 6 through 14 of the protocol text. The text must be at
        // least 15 characters long, or setSpan throws.
        spanTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#36383f")), 6, 15,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUserProtocel.setText(spanTxt);

        tvUserProtocel
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        if (showLoginButton != null && showLoginButton.equals("true")) {
            btnLogin.setVisibility(View.VISIBLE);
        }

        // Repeats the request kind held in codeType, passing the typed image code and the dialog's
        // voice choice. An empty entry is toasted and the dialog stays open.
        mGraphCode = new GraphCode(getContext());
        mGraphCode.setOnConfirmListener(new GraphCode.OnGraphCodeConfirmListener() {
            @Override
            public void onConfirm() {
                String code = mGraphCode.getCodeInput().getText().toString()
                        .trim();
                if (TextUtils.isEmpty(code)) {
                    showAlertToast(getContext().getString(R.string.common_please_input_image_validatecode));
                    return;
                }
                if (mGraphCode != null)
                    mGraphCode.dismiss();
                if (codeType == REG_CODE) {
                    getValidCode(pwdChangeView.getPhoneNum(), "register", code, mGraphCode.isVoice());
                } else if (codeType == LGN_CODE) {
                    getValidCode(pwdChangeView.getPhoneNum(), "login", code, mGraphCode.isVoice());
                } else if (codeType == PWD_CODE) {
                    getValidCode(pwdChangeView.getPhoneNum(), "setPassword", code, mGraphCode.isVoice());
                }
            }
        });
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        // Hides the keyboard before the page is covered.
        CommonUtils2.setSoftInputVisible(getContext(), pwdChangeView.phoneEditText, false);
    }

    @Override
    public void onPageWillBeShown() {
        super.onPageWillBeShown();
        // Returns the form to the top each time the page is about to show.
        scrollview.smoothScrollTo(0, 0);
    }

    /**
     * Dismisses the password dialog, then branches on successType. After a registration it logs
     * regist_success and saves the account with 1, then shows either the prize dialog or a welcome
     * toast. Otherwise it logs quick_login_success, saves the account with 2 and leaves at once.
     */
    @Override
    public void onUserLogin(UserInfoPo user) {
        dismissLoadingDialog();
        setPasswordDialog.dismiss();
        if (successType == REG_SUCCESS) {
            ThrdStatisticsAPI.onEvent(getContext(), "regist_success");
            UserManager.getInstance().saveLoginAccount(pwdChangeView.getPhoneNum(),
                    1);
            if (registerPrize != null && registerPrize.length() > 0) {
                checkShowSendCouponDialog(registerPrize);
            } else {
                showSuccessToast("欢迎您成为多点新用户");
                registerSuccessBack();
            }
        } else {
            ThrdStatisticsAPI.onEvent(getContext(), "quick_login_success");
            showSuccessToast(getContext().getString(R.string.login_succ));
            UserManager.getInstance().saveLoginAccount(pwdChangeView.getPhoneNum(),
                    2);
            registerSuccessBack();
        }
    }

    @Override
    public void onUserLoginFailed(int errorCode, String errorMsg) {
        dismissLoadingDialog();
        showAlertToast(errorMsg);
    }

    @Override
    public void onUserLoginInProgress() {
        showLoadingDialog();
    }

    @Override
    public void onUserLogout() {

    }

}
