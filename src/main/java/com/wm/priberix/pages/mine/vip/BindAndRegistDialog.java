/*
 * A dialog that verifies a phone by SMS code and then binds or registers a membership for it. The
 * caller creates it with a result listener, shows it so onCreate binds the views, and then calls
 * showPhone, which stores the phone and mode, fills the tip and immediately requests a code.
 * bindMode drives both requests: 4009 selects SMS type "8" and rule "standard", and any other
 * value selects "9" and "register". The bind result reaches the caller only through
 * BindResultListener.
 */
package com.wm.priberix.pages.mine.vip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.code.CodeRecord;
import com.wm.priberix.business.code.TimeButton;
import com.wm.priberix.business.code.VerifyCodeManager;
import com.wm.priberix.business.dto.BusinessTokenDto;
import com.wm.priberix.business.dto.vip.ReqBindAndRegistParams;
import com.wm.priberix.business.dto.vip.RespBindWMVipData;
import com.wm.priberix.business.http.param.GetCodeParams;

public class BindAndRegistDialog extends Dialog {

    /**
     * The listener is kept for actionRegistAndBind's callbacks; the code-request path never calls
     * it.
     */
    public BindAndRegistDialog(Context context, BindResultListener listener) {
        super(context, R.style.AlertDialogWhiteBg);
        this.listener = listener;
        int scaleSize = context.getResources().getDimensionPixelSize(R.dimen.scale_25px);
    }

    @OnClick(R.id.iv_close)
    void actionDismiss() {
        this.dismiss();
    }

    @OnClick(R.id.tv_get_code)
    void actionGetCode() {
        // bindMode stays 0 until showPhone runs, so a click before that requests type "9".
        String type = bindMode == 4009 ? "8" : "9";
        ApiParam param = new GetCodeParams(phone, type);
        RequestManager.getInstance().
                post(BusinessApi.CardPackage.huiYuanSmsUrl,
                        param.toJsonString(), BusinessTokenDto.class, new RequestListener<BusinessTokenDto>() {
                            @Override
                            public void onLoading() {

                            }

                            @Override
                            public void onSuccess(BusinessTokenDto data) {
                                // The record is stamped with the send time, so the TimeButton
                                // counts down from the moment the code was sent.
                                CodeRecord mCodeRecord = new CodeRecord(0);
                                mCodeRecord.sendTime = System.currentTimeMillis();
                                tvGetCode.startCountdown(mCodeRecord, true);

                                // 保存发送验证码的来源类型
                                VerifyCodeManager.saveSendRecord(mCodeRecord.type, false);
                            }

                            @Override
                            public void onError(String errCode, String errStr) {
                                // On failure only a toast is shown, and the button does not start
                                // counting down.
                                ToastUtils.showError(getContext(), errStr, Toast.LENGTH_SHORT);
                            }
                        });
    }

    @OnClick(R.id.button_regist_bind)
    void actionRegistAndBind() {
        // The trimmed code is sent as it is; an empty field is not checked here and still goes to
        // the server.
        String code = etPhoneCode.getText().toString().trim();
        String ruleType = bindMode == 4009 ? "standard" : "register";

        ApiParam param = new ReqBindAndRegistParams(ruleType, phone, code);
        RequestManager.getInstance().
                post(BusinessApi.CardPackage.huiYuanBindUrl,
                        param.toJsonString(), RespBindWMVipData.class, new RequestListener<RespBindWMVipData>() {
                            @Override
                            public void onLoading() {
                                // Loading, success and error are all forwarded to the listener;
                                // success passes only data.actionPath, and error also shows the
                                // server message.
                                listener.onLoading();
                            }

                            @Override
                            public void onSuccess(RespBindWMVipData data) {
                                listener.onSuccess(data.actionPath);
                            }

                            @Override
                            public void onError(String errCode, String errStr) {
                                listener.onError();
                                ToastUtils.showError(getContext(), errStr, Toast.LENGTH_SHORT);
                            }
                        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_and_get_code);

        Window dialogWindow = getWindow();
        // The window spans the full width and sizes its height to the content.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Binding must follow setContentView, because the views and click handlers exist only once
        // the layout is inflated; showPhone must therefore not be called before the dialog is
        // shown.
        ButterKnife.bind(this);
    }


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.text_tip)
    TextView textTip;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.tv_get_code)
    TimeButton tvGetCode;
    @BindView(R.id.button_regist_bind)
    TextView buttonRegistBind;
    private BindResultListener listener;
    private String phone;
    private int bindMode;

    public void showPhone(String aPhone, int aBindModel) {
        bindMode = aBindModel;
        phone = aPhone;
        // The default tip and button text apply to every mode except 4009, which swaps the tip to
        // the first variant and relabels the button.
        String tipText = getContext().getResources().getString(R.string.bind_tip_dialog2, aPhone);
        if (bindMode == 4009) {
            tipText = getContext().getResources().getString(R.string.bind_tip_dialog1, aPhone);
            buttonRegistBind.setText(getContext().getResources().getString(R.string.regist_and_bind_button1));
        }

        SpannableString spannableString = new SpannableString(tipText);
        // The highlight starts at index 3 and spans the phone's length, so an 11-character phone
        // styles indices 3 to 14; the formatted tip must reach that end, or setSpan throws.
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.disclaimer_phone), 3, 3 + aPhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textTip.setText(spannableString);
        // Each showPhone call sends a new code request right away.
        actionGetCode();
    }


    /**
     * Receives the outcome of the bind request made by actionRegistAndBind.
     */
    public interface BindResultListener {
        void onSuccess(String actionPath);

        void onError();

        void onLoading();
    }


}
