/*
 * A form view that shows phone number, verification code and password inputs with a submit button,
 * a get-code button, protocol checkboxes and tappable protocol links, all inflated from
 * pwd_change_layout by every constructor. setType picks one of eight modes, and each mode sets
 * which input rows and extras show and what the submit button says. Each input's text watcher, and
 * the main protocol checkbox, calls updateSubmitEnabled, which enables submit only when every
 * visible input row holds non-blank text. Taps on submit and get-code go to listeners the host
 * sets, and get-code first checks the resend countdown and the phone length. Each checkbox keeps
 * its state as a Boolean tag on its ImageView, which the getters read back.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.garouter.view.DMViewUtil;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.R;
import com.wm.priberix.StyledString;
import com.wm.priberix.business.listener.ResetListener;
import com.wm.priberix.business.listener.ToggleListener;
import com.wm.priberix.business.code.TimeButton;
import com.wm.priberix.business.code.VerifyCodeManager;
import com.wm.priberix.business.util.PasswordUtils;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.web.IntroduceWebViewPage;
import com.wm.priberix.views.GradientButton;

/**
 * @Description: 手机号码/验证码/密码输入视图
 */
public class PwdChangeView extends LinearLayout {
    /**
     * Mode values passed to setType. Only 0 to 7 are matched by its switch; any other value is
     * stored in type but changes no view.
     */
    private static final int TYPE_LOGIN = 0;
    private static final int TYPE_FORGET_PWD = 1;
    private static final int TYPE_MOBILE_BIND = 2;
    private static final int TYPE_PHONE_REGISTER = 3;
    private static final int TYPE_RESET_PWD = 4;
    private static final int TYPE_LOCKED_PHONE = 5;
    private static final int TYPE_NO_PHONE = 6;
    private static final int TYPE_DEFAULT_PWD = 7;

    /**
     * Current mode, also used as the key for VerifyCodeManager.getRemainSeconds when get-code is
     * tapped. It starts as TYPE_LOGIN, but applyLoginMode does not run until setType is called, so
     * the visibilities from the layout apply until then.
     */
    private int type = TYPE_LOGIN;

    /**
     * Public so the host can read or drive these widgets directly; the getters below return
     * trimmed text from them.
     */
    public EditText phoneEditText;
    private ImageView clearPhoneIcon;
    private ImageView clearPwdIcon;
    private ImageView clearCodeIcon;
    public EditText codeEditText;
    public TimeButton btnGetCode;
    public EditText pwdEditText;
    private ImageView pwdToggleIcon;
    public GradientButton btnSubmit;

    /**
     * Each one is bound to one EditText in initView and takes over that field's focus listener to
     * swap hints and show or hide clear views.
     */
    private PwdInputLineView phoneInputLine;
    private PwdInputLineView codeInputLine;
    private PwdInputLineView pwdInputLine;

    /**
     * Row containers whose VISIBLE or GONE state decides which inputs updateSubmitEnabled
     * requires.
     */
    private View phoneLayout;
    private View codeLayout;
    private View pwdLayout;
    private View ccbDivider;

    private TextView phoneLabel;
    private TextView codeLabel;
    private TextView pwdLabel;

    private TextView registerTipText;
    private TextView phoneErrorText;
    private TextView forgetPwdText;

    private TextView protocolText;

    /**
     * Toggled by pwdToggleIcon; true shows the password as plain text, false masks it.
     */
    private boolean pwdVisible = false;
    //协议的复选框
    private ImageView protocolCheckBox;
    /**
     * Wrapper around the main protocol checkbox and link text; each mode shows, hides or blanks
     * it.
     */
    private View protocolLayout;

    /**
     * Only stored and returned for the host; nothing in this view reads it.
     */
    private String validcodeType;

    //建行协议
    private View ccbProtocolLayout;
    /**
     * Its Boolean tag is written only by setCcbProtocolView and by its own click handler, through
     * the two-argument setProtocolChecked.
     */
    private ImageView ccbProtocolCheckBox;
    private TextView ccbProtocolText;

    public String getValidcodeType() {
        return validcodeType;
    }

