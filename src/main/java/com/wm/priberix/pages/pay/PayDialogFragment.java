/*
 * Shows a bottom dialog that collects a numeric pay password from a custom keyboard and checks it.
 * The dialog reads a PayDialogParam stored by newInstance, and the pay type in it chooses the
 * title, the tips, which close button shows and how the password is checked. Each key press
 * updates the password display and copies its content into a hidden EditText, whose watcher starts
 * verification once the display is full. Types 7 and 8 hand the digits straight to the listener.
 * Other types post them encrypted to the server, and the reply switches between the password,
 * reset and error layouts.
 */
package com.wm.priberix.pages.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.df.lib.ui.widget.DMLottieAnimationView;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.R;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.LottieLoader;
import com.wm.priberix.business.util.PasswordEncryptUtil;
import com.wm.priberix.pages.mine.user.pay.DMPayCodePage;
import com.wm.priberix.pages.pay.bean.PayDialogParam;
import com.wm.priberix.pages.pay.view.DPayInputKeyboardView;
import com.wm.priberix.views.homepage.storeaddr.IconSpan;
import com.wm.priberix.views.password.PasswordDisplayView;

import java.util.Map;

/**
 * Implements the keyboard callback so key presses feed passwordDisplay directly, and the click
 * listener for every button in the layout.
 */
