/*
 * Runs the payment-password screen as a small state machine driven by an on-screen number keypad.
 * When `type` is 0 or 1, the flow is: enter a new password, check it is not simple, check it
 * differs from the login password, enter it again, then submit it with `setSafePassword`. When
 * `type` is 2, the current pay password is verified first, and the new one is then sent with the
 * old one to `changePayPassword`. Every key press goes through `onClick`, which calls
 * `updateState` to move between states. `updateToStateFirst` and `updateToStateSecond` reset the
 * title, the tip and the finish button. A successful request, or the back button, posts a
 * `ShareCallback` on `EventBus`, and `onEventMainThread` then closes the page.
 */
package com.wm.priberix.pages.mine.user.pay;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.SHA256Utils;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.wm.priberix.business.event.ShareCallback;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.business.util.PasswordEncryptUtil;
import com.wm.priberix.pages.pay.ChangePayPasswordParams;
import com.wm.priberix.pages.pay.CheckPayPasswordParams;
import com.wm.priberix.pages.pay.SetPayPasswordParams;
import com.wm.priberix.pages.pay.VerifyLoginPasswordParams;
import com.wm.priberix.pages.pay.SimplePatternChecker;
import com.wm.priberix.views.password.PasswordDisplayView;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 设置支付密码页
 */
public class DMPaySetPasswordPage extends BasePage implements View.OnClickListener {

    private static final String TAG = "DMPaySetPasswordPage";

    private CustomActionBar mActionBar;
    private PasswordDisplayView passwordView;// 数字密码输入组件
    private TextView tvFinish;
    private TextView titleView;
    private TextView tipView;

    private static final int STATE_SETUP_FIRST_PASSWORD = 0;        // 首次密码输入 -> 设置密码
    private static final int STATE_SETUP_SECOND_PASSWORD = 1;        // 再次输入密码 -> 设置密码
    private static final int STATE_CONFIRM_PASSWORD = 2;            // 密码输入确认

    private static final int STATE_CONFIRM_PAY_PASSWORD = 3;        // 修改支付密码状态 -> 确认支付密码
    /**
     * Current step, one of the STATE_ constants; `updateState` reads it and `onPageInit` sets its
     * start value from `type`.
     */
    private int state;
    private String smsCode; // 手机验证码
    /**
     * Digit arrays taken from `passwordView.getPassword()` when the view is full; both are
     * compared position by position in `confirmPassword`.
     */
    private String[] firstPassword;
    private String[] secondPassword;

    /**
     * Filled in the STATE_CONFIRM_PAY_PASSWORD step before it is verified, then sent as the old
     * value by `changePayPassword` when the finish button is pressed.
     */
    private String oldPassword; //需要改的支付密码
    private View inputParentView;
    /**
     * Selects the flow: 0 and 1 start at STATE_SETUP_FIRST_PASSWORD, 2 starts at
     * STATE_CONFIRM_PAY_PASSWORD; it also picks titles, the request flag and the toast text.
     */
    private int type;

    public DMPaySetPasswordPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    private void addPassword(String digit) {// 接收用户输入密码
        passwordView.addDigit(digit);
    }

    /**
     * 是否是简单密码
     */
    private boolean checkPasswordSimple() {
        // Joins the digit array into one string, for example {"1","1","1"} becomes "111", and runs
        // the three `SimplePatternChecker` tests on it.
        StringBuilder builder = new StringBuilder(firstPassword.length);
        for (String fp : firstPassword) {
            builder.append(fp);
        }

        boolean isAllSameDigit = SimplePatternChecker.isAllSameDigit(builder.toString());
        boolean isAscendingDigits = SimplePatternChecker.isAscendingDigits(builder.toString());
        boolean isDescendingDigits = SimplePatternChecker.isDescendingDigits(builder.toString());

        // Uses non-short-circuit `|`, so all three checks have already run; true if any of them
        // matched.
        return isAllSameDigit | isAscendingDigits | isDescendingDigits;
    }

