/*
 * Shows a modal dialog that collects a verification code and, when its password row is visible, a
 * new password, then passes both to a listener the caller sets. The views are inflated and wired
 * in the constructor but attached only in show(). Edits in either field rerun one rule that
 * enables or disables the confirm button. setPasswordHidden also reruns that rule, since whether a
 * password is required depends on the row's visibility. Taps on the send-code button are forwarded
 * to a toggle listener, and error text and the phone message are set by the caller.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.listener.ToggleListener;
import com.wm.priberix.business.code.TimeButton;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.PasswordUtils;

public class SetPasswordDialog extends AlertDialog implements View.OnClickListener {

    private View contentView;
    private TimeButton sendCodeButton;
    private EditText codeEdit;
    private EditText passwordEdit;

    private TextView errorView;
    private TextView messageView;
    private TextView confirmButton;
    private View divider;
    private LinearLayout passwordLayout;

    /**
     * Starts false, so the first tap on the eye icon switches the field to plain text and shows
     * the open-eye image.
     */
    private boolean passwordVisible = false;
    private ImageView eyeIcon;
    private OnPasswordConfirmListener confirmListener;
    /**
     * Gets onToggle(false) when the send-code button is tapped; the dialog does nothing else on
     * that tap.
     */
    private ToggleListener timeListener;

    public interface OnPasswordConfirmListener {
        /**
         * The password comes first and the code second, both trimmed. The password is passed even
         * while its row is hidden.
         */
        void onConfirm(String password, String code);
    }

    /**
     * Builds all views here so setters such as setPasswordHidden or setSentToText can be called
     * before show().
     */
    protected SetPasswordDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent; nothing shows it until show() sets it as the content view.
        contentView = View.inflate(getContext(), R.layout.dialog_account_set_pas, null);
        messageView = contentView.findViewById(R.id.confirm_message);
        codeEdit = contentView.findViewById(R.id.code_edit);
        sendCodeButton = contentView.findViewById(R.id.send_code_button);
        passwordEdit = contentView.findViewById(R.id.password_edit);
        errorView = contentView.findViewById(R.id.error_view);
        divider = contentView.findViewById(R.id.divider);
        LinearLayout layout = contentView.findViewById(R.id.bottom_message_layout);
        contentView.findViewById(R.id.close_icon).setOnClickListener(this);
        confirmButton = contentView.findViewById(R.id.confirm_button);
        sendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        AndroidUtil.dp2px(getContext(), 20);
        AndroidUtil.dp2px(getContext(), 25);

        passwordEdit.setHint("设置密码：" + PasswordUtils.getPasswordHint(getContext()));

        // Only taps outside are ignored; the close icon remains the in-dialog way to dismiss.
        setCanceledOnTouchOutside(false);
        bindTextWatchers();

        passwordLayout = contentView.findViewById(R.id.password_layout);
        eyeIcon = contentView.findViewById(R.id.eye_icon);
        eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeIcon.setImageResource(R.drawable.wallet_ic_eyes_open);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeIcon.setImageResource(R.drawable.wallet_ic_eyes_closed);
                }
                // Changing the transformation method can move the cursor, so it is put back after
                // the last character and typing continues at the end.
                Selection.setSelection(passwordEdit.getText(), passwordEdit.getText().length());
            }
        });
    }

    /**
     * Enables confirm when the trimmed code is non-empty and, if the password row is visible, the
     * trimmed password is also non-empty. For example, code "1234" with the row hidden enables it,
     * while the same code with a password of only spaces disables it when the row is shown.
     */
    private void updateConfirmButton() {
        String verifyCode = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        // Visibility is read on every call, and setPasswordHidden calls this method as well, so the
        // button state follows a change of the password row at once.
        if (passwordLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(password)) {
                confirmButton.setEnabled(true);
                confirmButton.setBackgroundResource(R.drawable.stroke_btn_forbid_drawable);
            } else {
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.drawable.button_forbid_bg_shape);
            }
        } else {
            if (!TextUtils.isEmpty(verifyCode)) {
                confirmButton.setEnabled(true);
                confirmButton.setBackgroundResource(R.drawable.stroke_btn_forbid_drawable);
            } else {
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.drawable.button_forbid_bg_shape);
            }
        }
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
            // Confirming does not dismiss the dialog; the listener decides whether to dismiss it
            // or call showError.
            if (id == R.id.confirm_button) {
            if(confirmListener != null) {
                String verifyCode = codeEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                confirmListener.onConfirm(password, verifyCode);
            }
        } else if (id == R.id.close_icon) {
            // Hides the keyboard through codeEdit before dismissing, so it does not stay open
            // after the dialog closes.
            CommonUtils2.setSoftInputVisible(getContext(), codeEdit, false);
            dismiss();
        } else if (id == R.id.send_code_button) {
                if (timeListener != null) {
                    timeListener.onToggle(false);
                }
            }
    }

    @Override
    public void show() {
        super.show();
        // let the dialog take focus so the soft keyboard can appear
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Called after super.show(), so this layout replaces the default alert content that the
        // first show installs.
        setContentView(contentView);
    }

    private void bindTextWatchers() {
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, so the button state always matches the current text of
                // both fields.
                updateConfirmButton();
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

    }

    /**
     * Nothing in this dialog hides the error again, so it stays visible until the dialog is gone.
     */
    public void showError(String error) {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(error);
    }


    /**
     * Exposed so the caller can act on the button directly; this dialog only assigns its click
     * listener.
     */
    public TimeButton getSendCodeButton() {
        return sendCodeButton;
    }

    public void setSentToText(String phone) {
        String prefix = getContext().getResources().getString(R.string.code_prefix);
        String suffix = getContext().getResources().getString(R.string.other_phone);
        String text = prefix + phone + suffix;
        SpannableString spannableString = new SpannableString(text);
        // The colored range starts at index 3, so it lines up with the phone only when the prefix
        // string is three characters long. For an 11-character phone value it covers indices 3 to
        // 14.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_icon_background)), 3, phone.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        messageView.setText(spannableString);
    }

    public EditText getCodeEdit() {
        return codeEdit;
    }

    /**
     * Hides or shows the password row and its divider together.
     */
    public void setPasswordHidden(boolean hidden) {
        if (hidden) {
            passwordLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            passwordLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        // Rechecks the button because hiding the row removes the password requirement, so an
        // entered code alone can now enable confirm.
        updateConfirmButton();
    }

    public void setOnConfirmListener(OnPasswordConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setTimeListener(ToggleListener listener) {
        this.timeListener = listener;
    }
}