public class PayDialogFragment extends DialogFragment implements View.OnClickListener,
        DPayInputKeyboardView.KeyboardListener {

    // views
    private View resetView;
    private View passwordLayout;
    private View rightCloseView;
    private View leftCloseView;
    private TextView retryCountText;
    private TextView confirmText;
    private TextView forgetPwdText;
    private TextView bottomTipText;
    private View resultLayout;
    private EditText passwordInput;
    private LinearLayout inputArea;
    private PasswordDisplayView passwordDisplay;
    private TextView errorMsgText;
    private TextView switchText;
    private TextView cancelText;
    private TextView moneyTipText;
    private DPayInputKeyboardView keyboardView;
    private NetImageView bankIconView;
    private DMLottieAnimationView loadingView;

    /**
     * Receives onConfirm from the error layout's confirm button and onPasswordComplete with the
     * plain digits once they are accepted; null is allowed and simply skips the call.
     */
    private PayDialogListener payListener;

    /**
     * Copied from param.from; values 1 and 2 select the message in showErrorResult.
     */
    private int source;
    /**
     * Copied from param.money; appended after "  $" in buildTipSpan and shown as-is for pay type
     * 3.
     */
    private String money;
    /**
     * Copied from param.type; drives the title text, forgot-password and bottom-tip visibility and
     * the verification path.
     */
    private int payType;

    private OnDismissListener dismissListener;
    /**
     * Invoked before dismissing when either close button is tapped.
     */
    private OnBackListener backListener;
    private PayDialogParam param;

    /**
     * Reads param.anim, so readArguments must run first; called from onCreateView while
     * getDialog() is available.
     */
    private void setupDialogWindow() {
        // Must happen before the dialog's content view is set, which is why this runs inside
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        //设置宽度为屏宽
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度
        int h = getVisibleHeight(getActivity());
        // The height is the host activity's visible frame, for example 1800 px when the frame
        // measures 1800; an empty frame (0) falls back to MATCH_PARENT.
        wlp.height = h == 0 ? WindowManager.LayoutParams.MATCH_PARENT : h;
        window.setAttributes(wlp);

        if (param.anim) {
            window.setWindowAnimations(R.style.DMPayBottomAnimation);
        }

        //去掉window背景
        window.setBackgroundDrawable(null);
    }

    /**
     * Returns the height of the decor view's visible display frame, the area not covered by system
     * windows such as the status bar.
     */
    private int getVisibleHeight(Activity activity) {
        Rect visibleBounds = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleBounds);
        return visibleBounds.height();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dm_pay_cancel:
                dismiss();
                break;
            // The confirm button notifies the listener before closing, so the listener still runs
            // while the fragment is attached.
            case R.id.dm_pay_confirm:
                if (payListener != null) {
                    payListener.onConfirm();
                }
                dismiss();
                break;
            case R.id.right_close:
            case R.id.left_close:
                if (backListener != null) {
                    backListener.onBack();
                }
                dismiss();
                break;
            // Leaves the reset layout for the password layout and resubmits whatever digits the
            // display still holds.
            case R.id.dm_modify_pay_password:
                resetView.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                verifyPassword(passwordDisplay.getPasswordResult());
                break;

            case R.id.dm_forgot_pwd:
                actionOnForgotPwd();
                break;
        }
    }

    /**
     * Opens the pay-code page with argument 1 and closes this dialog.
     */
    private void actionOnForgotPwd() {
        DMPayCodePage.actionToPayCode(1);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // readArguments has to precede setupDialogWindow, which reads param.anim.
        readArguments();
        setupDialogWindow();

        View view = inflater.inflate(R.layout.dmpay_dialog_password, container, false);
        passwordLayout = view.findViewById(R.id.password_layout);
        passwordInput = view.findViewById(R.id.dm_password_input);
        rightCloseView = view.findViewById(R.id.right_close);
        leftCloseView = view.findViewById(R.id.left_close);
        moneyTipText = view.findViewById(R.id.dm_pay_money_tip);
        bankIconView = view.findViewById(R.id.dm_bank_icon);
        inputArea = view.findViewById(R.id.dm_password_input_area);
        retryCountText = view.findViewById(R.id.dm_password_input_retry_count);
        passwordDisplay = view.findViewById(R.id.dm_password_display);
        forgetPwdText = view.findViewById(R.id.dm_forgot_pwd);
        bottomTipText = view.findViewById(R.id.dm_pay_input_tip_bottom);
        loadingView = view.findViewById(R.id.dm_pay_loading);
        resetView = view.findViewById(R.id.reset_layout);
        cancelText = view.findViewById(R.id.dm_pay_cancel);
        switchText = view.findViewById(R.id.dm_modify_pay_password);
        resultLayout = view.findViewById(R.id.error_layout);
        errorMsgText = view.findViewById(R.id.dm_pay_error_msg);
        confirmText = view.findViewById(R.id.dm_pay_confirm);
        keyboardView = view.findViewById(R.id.dm_pwd_input_keyboard);

        // Starts in the plain password state: retry text, loading animation, bank icon, reset and
        // error layouts hidden.
        passwordLayout.setVisibility(View.VISIBLE);
        resetView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        inputArea.setVisibility(View.VISIBLE);
        moneyTipText.setVisibility(View.VISIBLE);
        retryCountText.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        bankIconView.setVisibility(View.GONE);

        passwordDisplay.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        rightCloseView.setOnClickListener(this);
        leftCloseView.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        switchText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        keyboardView.setPwdListener(this);

        updateForgetPwdVisibility(payType);
        updateBottomTip(payType);
        updateCloseButtons();

        // Types 1, 2 and 4–9 show the pay name followed by the amount; type 3 shows the raw
        // amount; type 10 uses param.moneyTip and an optional bank icon; any other type shows only
        // the amount.
        switch (payType) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9: {
                SpannableString title = buildTipSpan(getPayTypeName(payType),
                        R.style.payMoneyTipPre,
                        R.style.payMoneyTipSuffix1);
                moneyTipText.setText(title);
                break;
            }
            case 3: {
                moneyTipText.setText(money);
                break;
            }
            case 10: {
                // For type 10 an empty param.money hides the whole money line, while a non-empty
                // one shows moneyTip followed by the amount.
                if (TextUtils.isEmpty(param.money)) {
                    moneyTipText.setVisibility(View.GONE);
                    bankIconView.setVisibility(View.GONE);
                } else {
                    SpannableString title = buildTipSpan(param.moneyTip,
                            R.style.payMoneyTipPre, R.style.payMoneyTipSuffix2);
                    moneyTipText.setText(title);
                    if (!TextUtils.isEmpty(param.bankIcon)) {
                        bankIconView.setVisibility(View.VISIBLE);
                        bankIconView.setImageUrl(param.bankIcon);
                    } else {
                        bankIconView.setVisibility(View.GONE);
                    }
                }

                break;
            }
            default: {
                SpannableString title = buildTipSpan("",
                        R.style.payMoneyTipPre,
                        R.style.payMoneyTipSuffix1);
                moneyTipText.setText(title);
                break;
            }
        }

        // The watcher is attached only after this initial text is set, so seeding the field does
        // not start verification; the cursor goes after the single character.
        passwordInput.setText("0");
        passwordInput.setSelection(1);
        passwordInput.addTextChangedListener(passwordWatcher);

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        return view;
    }

    /**
     * Type 7 hides the link but keeps its space (INVISIBLE), type 8 removes it from layout (GONE),
     * every other type shows it.
     */
    private void updateForgetPwdVisibility(int payType) {
        if (forgetPwdText == null) {
            return;
        }
        if (payType == 7) {
            forgetPwdText.setVisibility(View.INVISIBLE);
        } else if (payType == 8) {
            forgetPwdText.setVisibility(View.GONE);
        } else {
            forgetPwdText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 8 always shows a bottom tip, using a built-in default when param.bottomTip is empty;
     * type 9 shows it only when non-empty; all other types hide it.
     */
    private void updateBottomTip(int payType) {
        if (payType == 8) {
            bottomTipText.setVisibility(View.VISIBLE);
            String tip = param.bottomTip;
            if (TextUtils.isEmpty(tip)) {
                tip = "首次使用示例电子卡，请先前往示例APP中设置支付密码";
            }

            bottomTipText.setText(tip);
        } else if (payType == 9) {
            String tip = param.bottomTip;
            if (TextUtils.isEmpty(tip)) {
                bottomTipText.setVisibility(View.GONE);
            } else {
                bottomTipText.setVisibility(View.VISIBLE);
                bottomTipText.setText(tip);
            }
        } else {
            bottomTipText.setVisibility(View.GONE);
        }
    }

    private void showRetryCount(int count) {
        // Three leading spaces precede the formatted retry message; the icon span then covers the
        // first space, leaving two as the gap before the text, e.g. count 2 gives the icon, two
        // spaces and the message for 2.
        String tip = "   " + String.format(getString(R.string.dm_pwd_input_retry_count), count);
        SpannableString sp = new SpannableString(tip);
        IconSpan span = new IconSpan(getContext(), R.drawable.shape_oval_red2);
        sp.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        retryCountText.setText(sp);
    }

    /**
     * The arguments must hold a PayDialogParam under "dialog_param", as newInstance stores it;
     * without them the cast or the field reads fail.
     */
    private void readArguments() {
        param = (PayDialogParam) getArguments().getSerializable("dialog_param");
        money = param.money;
        source = param.from;
        payType = param.type;
    }

    /**
     * Exactly one of the two close buttons is shown, chosen by param.backOnLeft; both behave the
     * same in onClick.
     */
    private void updateCloseButtons() {
        if (param.backOnLeft) {
            leftCloseView.setVisibility(View.VISIBLE);
            rightCloseView.setVisibility(View.GONE);
        } else {
            leftCloseView.setVisibility(View.GONE);
            rightCloseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fires on every setText made by onDigitInput and onDelete; verification starts only when the
     * display reports full, so each completed entry triggers one request.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            DMLog.i("PayDialogFragment", "new str length:" + s.length());
            if (passwordDisplay.isFull()) {
                verifyPassword(passwordDisplay.getPasswordResult());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss listener is told before the base class tears the dialog down.
        notifyDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The only way shown to supply the parameter object; the bundle carries it across fragment
     * recreation, which is why readArguments reads it back instead of a field.
     */
    public static PayDialogFragment newInstance(PayDialogParam param) {
        PayDialogFragment f = new PayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_param", param);

        f.setArguments(bundle);
        return f;
    }

    /**
     * Builds the request from the current user's loginId and the encrypted digits, marks pay type
     * 10 with params.type = 1, and posts it to the pay endpoint; the callbacks toggle the loading
     * animation and pick the next layout.
     */
    private void verifyPassword(final String pwd) {
        // these pay types are verified by the listener instead of the server
        if (payType == 8 || payType == 7) {
            if (payListener != null) {
                payListener.onPasswordComplete(passwordDisplay.getPasswordResult());
            }
            return;
        }

        BasePage page = (BasePage) GANavigator.getInstance().getTopPage();
        UserInfoPo userInfoPo = UserManager.getInstance().getUserInfo();
        VerifyPasswordParams params = new VerifyPasswordParams(userInfoPo.loginId, PasswordEncryptUtil.encrypt(pwd));
        if (payType == 10) {
            params.type = 1;
        }

        Map<String, String> paramsMap = ApiClientRequestParams.getClientRequestParam(getContext(),
                "wellet/aVerifyPwd", params);

        RequestManager.getInstance().postPay(Api.URLS.URL_PAY,
                paramsMap,
                BasePo.class, new RequestListener<BasePo>() {

                    @Override
                    public void onSuccess(BasePo basePo) {
                        hideLoading();
                        if (payListener != null) {
                            payListener.onPasswordComplete(passwordDisplay.getPasswordResult());
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        // Code -1000 swaps the password layout for the reset layout, whose switch
                        // button returns to it and retries.
                        if (Integer.valueOf(code) == -1000) {
                            passwordLayout.setVisibility(View.GONE);
                            resetView.setVisibility(View.VISIBLE);
                        } else {
                            try {
                                // Any other error carries the remaining attempts in msg: "2"
                                // clears the digits and shows the retry text for 2, while "0", a
                                // negative number or non-numeric text shows the error layout.
                                int retryCount = Integer.parseInt(msg);
                                inputArea.setVisibility(View.GONE);
                                retryCountText.setVisibility(View.VISIBLE);
                                if (retryCount > 0) {
                                    passwordDisplay.clear();
                                    showRetryCount(retryCount);
                                } else {
                                    showErrorResult();
                                }
                            } catch (Exception e) {
                                showErrorResult();
                            }
                        }
                    }

                    @Override
                    public void onLoading() {
                        // Shows the animation while the request is in flight; both onSuccess and
                        // onError hide it again.
                        showLoading();
                    }

                });
    }

    private void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Replaces the password layout with the error layout; sources other than 1 and 2 leave the
     * message text as the layout defines it.
     */
    private void showErrorResult() {
        passwordLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        if (source == 1) {
            errorMsgText.setText(getString(R.string.pay_dialog_err_self_check_out));
        } else if (source == 2) {
            errorMsgText.setText(getString(R.string.pay_dialog_err_self_cash));
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnBackListener {
        void onBack();
    }

    /**
     * Joins the pay name with "  $" and the amount, styling the name and the rest separately.
     * Example: name "余额支付" (4 chars) with money "10.00" gives "余额支付  $10.00", pre style over 0..4
     * and post style over 4..end. A null money is concatenated as the text "null".
     */
    private SpannableString buildTipSpan(String payName,
                                         int prePayStyleId,
                                         int postPayStyleId) {
        String money = "  $" + this.money;
        String tip = payName + money;
        SpannableString tipSpan = new SpannableString(tip);
        tipSpan.setSpan(new TextAppearanceSpan(getActivity(), prePayStyleId),
                0,
                payName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipSpan.setSpan(new TextAppearanceSpan(getActivity(), postPayStyleId),
                payName.length(), tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return tipSpan;
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // The asset is loaded on every call; if it cannot be loaded the view still becomes visible
        // but no animation plays.
        LottieResult<LottieComposition> result = LottieLoader.fromAssets(getContext(),
                "lottie/loading/orange_center.zip");

        if (result != null && result.getValue() != null) {
            loadingView.setComposition(result.getValue());
            loadingView.setRepeatCount(LottieDrawable.INFINITE);
            loadingView.playAnimation();
        }
    }

    public void setPayListener(PayDialogListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Extra digits are ignored once the display is full; otherwise the digit is added and mirrored
     * into passwordInput, which fires passwordWatcher.
     */
    @Override
    public void onDigitInput(String subStr) {
        if (passwordDisplay.isFull()) {
            return;
        }
        passwordDisplay.addDigit(subStr);
        passwordInput.setText(passwordDisplay.getPasswordResult());
    }

    public void hideLoading() {
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Deleting from an empty display is a no-op; otherwise the shortened value is mirrored into
     * passwordInput.
     */
    @Override
    public void onDelete() {
        if (passwordDisplay.isEmpty()) {
            return;
        }
        passwordDisplay.deleteLast();
        passwordInput.setText(passwordDisplay.getPasswordResult());
    }

    /**
     * The initial value is replaced in every branch; types 3, 6, 10 and any unlisted value take
     * the last name, so for onCreateView only type 6 reaches it.
     */
    private String getPayTypeName(int payType) {
        String payName = "示例卡支付";
        if (payType == 1) {
            payName = "余额支付";
        } else if (payType == 2) {
            payName = "美通卡支付";
        } else if (payType == 4) {
            payName = "样例卡支付";
        } else if (payType == 5) {
            payName = "银行卡支付";
        } else if (payType == 7) {
            payName = "演示钱包支付";
        } else if (payType == 8 || payType == 9) {
            payName = "示例卡支付";
        } else {
            payName = "银联免密支付";
        }
        return payName;
    }

    /**
     * onConfirm comes from the error layout's confirm button and onPasswordComplete from
     * verification, both invoked on the dialog's UI callbacks.
     */
    public interface PayDialogListener {
        void onConfirm();

        void onPasswordComplete(String password);
    }
}