    /**
     * Shown only from the first-entry step when the password is simple; the left button rejects it
     * and the right button accepts it.
     */
    private void confirmDialog(String message, String leftButtonText, String rightButtonText) {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setContent(message);
        dialog.setLeftButtonColor(getColor(R.color.common_005B48));
        dialog.setRightButtonColor(getColor(R.color.common_005B48));
        dialog.setLeftButton(leftButtonText, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the view leaves the state at STATE_SETUP_FIRST_PASSWORD, so the next
                // full entry is checked again from the start.
                passwordView.clear();
                dialog.dismiss();
            }
        });
        dialog.setRightButton(rightButtonText, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Accepting a simple password continues the normal path, which is the
                // login-password comparison.
                checkPayAndLoginPasswordSame(passwordView.getPasswordResult());
            }
        });
        dialog.show();
    }

    /**
     * Assumes `secondPassword` has at least as many entries as `firstPassword`; the
     * STATE_CONFIRM_PASSWORD branch checks equal lengths before calling. Example: {1,2,3} against
     * {1,2,4} stops at index 2 and returns false.
     */
    private boolean confirmPassword() {// 对比密码，返回是否匹配
        boolean isConfirmed = true;
        for (int i = 0, len = firstPassword.length; i <= len - 1; ++i) {
            if (!firstPassword[i].equals(secondPassword[i])) {
                isConfirmed = false;
                break;
            }
        }
        return isConfirmed;
    }

    private void deletePassword() {// 删除密码
        // When both entries matched and the finish button is showing, deleting a digit drops back
        // to STATE_SETUP_SECOND_PASSWORD, which disables finish again before the digit is removed.
        if (passwordView.isFull() && tvFinish.getVisibility() == View.VISIBLE) {
            if (state == STATE_CONFIRM_PASSWORD) {
                updateToStateSecond();
            }
        }
        passwordView.deleteLast();
    }

    private void onClickFinish() {
        if (type == 2) {
            changePayPassword(passwordView.getPasswordResult(), oldPassword);
        } else {
            setSafePassword();
        }
    }

    /**
     * Submits the new password for the set and reset flows. The view still holds the second entry,
     * which `confirmPassword` has already matched to the first.
     */
    private void setSafePassword() {
        String password = passwordView.getPasswordResult();
        DMLog.e(TAG, "userId is " + UserManager.getInstance().getUserInfo().loginId);
        SetPayPasswordParams requestparam = new SetPayPasswordParams();
        requestparam.setUserId(UserManager.getInstance().getUserInfo().loginId);

        // 接口要求 password 字段为密文
        requestparam.setPassword(PasswordEncryptUtil.encrypt(password));
        // The primary field and the second field get the same encrypted value, since both entries
        // were confirmed equal.
        requestparam.setSecPassword(PasswordEncryptUtil.encrypt(password));

        requestparam.setPhone(UserManager.getInstance().getUserInfo().phone);
        requestparam.setPhoneCode(smsCode);
        // Flag "1" is sent only for `type` 0; both reset (`type` 1) and any other value send "2".
        if (type == 0) {
            requestparam.setFlag(String.valueOf(1));  // 首次设置密码
        } else {
            requestparam.setFlag(String.valueOf(2));
        }

        Map<String, String> params = ApiClientRequestParams.getClientRequestParam(getContext(), "wellet/aAddPwd", requestparam);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, params, BasePo.class, new RequestListener<BasePo>() {

            @Override
            public void onSuccess(BasePo data) {
                dismissDialog();
                if (type == 1) {
                    showSuccessToast("支付密码重置成功");
                } else {
                    showSuccessToast("支付密码设置成功");
                }
                // Posting this event makes `onEventMainThread` pop the page after the toast.
                ShareCallback shareCallback = new ShareCallback();
                shareCallback.onResult(true);
                EventBus.getDefault().post(shareCallback);
            }

            @Override
            public void onError(String errorCode, String message) {
                dismissDialog();
                showAlertToast(message);
            }

            @Override
            public void onLoading() {
                showDialog("正在设置安全密码， 请稍后");
            }
        });
    }

    /**
     * Shows or hides the keypad container; `updateState` still runs after this click in `onClick`.
     */
    private void togglePasswordInput() {// 切换输入和键盘
        if (inputParentView.getVisibility() == View.VISIBLE) {
            inputParentView.setVisibility(View.GONE);
        } else {
            inputParentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after every key press and from the request callbacks; each branch checks
     * `passwordView.isFull()` where needed, so partial input changes nothing.
     */
    private void updateState() {
        switch (state) {
            case STATE_SETUP_FIRST_PASSWORD:    // 首次输入密码 -> 设置密码
                if (passwordView.isFull()) {
                    firstPassword = passwordView.getPassword();
                    if (checkPasswordSimple()) {
                        // Skips the dialog when this check reports a click within 800 ms, so a
                        // repeated trigger cannot stack dialogs.
                        if (!CommonUtils2.isFrequentClick(800L)) {
                            confirmDialog("输入密码过于简单，是否继续?", "  重新输入  ", "  继续  ");
                        }
                    } else {
                        // A password that is not simple goes straight to the login-password
                        // comparison, whose callbacks decide whether the second entry step starts.
                        checkPayAndLoginPasswordSame(passwordView.getPasswordResult());
                    }
                }
                break;
            case STATE_SETUP_SECOND_PASSWORD:    // 再次输入密码 -> 设置密码
                // The second step needs a recorded first entry; without one the flow restarts from
                // the first entry.
                if (firstPassword == null || firstPassword.length <= 0) {
                    passwordView.clear();
                    updateToStateFirst();
                    return;
                }
                if (passwordView.isFull()) {
                    secondPassword = passwordView.getPassword();
                    // Moves to the confirm step and re-enters `updateState` at once so the
                    // comparison runs on the same key press.
                    state = STATE_CONFIRM_PASSWORD;
                    updateState();
                }
                break;

            case STATE_CONFIRM_PASSWORD:        // 密码输入确认
                // Missing arrays or different lengths count as a mismatch, for example 5 digits
                // against 6, and restart from the first entry without a toast.
                if (firstPassword != null && firstPassword.length > 0
                        && secondPassword != null && secondPassword.length > 0
                        && secondPassword.length == firstPassword.length) {// 两次输入的密码个数不相同也不匹配
                    if (!confirmPassword()) {
                        showAlertToast("两次密码输入不一致");
                        passwordView.clear();
                        updateToStateFirst();
                    } else {
                        // Only a matching second entry makes the finish button active;
                        // `updateToStateSecond` left it visible but not clickable.
                        tvFinish.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_005b48_2));
                        tvFinish.setTextColor(getResources().getColor(R.color.white));
                        tvFinish.setClickable(true);
                    }
                } else {
                    passwordView.clear();
                    updateToStateFirst();
                }
                break;

            case STATE_CONFIRM_PAY_PASSWORD:    // 修改支付密码 -> 确认支付密码
                if (passwordView.isFull()) {
                    // The view is cleared right after the request is sent, so the callbacks in
                    // `checkPayPassword` always start from an empty input.
                    oldPassword = passwordView.getPasswordResult();
                    checkPayPassword(passwordView.getPasswordResult());
                    passwordView.clear();
                }
                break;

            default:
                break;
        }
    }

    /**
     * STATE_CONFIRM_PASSWORD has no case, so the title from the second entry step stays on screen
     * while the entries are compared.
     */
    private void updateTitle(int state) {// 更新标题
        switch (state) {
            case STATE_SETUP_FIRST_PASSWORD:
                if (type == 0 || type == 1) {
                    titleView.setText(R.string.p_pay_input_new_password);
                } else if (type == 2) {
                    titleView.setText(R.string.p_pay_input_old_password);
                }
                break;
            case STATE_SETUP_SECOND_PASSWORD:
                if (type == 0 || type == 1) {
                    titleView.setText(R.string.p_pay_input_new_password_again);
                } else if (type == 2) {
                    titleView.setText(R.string.p_pay_input_modify_new_password);
                }
                break;
            case STATE_CONFIRM_PAY_PASSWORD:
                titleView.setText(R.string.p_pay_input_password);
                break;

            default:
                break;
        }
    }

    /**
     * 修改支付密码
     *
     * @param newpasswd 设置的支付密码
     */
    public void changePayPassword(String newpasswd, String oldpasswd) {
        // The new password fills both password fields of the request, and the encrypted old value
        // from the verify step goes in the last field.
        String password = PasswordEncryptUtil.encrypt(newpasswd);
        String encrypt_oldpasswd = PasswordEncryptUtil.encrypt(oldpasswd);

        String userId = UserManager.getInstance().getUserInfo().loginId;

        ChangePayPasswordParams requestparam = new ChangePayPasswordParams(userId, password, password,
                encrypt_oldpasswd);

        Map<String, String> params = ApiClientRequestParams.getClientRequestParam(getContext(), "wellet/aUpdatePwd", requestparam);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, params, BasePo.class, new RequestListener<BasePo>() {

            @Override
            public void onSuccess(BasePo data) {
                dismissDialog();
                showSuccessToast("支付密码修改成功");
                // The event is posted without `onResult(true)`, unlike in `setSafePassword`;
                // `onEventMainThread` closes the page either way.
                EventBus.getDefault().post(new ShareCallback());
            }

            @Override
            public void onError(String errorCode, String message) {
                dismissDialog();
                showAlertToast(message);
            }

            @Override
            public void onLoading() {
                showDialog("正在修改安全密码， 请稍后");
            }
        });
    }

    /**
     * Asks the server whether the digits match the login password. Success means they match, so
     * the entry is rejected and the flow restarts; an error is treated as "different" and opens
     * the second entry step.
     */
    public void checkPayAndLoginPasswordSame(String passwd) {
        // 按开关选择 SHA256 或默认加密方式
        String encrypt_pass = UserGate.useSha256 ? SHA256Utils.getSHA256(passwd) : PasswordEncryptUtil.encrypt(passwd);

        String actionName = "wellet/aVerifyLoginPwd";
        VerifyLoginPasswordParams requestparam = new VerifyLoginPasswordParams(UserManager.getInstance().getUserInfo().loginId, encrypt_pass, "-1");
        Map<String, String> params = ApiClientRequestParams.getClientRequestParam(getContext(), actionName, requestparam);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, params, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo data) {
                showAlertToast("支付密码与登录密码不能一致");
                passwordView.clear();
                updateToStateFirst();
                // After `updateToStateFirst` the view is empty, so this call changes nothing
                // beyond the reset.
                updateState();
            }

            @Override
            public void onError(String errorCode, String message) {
                // Any error, including one from the network, is handled as a passed check.
                passwordView.clear();
                updateToStateSecond();
            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * Verifies the current pay password in the modify flow; on success the page moves to entering
     * the new password.
     */
    public void checkPayPassword(String passwd) {
        String encrypt_pass = PasswordEncryptUtil.encrypt(passwd);
        String userId = UserManager.getInstance().getUserInfo().loginId;
        String actionName = "wellet/aVerifyPwd";

        CheckPayPasswordParams requestparam = new CheckPayPasswordParams(userId, encrypt_pass);
        Map<String, String> params = ApiClientRequestParams.getClientRequestParam(getContext(), actionName, requestparam);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, params, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo data) {
                // The view was already cleared in `updateState`, so the following `updateState` in
                // the first-entry step does nothing until new digits fill the view.
                updateToStateFirst();
                updateState();
            }

            @Override
            public void onError(String errorCode, String message) {
                // The error code is read as an integer; -1 shows the server message as is, and
                // other codes treat `message` as a remaining-attempt count.
                int code = Integer.valueOf(errorCode);
                tipView.setVisibility(View.GONE);
                // A failed check stays in the verify step, with its title and hidden tip, so the
                // user can try again.
                state = STATE_CONFIRM_PAY_PASSWORD;
                updateTitle(state);
                updateState();
                if (code == -1) {
                    showAlertToast(message);
                } else {
                    try {
                        // A positive count is shown in the formatted message, for example 2 gives
                        // the "failed" text with 2; zero or less shows nothing, and text that is
                        // not a number falls back to the default message.
                        int trycount = Integer.parseInt(message);
                        if (trycount > 0) {
                            showAlertToast(String.format(getString(R.string.p_pay_modify_password_failed),
                                    trycount));
                        }
                    } catch (Exception e) {
                        showAlertToast(getString(R.string.p_pay_modify_password_failed_default));
                    }
                }
            }

            @Override
            public void onLoading() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The finish button submits and returns early, so `updateState` never runs for it.
        if (v.getId() == R.id.tv_finish) {// 密码设置完成
            if (type == 2) {
                changePayPassword(passwordView.getPasswordResult(), oldPassword);
            } else {
                setSafePassword();
            }
            return;
        }

        switch (v.getId()) {
            case R.id.tv_password_keyboard_0:
                addPassword("0");
                break;

            case R.id.tv_password_keyboard_1:
                addPassword("1");
                break;

            case R.id.tv_password_keyboard_2:
                addPassword("2");
                break;

            case R.id.tv_password_keyboard_3:
                addPassword("3");
                break;

            case R.id.tv_password_keyboard_4:
                addPassword("4");
                break;

            case R.id.tv_password_keyboard_5:
                addPassword("5");
                break;

            case R.id.tv_password_keyboard_6:
                addPassword("6");
                break;

            case R.id.tv_password_keyboard_7:
                addPassword("7");
                break;

            case R.id.tv_password_keyboard_8:
                addPassword("8");
                break;

            case R.id.tv_password_keyboard_9:
                addPassword("9");
                break;

            case R.id.tv_password_keyboard_delete:
                deletePassword();
                break;

            case R.id.iv_toggle_keyboard:
                togglePasswordInput();
                break;

            default:
                break;
        }

        // When the last digit fills the view, `updateState` is delayed by 100 ms so the digit can
        // be drawn before a state change may clear the view; otherwise it runs right away.
        if (passwordView.isFull()) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    updateState();
                }
            }, 100);
        } else {
            updateState();
        }
    }

    /**
     * Every success path and the back button post `ShareCallback`, so this is where the page
     * always closes.
     */
    public void onEventMainThread(ShareCallback event) {
        popFlow(null);
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Paired with the registration in `onPageInit`; without it, the destroyed page would still
        // receive `ShareCallback` events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // Registration must happen before any request or the back button can post `ShareCallback`;
        // otherwise the page would not close.
        EventBus.getDefault().register(this);
        if (type == 0) {
            mActionBar.setTitle(R.string.p_pay_set_new_password);
        } else if (type == 1) {
            mActionBar.setTitle(R.string.p_pay_reset_password);
        } else {
            mActionBar.setTitle(R.string.p_pay_modify_password);
        }
        // Back is routed through the same event as success, so `onEventMainThread` handles both
        // ways of closing.
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                EventBus.getDefault().post(new ShareCallback());
            }
        });

        // A `type` other than 0, 1 or 2 leaves `state` at its default of 0, which is
        // STATE_SETUP_FIRST_PASSWORD.
        if (type == 0 || type == 1) {
            state = STATE_SETUP_FIRST_PASSWORD;
        } else if (type == 2) {
            state = STATE_CONFIRM_PAY_PASSWORD;
        }

        tipView = (TextView) findViewById(R.id.tv_tip);
        // The tip is hidden during old-password verification; `updateToStateFirst` shows it again
        // later.
        if (state == STATE_CONFIRM_PAY_PASSWORD) {
            tipView.setVisibility(View.GONE);
        }

        tvFinish = (TextView) findViewById(R.id.tv_finish);
        updateTitle(state);

        findViewById(R.id.iv_toggle_keyboard).setOnClickListener(this);
        findViewById(R.id.tv_password_keyboard_0).setOnClickListener(this);
        findViewById(R.id.tv_password_keyboard_1).setOnClickListener(this);
        findViewById(R.id.tv_password_keyboard_2).setOnClickListener(this);
        findViewById(R.id.tv_password_keyboard_3).setOnClickListener(this);
        findViewById(R.id.tv_password_keyboard_4).setOnClickListener(this);
        findViewById(R.id.tv_password_keyboard_5).setOnClickListener(this);
        findViewById(R.id.tv_password_keyboard_6).setOnClickListener(this);
        findViewById(R.id.tv_password_keyboard_7).setOnClickListener(this);
        findViewById(R.id.tv_password_keyboard_8).setOnClickListener(this);
        findViewById(R.id.tv_password_keyboard_9).setOnClickListener(this);
        findViewById(R.id.tv_password_keyboard_delete).setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        passwordView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Restarts new-password entry: the tip is shown and the finish button hidden. `firstPassword`
     * and `secondPassword` are kept but overwritten on the next full entry.
     */
    public void updateToStateFirst() {
        state = STATE_SETUP_FIRST_PASSWORD;
        tipView.setVisibility(View.VISIBLE);
        tvFinish.setVisibility(View.GONE);
        updateTitle(state);
    }

    /**
     * Shows the finish button but greys it out and makes it not clickable; only a successful
     * comparison in STATE_CONFIRM_PASSWORD enables it.
     */
    public void updateToStateSecond() {
        state = STATE_SETUP_SECOND_PASSWORD;
        tipView.setVisibility(View.GONE);
        tvFinish.setVisibility(View.VISIBLE);
        tvFinish.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_without_intent_2));
        tvFinish.setTextColor(getResources().getColor(R.color.white));
        tvFinish.setClickable(false);
        updateTitle(state);
    }
}
