/*
 * Binds a phone number to the account after a third-party login, using an SMS or voice
 * verification code. onPageInit restores the last send record from VerifyCodeManager, wires the
 * code and submit buttons, and creates the graph-code dialog. getValidCode opens that dialog when
 * the server answers with certain error codes. bindPhone posts the phone, code and profile data
 * and hands the returned user to UserManager. The page registers itself as a UserLoginListener in
 * onPageInit and unregisters in onPageDestroy; in between, onUserLogin is what leaves the page.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.listener.ResetListener;
import com.wm.priberix.business.listener.ToggleListener;
import com.wm.priberix.business.code.CodeRecord;
import com.wm.priberix.business.code.VerifyCodeManager;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.BusinessTokenDto;
import com.wm.priberix.business.dto.WechatUserInfo;
import com.wm.priberix.business.http.param.BindPhoneParams;
import com.wm.priberix.business.http.param.GetCodeParams;
import com.wm.priberix.business.device.PageNavigator;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserLoginListener;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.user.UserPo;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.views.common.PwdChangeView;
import com.wm.priberix.views.dialog.GraphCode;

import java.net.URLDecoder;

public class BindPhonePage extends BasePage implements UserLoginListener {
    private CustomActionBar mActionBar;

    private String successUrl;

    private PwdChangeView pcv;
    private GraphCode mGraphCode;

    private boolean isFirstCode = true;

    public BindPhonePage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public boolean onEnableBackPressed() {
        getNavigator().backward();
        return false;
    }

    @Override
    public void onPageDestroy() {
        UserManager.getInstance().unregisterUserListener(this);
    }

    @Override
    public void onPageInit() {
        UserManager.getInstance().registerUserListener(BindPhonePage.this);
        // The countdown resumes from the stored record with false; getValidCode passes true
        // instead after a new code is sent.
        pcv.phoneEditText.setText(VerifyCodeManager.getInstance().getBindPhoneRecord().phone);
        pcv.setCanUseVoiceValidCode(VerifyCodeManager.getInstance().getBindPhoneRecord().voice);
        pcv.btnGetCode.startCountdown(VerifyCodeManager.getInstance().getBindPhoneRecord(), false);
        pcv.setType(3);
        pcv.setOnCodeListener(new ToggleListener() {
            @Override
            public void onToggle(boolean resendFlag) {
                // Hides the keyboard and requests a code without a graph code; the listener's flag
                // becomes the resend argument.
                CommonUtils2.setSoftInputVisible(getContext(), pcv.codeEditText, false);
                getValidCode(pcv.getPhoneNum(), getCodeType(), "", resendFlag);
            }
        });
        pcv.setOnSubmitListener(new ResetListener() {
            @Override
            public void onReset() {
                bindPhone();
            }
        });

        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });

        mGraphCode = new GraphCode(getContext());
        mGraphCode.setOnConfirmListener(new GraphCode.OnGraphCodeConfirmListener() {
            @Override
            public void onConfirm() {
                // An empty graph-code entry only shows a tip. Otherwise the code request is
                // repeated with the typed text and with the dialog's isVoice() as the fourth
                // argument.
                if (StringUtil.isEmpty(mGraphCode.getCodeInput().getText().toString().trim())) {
                    showAlertToast(getContext().getString(R.string.graph_code_tip));
                    return;
                }
                getValidCode(pcv.getPhoneNum(), getCodeType(), mGraphCode.getCodeInput().getText().toString().trim(), mGraphCode.isVoice());
            }
        });
    }

    @NonNull
    private String getCodeType() {
        return UserManager.getInstance().getLoginType() == 6 ? "bindAlipay" : "bindWechat";
    }

    private void bindPhone() {
        final String phone = pcv.getPhoneNum();
        String code = pcv.getCode();
        BindPhoneParams params = new BindPhoneParams();
        params.phone = phone;
        params.authCode = code;

        boolean isWechatLogin = UserManager.getInstance().isWechatLogin();
        // When isWechatLogin is true, the profile comes from UserInfoPo, including its alipay user
        // id and auth code. Otherwise the request carries the application's client id and the
        // WechatUserInfo fields. A null profile leaves those fields unset, so only phone and code
        // go with them.
        if (isWechatLogin) {
            UserInfoPo userInfoPo = UserManager.getInstance().getUserInfo();
            if (userInfoPo != null) {
                params.sex = userInfoPo.gender;
                params.nickName = userInfoPo.nickname;
                params.headImgUrl = userInfoPo.iconImage;
                params.alipayUserId = userInfoPo.getAlipayUserId(baseActivity);
                params.alipayAuthCode = userInfoPo.getAlipayAuthCode(baseActivity);
            }
        } else {
            params.cid = PriberixApplication.getPriberixApplication().getClientid();
            WechatUserInfo wechatUserInfo = UserManager.getInstance().getWechatUserInfo();
            if (wechatUserInfo != null) {
                params.sex = wechatUserInfo.sex;
                params.nickName = wechatUserInfo.nickname;
                params.headImgUrl = wechatUserInfo.headimgurl;
                params.openId = wechatUserInfo.openid;
                params.unionId = wechatUserInfo.unionid;
            }
        }

        RequestManager.getInstance().post(BusinessApi.Login.bindTelUrl, params.toJsonString(), UserPo.class, new RequestListener<UserPo>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(UserPo userPo) {
                dismissLoadingDialog();
                // The login type becomes 5 or 4 by the same isWechatLogin test, and the account is
                // then saved under the phone. Both openLink calls report the outcome: 0000 on
                // success and the server code on failure.
                UserManager.getInstance().setLoginType(UserManager.getInstance().isWechatLogin() ? 5 : 4);
                UserManager.getInstance().onLoginSuccess(userPo.webUser);

                UserManager.getInstance().saveLoginAccount(phone, 2);

                PageNavigator.openLink(getContext(), UserManager.getInstance().isWechatLogin() ?
                        "4" : "3", "0000", phone);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                showAlertToast(errorMsg);
                PageNavigator.openLink(getContext(), UserManager.getInstance().isWechatLogin() ?
                        "4" : "3", String.valueOf(errorCode), phone);
            }
        });
    }

    /**
     * Asks the server to send a verification code. On success the graph dialog closes and the
     * record keeps the formatted phone and voice flag for the next visit. The countdown starts
     * only when resend is false, and the send is then saved with its resend flag.
     */
    private void getValidCode(final String phoneNum, final String typeForCodeChild, final String codeInput, final boolean resend) {
        ApiParam apiParam = new GetCodeParams(phoneNum, typeForCodeChild, codeInput, resend);
        RequestManager.getInstance().post(BusinessApi.ValidCode.url, apiParam.toJsonString(), BusinessTokenDto.class, new RequestListener<BusinessTokenDto>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(BusinessTokenDto businessTokenDto) {
                dismissLoadingDialog();
                if (mGraphCode != null) {
                    mGraphCode.dismiss();
                }

                CodeRecord record = VerifyCodeManager.getInstance().getBindPhoneRecord();
                record.phone = pcv.getPhoneNumFormat();
                record.voice = businessTokenDto.voiceCodeCanUse;
                if (!resend) {
                    pcv.btnGetCode.startCountdown(record, true);
                }

                VerifyCodeManager.saveSendRecord(record.type, resend);

                pcv.setCanUseVoiceValidCode(businessTokenDto.voiceCodeCanUse);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                // The graph entry is cleared on every failure. Code 100405 reloads the image with
                // the standard tip in dark text. 100403 shows the message in red and as a toast,
                // without a new image. 100404 and 100402 reload the image with the message in red.
                // Both image reloads reopen the keyboard on the entry, and any other code only
                // shows a toast.
                if (mGraphCode != null) {
                    mGraphCode.getCodeInput().setText("");
                }
                if (100405 == Integer.valueOf(errorCode)) {
                    mGraphCode.refresh(pcv.getPhoneNum(), typeForCodeChild, resend);
                    mGraphCode.setTitle(getContext().getString(R.string.graph_code_tip1));
                    mGraphCode.setTitleColor(getColor(R.color.black_222));
                    CommonUtils2.setSoftInputVisibleDelayed(getContext(), mGraphCode.getCodeInput(), true);
                } else if (100403 == Integer.valueOf(errorCode)) {
                    mGraphCode.setTitle(errorMsg);
                    mGraphCode.setTitleColor(getColor(R.color.red_2));
                    showAlertToast(errorMsg);
                } else if (100404 == Integer.valueOf(errorCode) || 100402 == Integer.valueOf(errorCode)) {
                    mGraphCode.refresh(pcv.getPhoneNum(), typeForCodeChild, resend);
                    mGraphCode.setTitle(errorMsg);
                    mGraphCode.setTitleColor(getColor(R.color.red_2));
                    CommonUtils2.setSoftInputVisibleDelayed(getContext(), mGraphCode.getCodeInput(), true);
                } else {
                    showAlertToast(errorMsg);
                }
            }
        });
    }

    @Override
    public void onUserLogin(UserInfoPo bean) {
        // An empty successUrl returns to the previous page with isSuccess=true; otherwise the
        // URL-decoded successUrl replaces this page.
        if (TextUtils.isEmpty(successUrl)) {
            super.backward("isSuccess=true");
        } else {
            GANavigator.getInstance().replace(URLDecoder.decode(successUrl), null, null);
        }
    }

    @Override
    public void onUserLoginInProgress() {

    }

    @Override
    public void onUserLogout() {

    }

    @Override
    public void onUserLoginFailed(int reasonCode, String reason) {

    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        // The keyboard is hidden whenever the page goes out of view.
        CommonUtils2.setSoftInputVisible(getContext(), pcv.phoneEditText, false);
    }


}