    /**
     * Each constructor inflates the same layout and wires every listener through initView.
     */
    public PwdChangeView(Context context) {
        super(context);
        initView();
    }

    public PwdChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PwdChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns false both when the bar is hidden and when it is unchecked, so callers cannot tell
     * those two cases apart.
     */
    public boolean getCcbProtocolChecked() {
        //不显示协议条时，不需要校验
        if (ccbProtocolLayout.getVisibility() != View.VISIBLE) {
            return false;
        }

        // Unboxes the tag, so when the bar is visible the tag must already hold a Boolean, which
        // setCcbProtocolView or a tap on the checkbox provides.
        return (boolean) ccbProtocolCheckBox.getTag();
    }

    public String getCode() {
        return codeEditText.getText().toString().trim();
    }

    public String getPhoneNum() {
        // Strips every space from the trimmed text, for example "123 4567 8901" becomes
        // "12345678901".
        return getPhoneNumFormat().replace(" ", "");
    }

    public String getPhoneNumFormat() {
        return this.phoneEditText.getText().toString().trim();
    }

    public boolean getProtocolChecked() {
        // The tag is always set, because initView ends by calling setProtocolChecked with the
        // stored agreement state.
        return (boolean) protocolCheckBox.getTag();
    }

    public String getPwd() {
        return pwdEditText.getText().toString().trim();
    }

    public int getType() {
        return type;
    }

    public void setBtnText(String text) {
        // Guarded so a call is harmless if the submit button was not found in the layout.
        if (btnSubmit != null) {
            btnSubmit.setText(text);
        }
    }

