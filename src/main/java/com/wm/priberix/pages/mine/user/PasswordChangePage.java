/*
 * Changes the login password using three fields: old, new and confirmation. Each field's
 * TextWatcher shows or hides its tip label and clear icon, then calls isBtnEnable. isBtnEnable
 * both sets and returns whether the save button is enabled. onClickSave checks the trimmed inputs
 * in a fixed order and replaces old and new with hashes from UserGate.hashString. It then posts
 * them and, on success, stores the hashed new password through UserManager and goes back. The
 * oldPass and newPass fields carry the hashed values from onClickSave into the asynchronous
 * success callback.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.http.param.ChangePassParams;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.PasswordUtils;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.views.GradientButton;
import com.wm.priberix.views.common.PwdInputLineView;

public class PasswordChangePage extends BasePage {
    private static final String TAG = "PasswordChangePage";
    private CustomActionBar mActionBar;

    private EditText etOld;// 旧密码
    private EditText etNew;// 新密码
    private EditText etAnew;// 确认密码

    /**
     * Filled from the trimmed fields in onClickSave. oldPass and newPass are then overwritten with
     * their hashes, so onSuccess reads the hashed newPass. againPass stays as typed and is used
     * only for the equality check.
     */
    private String oldPass;
    private String newPass;
    private String againPass;

    private TextView tvOldPwdTips;
    private TextView tvNewPwdTips;
    private TextView tvConfirmPwdTips;

    private View ivOldPwdClear;
    private View ivNewPwdClear;
    private View ivConfirmPwdClear;
    private ImageView ivPwdShow;
    /**
     * Toggled by ivPwdShow; false means the new-password field is masked. Only etNew is affected,
     * not the old or confirmation field.
     */
    private boolean pwdIsShow = false;

    private PwdInputLineView oldPwdInputLine;
    private PwdInputLineView newPwdInputLine;
    private PwdInputLineView confirmPwdInputLine;
    private GradientButton tvSave;

    public PasswordChangePage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    // 判断按钮是否可点
    private boolean isBtnEnable() {

        // Returns true only when all three trimmed texts are non-empty. For example, "  " in any
        // field disables save. tvSave's enabled state is set as a side effect on every call.
        String oldPwd = etOld.getText().toString().trim();
        String newPwd = etNew.getText().toString().trim();
        String aNewPwd = etAnew.getText().toString().trim();
        if (!StringUtil.isEmpty(oldPwd) && !StringUtil.isEmpty(newPwd) &&
                !StringUtil.isEmpty(aNewPwd)) {
            tvSave.setEnabled(true);
            return true;
        } else {
            tvSave.setEnabled(false);
        }
        return false;
    }

    // 点击保存事件
    private void onClickSave() {
        DMLog.e(TAG, "onClickSave");
        // Re-checks the button condition so a save with an empty field does nothing.
        if (isBtnEnable()) {
            oldPass = etOld.getText().toString().trim();
            newPass = etNew.getText().toString().trim();
            againPass = etAnew.getText().toString().trim();
            if (StringUtil.isEmpty(oldPass)) {
                showAlertToast(getContext().getString(R.string.old_pass_null));
                return;
            }
            // Checks run in order and stop at the first failure. For example, an invalid new
            // password with a mismatched confirmation reports the password rule, not the mismatch.
            if (StringUtil.isEmpty(newPass)) {
                showAlertToast(getContext().getString(R.string.change_new_tips));
                return;
            }
            if (!PasswordUtils.isPasswordValid(newPass)) {
                showAlertToast(PasswordUtils.getPasswordRuleMessage(getContext()));
                return;
            }
            if (StringUtil.isEmpty(againPass)) {
                showAlertToast(getContext().getString(R.string.password_again_tips));
                return;
            }
            if (!newPass.equals(againPass)) {
                showAlertToast(getContext().getString(R.string.new_pass_not_equal));
                return;
            }

            //加密
            oldPass = UserGate.hashString(oldPass);
            newPass = UserGate.hashString(newPass);
            // 调用接口
            ApiParam param = new ChangePassParams(oldPass, newPass);
            RequestManager.getInstance().post(BusinessApi.UserPassword.url, param.toJsonString(), BasePo.class,
                    new RequestListener<BasePo>() {

                        @Override
                        public void onLoading() {
                            showLoadingDialog();
                        }

                        @Override
                        public void onSuccess(BasePo baseObj) {
                            dismissLoadingDialog();
                            // Stores the hashed value, because newPass was reassigned to its hash
                            // before the request.
                            UserManager.getInstance().setLoginPassword(newPass);
                            backward();
                        }

                        @Override
                        public void onError(String errCode, String errTip) {
                            // On failure the page stays open with the server's message; the fields
                            // keep their typed text.
                            dismissLoadingDialog();
                            showAlertToast(errTip);
                        }
                    });
        }
    }


    public void onClickForget() {
        // Opens the forgot-password page and passes this page's modify_pass string as the mTitle
        // query parameter.
        getNavigator().forward("app://ForgetPasswordPage?mTitle=" + getString(R.string.modify_pass));
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });

        tvSave.setBold(true);
        // 旧密码
        etOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tip follows the untrimmed length, so a single space shows it even though
                // isBtnEnable treats that field as empty. The clear icon appears only while the
                // field has focus.
                if (s.toString().length() == 0) { // 输入密码为空时，提示信息，删除图标隐藏
                    tvOldPwdTips.setVisibility(View.GONE);
                    ivOldPwdClear.setVisibility(View.GONE);
                } else {
                    tvOldPwdTips.setVisibility(View.VISIBLE);
                    if (etOld.hasFocus()) {
                        ivOldPwdClear.setVisibility(View.VISIBLE);
                    }
                }
                isBtnEnable();
            }
        });

        // 新密码
        etNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) { // 输入密码为空时，提示信息，删除图标隐藏
                    tvNewPwdTips.setVisibility(View.GONE);
                    ivNewPwdClear.setVisibility(View.GONE);
                } else {
                    tvNewPwdTips.setVisibility(View.VISIBLE);
                    if (etNew.hasFocus()) {
                        ivNewPwdClear.setVisibility(View.VISIBLE);
                    }
                }


                isBtnEnable();
            }
        });

        // 确认密码
        etAnew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) { // 输入密码为空时，提示信息，删除图标隐藏
                    tvConfirmPwdTips.setVisibility(View.GONE);
                    ivConfirmPwdClear.setVisibility(View.GONE);
                } else {
                    tvConfirmPwdTips.setVisibility(View.VISIBLE);
                    if (etAnew.hasFocus()) {
                        ivConfirmPwdClear.setVisibility(View.VISIBLE);
                    }
                }

                isBtnEnable();
            }
        });
        // 密码显示
        ivPwdShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdIsShow = !pwdIsShow;
                if (pwdIsShow) {
                    // HideReturnsTransformationMethod shows the typed characters, and
                    // PasswordTransformationMethod masks them again; the icon follows the state.
                    etNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdShow.setImageResource(R.drawable.ic_login_show);
                } else {
                    etNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdShow.setImageResource(R.drawable.ic_login_close);
                }
                etNew.requestFocus();
                etNew.setFocusable(true);
                // Moves the cursor to the end of the text after the display mode changes, so
                // typing continues after the last character.
                Selection.setSelection(etNew.getText(), etNew.getText().length());
            }
        });
        // 旧密码删除按钮
        oldPwdInputLine.bindEditText(etOld, ivOldPwdClear);
        // 新密码删除按钮
        newPwdInputLine.bindEditText(etNew, ivNewPwdClear);
        // The new and confirmation lines both get PasswordUtils' rule tips alongside their own
        // hint strings; the old-password line gets none.
        newPwdInputLine.setHints(PasswordUtils.getPasswordRuleTips(getContext()), getContext().getString(R.string.modify_pass_new_hint));
        // 确认密码删除按钮
        confirmPwdInputLine.bindEditText(etAnew, ivConfirmPwdClear);
        confirmPwdInputLine.setHints(PasswordUtils.getPasswordRuleTips(getContext()), getContext().getString(R.string.modify_pass_confirm_hint));

        ivOldPwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides the tip and icon and disables
                // save; focus and the keyboard then return to the same field.
                etOld.setText("");
                etOld.requestFocus();
                AndroidUtil.isShowKeyboard(getContext(), etOld, true);
            }
        });

        ivNewPwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNew.setText("");
                etNew.requestFocus();
                AndroidUtil.isShowKeyboard(getContext(), etNew, true);
            }
        });

        ivConfirmPwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAnew.setText("");
                etAnew.requestFocus();
                AndroidUtil.isShowKeyboard(getContext(), etAnew, true);
            }
        });

        // Sets the save button state from the fields' contents before any typing.
        isBtnEnable();
    }

    @Override
    public void onPageWillBeHidden() {
        super.onPageWillBeHidden();
        // Hides the soft keyboard as the page goes away, using etOld as the view passed to the
        // helper.
        CommonUtils2.setSoftInputVisible(getContext(), etOld, false);
    }
}
