/*
 * Confirms, by an SMS or voice code, that the user can receive messages on the phone stored in
 * their user info, then forwards to the new-phone page. onPageInit reads that phone, shows it
 * masked, restores the voice option and countdown from the shared old-phone CodeRecord in
 * VerifyCodeManager, and wires the view's code and submit listeners. A code request goes through
 * getValidCode: on success it updates that shared record and starts the countdown, and on some
 * error codes it refreshes a GraphCode dialog whose confirm calls getValidCode again with the
 * typed picture code. Submitting calls doVerifyCode, and initTipView builds the caution text,
 * making one highlighted part of it a clickable link.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.business.listener.ResetListener;
import com.wm.priberix.business.listener.ToggleListener;
import com.wm.priberix.business.code.CodeRecord;
import com.wm.priberix.business.code.VerifyCodeManager;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.BusinessTokenDto;
import com.wm.priberix.business.http.param.GetCodeParams;
import com.wm.priberix.business.http.param.VerifyCodeParams;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.views.common.PwdChangeView;
import com.wm.priberix.views.dialog.GraphCode;

public class DMVerifyOldPhonePage extends BasePage implements CustomActionBar.BackListener {
    private static final String TAG = DMVerifyOldPhonePage.class.getSimpleName();
    private CustomActionBar mActionBar;
    private PwdChangeView pcvPhone;
    private TextView mTips;
    private LinearLayout mTipsLayout;
    private GraphCode mGraphCode;
    /**
     * The unmasked phone; every request uses it, while the edit text only ever shows the masked
     * form from hidePhone.
     */
    private String mPhone;

    public DMVerifyOldPhonePage(Context context) {
        super(context);
    }

    /**
     * Posts the phone, the "oldPhone" scene and the typed code to ValidateSmsCode. The code is
     * sent as typed, with no local length or empty check. On success the server's result text is
     * shown as a toast before forwarding.
     */
    private void doVerifyCode(String validCode) {
        ApiParam param = new VerifyCodeParams(mPhone, "oldPhone", validCode);
        RequestManager.getInstance().post(BusinessApi.ValidateSmsCode.url, param.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo basePo) {
                dismissLoadingDialog();
                showSuccessToast(basePo.result, Toast.LENGTH_SHORT);
                getNavigator().forward("app://DMChangeNewPhonePage");
            }

            @Override
            public void onError(String errCode, String errMsg) {
                dismissLoadingDialog();
                showAlertToast(errMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    /**
     * The mPhone parameter shadows the field, so onError uses DMVerifyOldPhonePage.this.mPhone for
     * the refresh. partValid is "" for a plain request and the trimmed picture code when called
     * from the GraphCode confirm.
     */
    private void getValidCode(String mPhone, String partValid, boolean voice) {

        ApiParam param = new GetCodeParams(mPhone, "oldPhone", partValid, voice);
        RequestManager.getInstance().post(BusinessApi.ValidCode.url, param.toJsonString(), BusinessTokenDto.class, new RequestListener<BusinessTokenDto>() {
            @Override
            public void onSuccess(BusinessTokenDto model) {
                dismissLoadingDialog();
                if (mGraphCode != null) {
                    mGraphCode.dismiss();
                }
                // The record is the one held by VerifyCodeManager and is changed in place, so a
                // later onPageInit reads the phone and voice flag written here.
                CodeRecord record = VerifyCodeManager.getInstance().getVerifyOldPhoneRecord();
                record.phone = pcvPhone.getPhoneNumFormat();
                record.voice = model.voiceCodeCanUse;
                // Only an SMS request starts the countdown; a voice request leaves the button as
                // it is.
                if (!voice) {
                    pcvPhone.btnGetCode.startCountdown(record, true);
                }

                VerifyCodeManager.saveSendRecord(record.type, voice);
                // Whether a voice code may be offered is refreshed from each successful response.
                pcvPhone.setCanUseVoiceValidCode(model.voiceCodeCanUse);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                dismissLoadingDialog();
                if (mGraphCode != null) {
                    // Clears the previous picture code so the next confirm cannot resend a
                    // rejected entry.
                    mGraphCode.getCodeInput().setText("");
                }
                int iCode = Integer.valueOf(errCode);
                // On this code the picture is refreshed for the same phone, scene and voice
                // choice, the title shows the rule text in the neutral colour, and the keyboard is
                // raised after a delay.
                if (100405 == iCode) {
                    mGraphCode.refresh(DMVerifyOldPhonePage.this.mPhone, "oldPhone", voice);
                    mGraphCode.setTitle(getContext().getString(R.string.graph_code_rule));
                    mGraphCode.setTitleColor(getColor(R.color.black_222));
                    CommonUtils2.setSoftInputVisibleDelayed(getContext(),
                            mGraphCode.getCodeInput(), true);
                } else if (100403 == iCode) {
                    // This code shows the server message in red but keeps the current picture.
                    mGraphCode.setTitle(errMsg);
                    mGraphCode.setTitleColor(getColor(R.color.red_2));
                } else if (100404 == iCode || 100402 == iCode) {
                    mGraphCode.refresh(DMVerifyOldPhonePage.this.mPhone, "oldPhone", voice);
                    mGraphCode.setTitle(errMsg);
                    mGraphCode.setTitleColor(getColor(R.color.red_2));
                    CommonUtils2.setSoftInputVisibleDelayed(getContext(),
                            mGraphCode.getCodeInput(), true);
                } else {
                    // Any code not matched above is shown only as a toast.
                    showAlertToast(errMsg);
                }
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    private void initTipView() {
        String caution_tips = "";
        String highlight_tips = "";
        final String action;
        // With no remote config, bundled strings and a fixed action are used; otherwise all three
        // values come from AppConfigManager.
        if (AppConfigManager.getInstance().isConfigEmpty()) {
            caution_tips = getContext().getString(R.string.phone_modify_tips);
            highlight_tips = getContext().getString(R.string.custom_service);
            action = "app://Native?type=13&action=0";
        } else {
            caution_tips = AppConfigManager.getInstance().getModifyPhoneTips();
            highlight_tips = AppConfigManager.getInstance().getModifyPhoneCsTips();
            action = AppConfigManager.getInstance().getModifyPhoneCsAction();
        }

        // Empty caution text hides the whole tips layout, and nothing else is set up.
        if (StringUtil.isEmpty(caution_tips)) {
            mTipsLayout.setVisibility(View.GONE);
            return;
        }

        // The highlight is styled only when it is non-empty and occurs inside the caution text;
        // otherwise the caution text is shown plain.
        if (StringUtil.isEmpty(highlight_tips) || !caution_tips.contains(highlight_tips)) {
            mTips.setText(caution_tips);
            return;
        }

        // Only the first occurrence is linked. Example: caution "Contact customer service now"
        // with highlight "customer service" gives start 8, length 16, so the span covers [8, 24).
        int start = caution_tips.indexOf(highlight_tips);
        int length = highlight_tips.length();

        SpannableString spanString = new SpannableString(caution_tips);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DMLog.d(TAG, "Action hotline........");
                // With an empty action, a tap only writes the log line.
                if (!StringUtil.isEmpty(action)) {
                    getNavigator().forward(action);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#e96113"));
                // Alpha 00 makes the span's background transparent, so only the text colour
                // changes.
                ds.bgColor = Color.parseColor("#00ffffff");
                ds.setUnderlineText(false);
            }
        }, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTips.setText(spanString);
        // A transparent highlight hides the tap highlight, and LinkMovementMethod is needed for
        // the ClickableSpan to receive taps at all.
        mTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTips.setMovementMethod(LinkMovementMethod.getInstance());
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

        mPhone = UserManager.getInstance().getUserInfo().phone;
        pcvPhone.phoneEditText.setText(StringUtil.hidePhone(mPhone));
        pcvPhone.setType(5);
        pcvPhone.setCanUseVoiceValidCode(VerifyCodeManager.getInstance().getVerifyOldPhoneRecord().voice);
        // Restores the countdown from the shared record, passing false here where the success path
        // passes true.
        pcvPhone.btnGetCode.startCountdown(VerifyCodeManager.getInstance().getVerifyOldPhoneRecord(), false);
        pcvPhone.setOnCodeListener(new ToggleListener() {
            @Override
            public void onToggle(boolean voice) {
                // Checks the stored phone, not the edit text, which only holds the masked number.
                if (!StringUtil.isPhone(mPhone)) {
                    showAlertToast("手机号码格式不正确");
                } else {
                    getValidCode(mPhone, "", voice);
                    CommonUtils2.setSoftInputVisible(getContext(), pcvPhone.phoneEditText, false);
                }
            }
        });

        pcvPhone.setOnSubmitListener(new ResetListener() {
            @Override
            public void onReset() {
                String partValid = pcvPhone.getCode();
                doVerifyCode(partValid);

            }
        });

        // 初始化图形验证码
        mGraphCode = new GraphCode(getContext());
        // A blank or whitespace-only picture code stops with a toast; otherwise the trimmed code
        // and the dialog's voice choice are sent through getValidCode.
        mGraphCode.setOnConfirmListener(new GraphCode.OnGraphCodeConfirmListener() {
            @Override
            public void onConfirm() {
                if (StringUtil.isEmpty(mGraphCode.getCodeInput().getText().toString().trim())) {
                    showAlertToast(getContext().getString(
                            R.string.pls_input_graph_code));
                    return;
                } else {
                    getValidCode(mPhone, mGraphCode.getCodeInput().getText().toString().trim(),
                            mGraphCode.isVoice());
                }
            }
        });

        // Runs last; it may leave the tips layout hidden.
        initTipView();
    }
}