    /**
     * Hides with GONE, so the button leaves no gap in the layout.
     */
    public void setBtnViewVisibility(boolean b) {
        btnSubmit.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public void setCanUseVoiceValidCode(boolean canUse) {
    }

    /**
     * Shows the bar only when the stored preference flag is true, and then seeds its checkbox from
     * AppConfigManager; otherwise the bar is GONE and getCcbProtocolChecked returns false.
     */
    public void setCcbProtocolView() {
        if (SharedPrefsHelper.getValueBoolean("sp_show_ccb_register_protocol")) {
            ccbProtocolLayout.setVisibility(VISIBLE);

            boolean bankAgreementChecked =
                    AppConfigManager.getInstance().isCcbProtocolChecked();
            // The two-argument form is used, so changing this checkbox never re-runs
            // updateSubmitEnabled.
            setProtocolChecked(bankAgreementChecked, ccbProtocolCheckBox);
        } else {
            ccbProtocolLayout.setVisibility(GONE);
        }
    }

    public void setCcbProtocolViewVisibility(int visibility) {
        ccbProtocolLayout.setVisibility(visibility);
    }

    /**
     * Like the other row setters, this does not re-run updateSubmitEnabled; the submit state is
     * refreshed on the next text change or main checkbox tap.
     */
    public void setCodeViewVisibility(boolean b) {
        codeLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Besides enabling or disabling the field, shows the phone clear icon only when the field is
     * enabled and holds text, and hides it in every other case.
     */
    public void setEtPhoneNumEable(boolean b) {
        phoneEditText.setEnabled(b);
        if (b && this.phoneEditText.getText().toString().length() > 0) {
            clearPhoneIcon.setVisibility(View.VISIBLE);
        } else {
            clearPhoneIcon.setVisibility(View.GONE);
        }
    }

    public void setIvPwdShow(boolean b) {
        pwdToggleIcon.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Listeners are read when a tap happens, so they can be set at any time after construction; a
     * null listener makes the tap do nothing.
     */
    public void setOnCodeListener(ToggleListener t) {
        codeListener = t;
    }

    public void setOnSubmitListener(ResetListener t) {
        submitListener = t;
    }

    /**
     * Setting text fires the phone watcher, which updates the label, clear icon and submit state
     * as if the user had typed it.
     */
    public void setPhoneNumFormat(String phoneNum) {
        this.phoneEditText.setText(phoneNum);
    }

    public void setPhoneViewVisibility(boolean b) {
        phoneLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates the tag and icon of the main checkbox, then re-evaluates the submit button.
     */
    public void setProtocolChecked(boolean checked) {
        protocolCheckBox.setTag(checked);
        if (checked) {
            protocolCheckBox.setImageResource(R.drawable.common_unsure_checked);
        } else {
            protocolCheckBox.setImageResource(R.drawable.common_unsure_unchecked);
        }

        updateSubmitEnabled();
    }

    /**
     * Same tag and icon update for any checkbox ImageView, but without re-evaluating the submit
     * button.
     */
    public void setProtocolChecked(boolean checked, ImageView imageView) {
        imageView.setTag(checked);
        if (checked) {
            imageView.setImageResource(R.drawable.common_unsure_checked);
        } else {
            imageView.setImageResource(R.drawable.common_unsure_unchecked);
        }
    }

    public void setPwdViewVisibility(boolean b) {
        pwdLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Each branch sets row visibilities, labels and the submit text for one mode; none of them
     * calls updateSubmitEnabled.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case TYPE_PHONE_REGISTER:
                applyPhoneRegisterMode();
                break;
            case TYPE_RESET_PWD:
                applyResetPwdMode();
                break;
            case TYPE_MOBILE_BIND:
                applyMobileBindMode();
                break;
            case TYPE_LOGIN:
                applyLoginMode();
                break;
            case TYPE_FORGET_PWD:
                applyForgetPwdMode();
                break;
            case TYPE_LOCKED_PHONE:
                applyLockedPhoneMode();
                break;
            case TYPE_NO_PHONE:
                applyNoPhoneMode();
                break;
            case TYPE_DEFAULT_PWD:
                applyDefaultPwdMode();
                break;
            default:
                break;
        }
    }

    public void setValidcodeType(String validcodeType) {
        this.validcodeType = validcodeType;
    }

    /**
     * Inflates with this view as the parent, so every findViewById result lives inside this
     * layout.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.pwd_change_layout, this);
        this.phoneEditText = view.findViewById(R.id.etVPhoneNum);
        this.clearPhoneIcon = view.findViewById(R.id.ivVPhoneClear);
        this.clearPwdIcon = view.findViewById(R.id.ivVPwdClear);
        this.clearCodeIcon = view.findViewById(R.id.ivVCodeClear);
        this.codeEditText = view.findViewById(R.id.etVCode);
        this.btnGetCode = view.findViewById(R.id.btnVGetCode);
        this.pwdEditText = view.findViewById(R.id.etVPwd);
        this.pwdToggleIcon = view.findViewById(R.id.ivVPwdShow);
        this.btnSubmit = view.findViewById(R.id.btnVSubmit);
        this.phoneInputLine = view.findViewById(R.id.vPhoneInputLine);
        this.codeInputLine = view.findViewById(R.id.vCodeInputLine);
        this.pwdInputLine = view.findViewById(R.id.vPwdInputLine);
        this.ccbDivider = view.findViewById((R.id.ccbDivider));

        // Binding gives each field one focus listener owned by its input line; a later
        // setOnFocusChangeListener on these fields would replace it.
        phoneInputLine.bindEditText(phoneEditText, clearPhoneIcon);
        codeInputLine.bindEditText(codeEditText, clearCodeIcon);
        pwdInputLine.bindEditText(pwdEditText, clearPwdIcon);

        protocolLayout = view.findViewById(R.id.protocolLayout);
        protocolCheckBox = view.findViewById(R.id.registerProtocolCheck);
        // Flips the main checkbox from its current tag, which needs the tag seeded at the end of
        // initView before the first tap.
        protocolCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean currentChecked = (boolean) v.getTag();
                setProtocolChecked(!currentChecked);
            }
        });

        btnSubmit.setBold(true);
        this.pwdLayout = view.findViewById(R.id.layVPwd);
        this.phoneLayout = view.findViewById(R.id.layVPhoneNum);
        this.codeLayout = view.findViewById(R.id.layVCode);
        this.phoneLabel = view.findViewById(R.id.labelVPhoneNum);
        this.codeLabel = view.findViewById(R.id.labelVCode);
        this.pwdLabel = view.findViewById(R.id.labelVPwd);
        this.registerTipText = view.findViewById(R.id.registerTipText);
        this.phoneErrorText = view.findViewById(R.id.phoneErrorText);
        forgetPwdText = view.findViewById(R.id.btnVForgetPwd);
        // INVISIBLE keeps the error line's space in the layout while it stays empty.
        phoneErrorText.setVisibility(INVISIBLE);

        btnGetCode.setTimeoutListener(new TimeButton.TimeoutListener() {
            @Override
            public void onTimeout() {
            }
        });

        protocolText = view.findViewById(R.id.register_protocol_text);

        ccbProtocolLayout = view.findViewById(R.id.cl_ccb_protocol);
        ccbProtocolCheckBox = view.findViewById(R.id.iv_ccb_protocol_check);
        ccbProtocolText = view.findViewById(R.id.tv_ccb_protocol);

        ccbProtocolCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean currentChecked = (boolean) v.getTag();
                setProtocolChecked(!currentChecked, ccbProtocolCheckBox);
            }
        });

        String priceProtocolTip = getContext().getString(R.string.register_go_protocol_tip_ccb);
        String agreementTip = getContext().getString(R.string.register_go_protocol_text);
        String splitTip = getContext().getString(R.string.register_go_protocol_middle_text);
        // The main tip, price protocol tip, joining text and agreement tip are joined into one
        // sentence, in that order.
        String protocolTipText = String.format(getContext().getString(R.string.register_go_protocol_main_tip)
                + priceProtocolTip + splitTip + agreementTip);
        // indexOf finds the first place each phrase appears. For example, if the main tip has 10
        // characters and the price tip 6, the price link spans 10 to 16.
        int index1 = protocolTipText.indexOf(priceProtocolTip);
        final int end1 = index1 + priceProtocolTip.length();
        int index2 = protocolTipText.indexOf(agreementTip);
        final int end2 = index2 + agreementTip.length();

        StyledString protocolTip = new StyledString(protocolTipText);
        // Tapping the price link opens the protocol page with its title string and page type 2;
        // the agreement link below uses page type 4.
        protocolTip.setClickSpan(ContextCompat.getColor(getContext(), R.color.common_link_color), true, index1, end1, new OnClickListener() {
            @Override
            public void onClick(View view) {
                IntroduceWebViewPage.actionToProtocol(getContext().getString(R.string.register_price_protocol_text), 2);
            }
        });
        protocolTip.setClickSpan(ContextCompat.getColor(getContext(), R.color.common_link_color), true, index2, end2, new OnClickListener() {
            @Override
            public void onClick(View view) {
                IntroduceWebViewPage.actionToProtocol(getContext().getString(R.string.register_agreement_text), 4);
            }
        });
        // LinkMovementMethod lets the click spans receive taps; without it the links would only be
        // colored.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(protocolTip);
        protocolText.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = protocolText.getLineCount();
                int countHeight = DMViewUtil.dip2px(19f) + lineCount * DMViewUtil.dip2px(5f);
                int leftHeight = DMViewUtil.dip2px(12f) + DMViewUtil.dip2px(12f) + countHeight;
            }
        });

        // The whole ccb text line is one tap target that opens its protocol page.
        ccbProtocolText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntroduceWebViewPage.actionToProtocol(getContext().getString(R.string.register_ccb_protocol_text), IntroduceWebViewPage.TYPE_CCB_PROTOCOL);
            }
        });

        forgetPwdText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the forget-password page through a route string, passing the page title
                // as its query value.
                Main.getInstance().getGANavigator().forward("app://ForgetPasswordPage?mTitle=" + getContext().getString(R.string.forget_password_title));
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides its floating label and clear icon. A non-empty one shows
                // the label, and shows the clear icon only while the field has focus.
                if (s.toString().length() == 0) {
                    phoneLabel.setVisibility(View.GONE);
                    clearPhoneIcon.setVisibility(GONE);
                } else {
                    phoneLabel.setVisibility(View.VISIBLE);
                    if (phoneEditText.hasFocus()) {
                        clearPhoneIcon.setVisibility(View.VISIBLE);
                    }
                }
                updateSubmitEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Clearing fires the phone watcher, which hides the label and icon; the field then takes
        // focus and the soft keyboard is requested.
        clearPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneEditText.setText("");
                phoneEditText.requestFocus();
                AndroidUtil.isShowKeyboard(getContext(), phoneEditText, true);
            }
        });

        clearCodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeEditText.setText("");
                codeEditText.requestFocus();
                AndroidUtil.isShowKeyboard(getContext(), codeEditText, true);
            }
        });

        clearPwdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwdEditText.setText("");
                pwdEditText.requestFocus();
                AndroidUtil.isShowKeyboard(getContext(), pwdEditText, true);
            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    codeLabel.setVisibility(View.GONE);
                    clearCodeIcon.setVisibility(View.GONE);
                } else {
                    codeLabel.setVisibility(View.VISIBLE);
                    if (codeEditText.hasFocus()) {
                        clearCodeIcon.setVisibility(View.VISIBLE);
                    }
                }

                updateSubmitEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        btnGetCode.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A countdown of 1 to 59 seconds blocks a new request and shows the remaining
                // seconds; 0 or 60 and above lets the request go on.
                int reSecond = VerifyCodeManager.getRemainSeconds(type);
                if (reSecond > 0 && reSecond < 60) {
                    String accountString = String.format(getContext().getString(R.string.reg_active_account), reSecond);
                    ToastUtils.showError(getContext(), getContext().getString(R.string.common_hint_msg).concat(accountString), Toast.LENGTH_SHORT);
                    return;
                }

                String phoneNum = phoneEditText.getText().toString().trim();
                if (StringUtil.isEmpty(phoneNum)) {
                    ToastUtils.showError(getContext(), getContext().getString(R.string.reg_hint_phone), Toast.LENGTH_SHORT);
                    return;
                }
                // The length counts the trimmed text including inner spaces. For example
                // "12345678901" passes with 11, but "123 4567 8901" has 13 and is rejected.
                if (phoneNum.trim().length() != 11 && phoneNum.trim().length() != 8) {
                    ToastUtils.showError(getContext(), getContext().getString(R.string.common_right_phone_num_tip), Toast.LENGTH_SHORT);
                    return;
                }
                if (codeListener != null) {
                    // This view does not send the request or start the countdown itself; the
                    // host's ToggleListener does that work.
                    codeListener.onToggle(false);
                }

            }
        });

        pwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same label and clear-icon rule as the phone watcher, applied to the password
                // field.
                if (s.toString().length() == 0) {
                    pwdLabel.setVisibility(View.GONE);
                    clearPwdIcon.setVisibility(GONE);
                } else {
                    pwdLabel.setVisibility(View.VISIBLE);
                    if (pwdEditText.hasFocus()) {
                        clearPwdIcon.setVisibility(View.VISIBLE);
                    }
                }
                updateSubmitEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        btnSubmit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // No checks run here; the listener is expected to read the fields through the
                // getters.
                if (submitListener != null) {
                    submitListener.onReset();
                }
            }
        });

        pwdToggleIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    // HideReturnsTransformationMethod shows the password as plain text, and
                    // PasswordTransformationMethod masks it again.
                    pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdToggleIcon.setImageResource(R.drawable.ic_eye);
                } else {
                    pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdToggleIcon.setImageResource(R.drawable.ic_eye_gray);
                }
                pwdEditText.requestFocus();
                pwdEditText.setFocusable(true);
                // Moves the cursor to the end after the display change, so typing goes on after
                // the last character.
                Selection.setSelection(pwdEditText.getText(), pwdEditText.getText().length());
            }
        });

        // Seeds the main checkbox tag from AppConfigManager, which the click handler and
        // getProtocolChecked depend on. Because it goes through setProtocolChecked, it also sets
        // the first submit state while every field is empty.
        setProtocolChecked(AppConfigManager.getInstance().isAgreementChecked());
    }

    private ToggleListener codeListener;
    private ResetListener submitListener;

    // 根据各输入区域的可见性决定提交按钮是否可用
    private void updateSubmitEnabled() {
        // Trimming means whitespace-only input counts as empty, so spaces alone never enable
        // submit.
        String phoneNum = phoneEditText.getText().toString().trim();
        String code = codeEditText.getText().toString().trim();
        String pwd = pwdEditText.getText().toString().trim();

        // Seven VISIBLE and GONE combinations are checked, one block each. If all three rows are
        // GONE, or any row is INVISIBLE, no block matches and the button keeps its last state.
        if (phoneLayout.getVisibility() == View.VISIBLE
                && codeLayout.getVisibility() == View.VISIBLE
                && pwdLayout.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(phoneNum)
                    || StringUtil.isEmpty(code)
                    || StringUtil.isEmpty(pwd)) {
                btnSubmit.setEnabled(false);
            } else {
                btnSubmit.setEnabled(true);
            }
        }
        if (phoneLayout.getVisibility() == View.GONE
                && codeLayout.getVisibility() == View.VISIBLE
                && pwdLayout.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(code)
                    || StringUtil.isEmpty(pwd)) {
                btnSubmit.setEnabled(false);
            } else {
                btnSubmit.setEnabled(true);
            }
        }
        // For example, in forget-password mode the phone and password rows show and the code row
        // is GONE, so this block enables submit once both of those fields are non-blank.
        if (phoneLayout.getVisibility() == View.VISIBLE
                && codeLayout.getVisibility() == View.GONE
                && pwdLayout.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(phoneNum)
                    || StringUtil.isEmpty(pwd)) {
                btnSubmit.setEnabled(false);
            } else {
                btnSubmit.setEnabled(true);
            }
        }
        if (phoneLayout.getVisibility() == View.VISIBLE
                && codeLayout.getVisibility() == View.VISIBLE
                && pwdLayout.getVisibility() == View.GONE) {
            if (StringUtil.isEmpty(phoneNum)
                    || StringUtil.isEmpty(code)) {
                btnSubmit.setEnabled(false);
            } else {
                btnSubmit.setEnabled(true);
            }
        }
        if (phoneLayout.getVisibility() == View.GONE
                && codeLayout.getVisibility() == View.GONE
                && pwdLayout.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(pwd)) {
                btnSubmit.setEnabled(false);
            } else {
                btnSubmit.setEnabled(true);
            }
        }
        if (phoneLayout.getVisibility() == View.GONE
                && codeLayout.getVisibility() == View.VISIBLE
                && pwdLayout.getVisibility() == View.GONE) {
            if (StringUtil.isEmpty(code)) {
                btnSubmit.setEnabled(false);
            } else {
                btnSubmit.setEnabled(true);
            }
        }
        if (phoneLayout.getVisibility() == View.VISIBLE
                && codeLayout.getVisibility() == View.GONE
                && pwdLayout.getVisibility() == View.GONE) {
            if (StringUtil.isEmpty(phoneNum)) {
                btnSubmit.setEnabled(false);
            } else {
                btnSubmit.setEnabled(true);
            }
        }
    }

    /**
     * Phone and code rows only, with "next step" as the button text and no protocol, tip or
     * divider.
     */
    private void applyPhoneRegisterMode() {
        phoneLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(View.GONE);
        phoneErrorText.setVisibility(View.INVISIBLE);
        forgetPwdText.setVisibility(View.GONE);
        btnSubmit.setText(getContext().getString(R.string.next_step));
        ccbDivider.setVisibility(GONE);
        registerTipText.setVisibility(View.GONE);
        protocolLayout.setVisibility(View.GONE);
    }

    /**
     * Same layout as registration but with the set-password label on the button.
     */
    private void applyResetPwdMode() {
        phoneLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(View.GONE);
        phoneErrorText.setVisibility(View.INVISIBLE);
        forgetPwdText.setVisibility(View.GONE);
        btnSubmit.setText(getContext().getString(R.string.set_pwd));
        ccbDivider.setVisibility(GONE);
        registerTipText.setVisibility(View.GONE);
        protocolLayout.setVisibility(View.GONE);
    }

    /**
     * The only mode that shows all three rows. It relabels the password field and gives its input
     * line the password rules as the focused hint and the relabel text as the unfocused hint.
     */
    private void applyMobileBindMode() {
        phoneLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(View.VISIBLE);
        pwdLabel.setText(getContext().getString(R.string.allocate_pwd));
        phoneErrorText.setVisibility(View.GONE);
        forgetPwdText.setVisibility(View.GONE);
        btnSubmit.setText(getContext().getString(R.string.complete));
        ccbDivider.setVisibility(GONE);
        registerTipText.setVisibility(View.GONE);
        protocolLayout.setVisibility(View.GONE);

        pwdInputLine.setHints(PasswordUtils.getPasswordRuleTips(getContext()), getContext().getString(R.string.allocate_pwd));
    }

    /**
     * Only the code row shows, so updateSubmitEnabled needs just the code to enable submit.
     */
    private void applyNoPhoneMode() {
        phoneLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(View.GONE);
        phoneErrorText.setVisibility(View.INVISIBLE);
        forgetPwdText.setVisibility(View.GONE);
        btnSubmit.setText(getContext().getString(R.string.submit));
        ccbDivider.setVisibility(GONE);
        registerTipText.setVisibility(View.GONE);
        protocolLayout.setVisibility(View.GONE);
    }

    /**
     * Phone and code rows, plus the divider, register tip and main protocol bar.
     */
    private void applyLoginMode() {
        phoneLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(View.GONE);
        phoneErrorText.setVisibility(View.INVISIBLE);
        forgetPwdText.setVisibility(View.GONE);
        btnSubmit.setText(getContext().getString(R.string.login));
        ccbDivider.setVisibility(VISIBLE);
        registerTipText.setVisibility(View.VISIBLE);
        protocolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Phone and password rows with the forget-password link. The protocol bar is INVISIBLE rather
     * than GONE, so its space stays in the layout.
     */
    private void applyForgetPwdMode() {
        phoneLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.GONE);
        pwdLayout.setVisibility(View.VISIBLE);
        pwdLabel.setText(getContext().getString(R.string.enter_new_password));
        phoneErrorText.setVisibility(View.GONE);
        forgetPwdText.setVisibility(View.VISIBLE);
        btnSubmit.setText(getContext().getString(R.string.reset_login_password));
        ccbDivider.setVisibility(VISIBLE);
        registerTipText.setVisibility(View.GONE);
        protocolLayout.setVisibility(INVISIBLE);
    }

    private void applyDefaultPwdMode() {
        // 仅输入验证码
        phoneLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(View.GONE);
        phoneErrorText.setVisibility(View.INVISIBLE);
        forgetPwdText.setVisibility(View.GONE);
        btnSubmit.setText(getContext().getString(R.string.submit));
        ccbDivider.setVisibility(View.GONE);
        registerTipText.setVisibility(View.GONE);
        protocolLayout.setVisibility(View.GONE);
    }

    /**
     * Also disables the phone field and hides its clear icon. No other mode re-enables the field,
     * so after switching away the host must call setEtPhoneNumEable(true).
     */
    private void applyLockedPhoneMode() {
        // 锁定手机号
        phoneLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(View.GONE);
        phoneErrorText.setVisibility(View.INVISIBLE);
        forgetPwdText.setVisibility(View.GONE);
        btnSubmit.setText(getContext().getString(R.string.confirm));
        clearPhoneIcon.setVisibility(View.GONE);
        ccbDivider.setVisibility(View.GONE);
        registerTipText.setVisibility(View.GONE);
        protocolLayout.setVisibility(View.GONE);
        phoneEditText.setEnabled(false);
    }

    /**
     * Each check reads the EditText's own visibility, not its row's, so a field inside a GONE row
     * still passes the check. Clearing focus fires the input line's focus listener, which hides
     * the clear views.
     */
    public void disableEditing() {
        // 取消页面输入框的焦点
        if (phoneEditText.getVisibility() == View.VISIBLE) {
            phoneEditText.setFocusable(false);
            phoneEditText.clearFocus();
        }
        if (codeEditText.getVisibility() == View.VISIBLE) {
            codeEditText.setFocusable(false);
            codeEditText.clearFocus();
        }
        if (pwdEditText.getVisibility() == View.VISIBLE) {
            pwdEditText.setFocusable(false);
            pwdEditText.clearFocus();
        }
    }
}
