/*
 * Settings screen showing cache size, language, login and pay password status, gesture lock,
 * small-amount free-pay status and the app version, with a logout button. onPageInit registers
 * user and EventBus listeners and sets the initial toggle states, and onPageDestroy removes those
 * registrations again. onPageDidShown, which onResume also calls, refreshes every changing row and
 * starts network checks. Those checks fill pwdTypeLogin and pwdTypePay, which the click handlers
 * then read. Gesture-lock changes made on other pages come back as GestureLockEvent and redraw the
 * lock switch.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.utils.NetWorkUtils;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.AppConfig;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.FreePayInfo;
import com.wm.priberix.business.dto.PasswordCheckHasPwd;
import com.wm.priberix.business.dto.SettingInfoBean;
import com.wm.priberix.business.event.GestureLockEvent;
import com.wm.priberix.business.prefs.SettingPrefs;
import com.wm.priberix.business.tracking.UserCenterTracker;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.business.http.param.VerifyPayPasswordExistParams;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserLoginListener;
import com.wm.priberix.business.user.UserLogoutListener;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CacheCleaner;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.pages.mine.lock.DMAddGestureLockPage;
import com.wm.priberix.pages.mine.lock.DMVerifyGestureLockPage;
import com.wm.priberix.pages.mine.user.pay.DMPayCodePage;
import com.wm.priberix.views.common.RefreshLayout;
import com.yanzhenjie.permission.runtime.Permission;
import com.zcw.togglebutton.ToggleButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人信息设置
 */

public class SettingPage extends BasePage implements UserLoginListener, UserLogoutListener {

    private static final String TAG = SettingPage.class.getSimpleName();
    /**
     * Password state values. A state stays UNOBTAIN_TYPE until a check answers, then becomes
     * SETTING_TYPE or UNSETTING_TYPE, and the click handlers branch on it.
     */
    private static final int UNOBTAIN_TYPE = 0;
    private static final int SETTING_TYPE = 1;
    private static final int UNSETTING_TYPE = 2;
    private CustomActionBar mActionBar;
    private View mLanguageView;
    /**
     * tvMemory shows the size string from CacheCleaner, and onCleanCacheClick treats an empty
     * value as nothing to clear.
     */
    private TextView tvMemory, tvLanguage;
    private RefreshLayout mCleanCacheClick;
    private ToggleButton mSwitchCompat;
    private ToggleButton mPriberixLockSwitchCompat;
    private ToggleButton mWifiUpdateToggleButton;
    private TextView btnLogout;
    private RelativeLayout mChangeGestureLock;
    private LinearLayout mPriberixLockPayLayout;
    private View mChangeGestureLockDivider;
    private TextView tvLoginPwd, tvPayPwd, tvAppVersion;
    /**
     * Changed only by the checkPayPwd callbacks; an error code other than 5005 leaves it as it
     * was, so a tap in UNOBTAIN_TYPE runs the check again.
     */
    private int pwdTypePay = UNOBTAIN_TYPE;
    /**
     * Changed only by checkLoginPwd; a hasPassword value other than 0 or 1 leaves it unchanged.
     */
    private int pwdTypeLogin = UNOBTAIN_TYPE;
    /**
     * Free-pay row widgets: the layout and its divider are hidden when the server reports the
     * feature closed, while mFreePayText and mFreePayContainer show either a status text or logo
     * icons.
     */
    private RelativeLayout mFreePayLayout;
    private View mFreePayDividerView;
    private TextView mFreePayText;
    private LinearLayout mFreePayContainer;

    public SettingPage(Context context) {
        super(context);
    }

    /**
     * Login events need no handling here, because onPageDidShown re-reads the login state each
     * time the page shows.
     */
    @Override
    public void onUserLogin(UserInfoPo userInfoPo) {
    }

    @Override
    public void onUserLoginFailed(int errorCode, String errorMsg) {
    }

    @Override
    public void onUserLoginInProgress() {
    }

    /**
     * Called once a logout completes, for example one started from onLogout. It closes the dialog
     * opened in onUserLogoutInProgress and jumps to the mine page with islogout=true.
     */
    @Override
    public void onUserLogout() {
        dismissLoadingDialog();
        navigator.forward("app://mine?@animate=null&@jump=true&islogout=true");
    }

    /**
     * On a failed logout the loading dialog is closed and the server message is shown; the user
     * stays on this page.
     */
    @Override
    public void onUserLogoutFailed(int errorCode, String message) {
        dismissLoadingDialog();
        showAlertToast(message);
    }

    @Override
    public void onUserLogoutInProgress() {
        showLoadingDialog();
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    /**
     * The three registrations here must stay paired with the three unregistrations in
     * onPageDestroy, or callbacks would keep reaching this page after it is destroyed.
     */
    @Override
    public void onPageInit() {
        super.onPageInit();
        UserManager.getInstance().registerUserListener(this);
        UserManager.getInstance().registerUserLogoutListener(this);
        EventBus.getDefault().register(this);
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });
        // The choice is saved to SettingPrefs first, and then NetWorkUtils.saveNetWorkState is
        // called.
        mSwitchCompat.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isOn) {
                SettingPrefs.getInstance(getContext())
                        .setCompatSwitch(isOn);
                NetWorkUtils.saveNetWorkState();
            }
        });

        // Shows the stored preference when the page opens.
        if (SettingPrefs.getInstance(getContext()).isCompatSwitch()) {
            mSwitchCompat.setToggleOn(true);
        } else {
            mSwitchCompat.setToggleOff(true);
        }

        // Without user info there is no account to log out of, so the button is hidden.
        if (UserManager.getInstance().getUserInfo() == null) {
            btnLogout.setVisibility(View.GONE);
        }

        // The lock switch is on only for a logged-in user with a non-empty patternLock. The
        // short-circuit keeps getUserInfo() from being read when nobody is logged in.
        if (UserManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().patternLock)) {
            mPriberixLockSwitchCompat.setToggleOn();
        } else {
            mPriberixLockSwitchCompat.setToggleOff();
        }

        tvAppVersion.setText(AppConfig.versionName);
    }

    public void onCleanCacheClick() {
        // Nothing happens while the size label is empty. After a clear the label is set to the
        // fixed text 0.00K rather than measured again; the next onPageDidShown measures it.
        if (!StringUtil.isEmpty(tvMemory.getText().toString())) {
            // Clearing needs the STORAGE permission group. If it is missing, the same clear runs from
            // the grant callback, and a denial does nothing.
            if (PermissionUtil.checkHasPermissions(getContext(), Permission.Group.STORAGE)) {
                CacheCleaner.clearCache(getContext());
                showSuccessToast(getString(R.string.empty_success));
                tvMemory.setText("0.00K");
            } else {
                PermissionUtil.requestPermissionDeniedShowDialog(getContext(), new PermissionUtil.IPermission() {
                    @Override
                    public void onPermissionSuccess(List<String> grantedPermissions) {
                        CacheCleaner.clearCache(getContext());
                        showSuccessToast(getString(R.string.empty_success));
                        tvMemory.setText("0.00K");
                    }

                    @Override
                    public void onPermissionFali() {
                    }
                }, Permission.Group.STORAGE);
            }
        }
    }

    /**
     * The language row text is reloaded by checkLanguage when this page shows again after the
     * selection page.
     */
    public void onClickLanguage() {
        forward("app://DMLanguageSelectPage");
    }

    /**
     * Mirrors the registrations done in onPageInit.
     */
    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        UserManager.getInstance().unregisterUserListener(this);
        UserManager.getInstance().unregisterUserLogoutListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * pushFlow is called on the navigator before the verify page opens, and isToSetNewGesture=true
     * is passed in the route.
     */
    public void onClickChangeGestureLock() {
        pushFlow();
        getNavigator().forward("app://" + DMVerifyGestureLockPage.class.getSimpleName() + "?isToSetNewGesture=true");
    }

    /**
     * Not logged in opens login, an expired login shows the bind-phone dialog, and otherwise the
     * free-pay sign page opens; the tracker event is sent in all three cases.
     */
    public void onClickFreePay(){
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().isLoginExpired()) {
                LoginDialogUtil.showBindPhoneDialog(getContext(), getNavigator());
            } else {
                getNavigator().forward("app://DMFreePaySignPage");
            }
        } else {
            DMLoginPage.actionToLogin();
        }
        new UserCenterTracker(getContext(), this, "小额免密").track();
    }

    /**
     * EventBus delivers GestureLockEvent here on the main thread. Only actionState 0, 1 or 2
     * redraw the lock row, using event.result as the on/off state, and a non-empty message is
     * shown as a toast.
     */
    public void onEventMainThread(GestureLockEvent event) {
        if (event.actionState == 0
                || event.actionState == 1
                || event.actionState == 2) {
            updatePriberixLockView(event.result);
            if (!TextUtils.isEmpty(event.message)) {
                showAlertToast(event.message);
            }
        }
    }

    /**
     * Runs on every show and every resume, so each return to the page measures the cache, re-sends
     * both password checks and the free-pay request, and re-reads the language.
     */
    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        tvMemory.setText(CacheCleaner.getCacheSize(getContext()));
        if (UserManager.getInstance().isLoggedIn()) {
            // With an expired login both password labels are blanked and no check is sent, so
            // pwdTypeLogin and pwdTypePay keep their earlier values.
            if (UserManager.getInstance().isLoginExpired()) {
                tvPayPwd.setText("");
                tvLoginPwd.setText("");
            } else {
                checkPayPwd(false);
                checkLoginPwd(false);
            }
            mPriberixLockPayLayout.setVisibility(View.VISIBLE);
            // Reapplies the lock state and reattaches the toggle listener on every show.
            initPriberixLockPayView(UserManager.getInstance().getUserInfo().patternLock);
        } else {
            mPriberixLockPayLayout.setVisibility(View.GONE);
            tvPayPwd.setText(getContext().getString(R.string.not_login));
            tvPayPwd.setTextColor(getColor(R.color.color_member_price));
            tvLoginPwd.setText(getContext().getString(R.string.not_login));
            tvLoginPwd.setTextColor(getColor(R.color.color_member_price));
        }
        // Sent whatever the login state is; the response handler does its own login checks.
        sendRequestForShowFreePay();
        checkLanguage();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageDidShown();
    }

    /**
     * getLanguageSelect returns an index into the language_select string array, so it must stay
     * within that array's bounds.
     */
    private void checkLanguage() {
        int type = LanguageSelectUtil.getLanguageSelect();
        String[] data = getResources().getStringArray(R.array.language_select);
        tvLanguage.setText(data[type]);
    }

    /**
     * Posts with a null body. showLoadingDialog is true only for a check started by a tap; both
     * success and error close the dialog, so a dialog opened in onLoading does not stay up.
     */
    private void checkLoginPwd(final boolean showLoadingDialog) {//登录密码
        RequestManager.getInstance()
                .post(BusinessApi.Password.checkPasswordUrl, (String) null, PasswordCheckHasPwd.class, new RequestListener<PasswordCheckHasPwd>() {
                    @Override
                    public void onSuccess(PasswordCheckHasPwd result) {
                        dismissLoadingDialog();
                        // 0 shows the not-set text in the highlight colour, and 1 shows the set
                        // text in the secondary colour.
                        switch (result.hasPassword) {
                            case 0:
                                tvLoginPwd.setText(getContext().getString(R.string.not_set));
                                tvLoginPwd.setTextColor(getColor(R.color.color_member_price));
                                pwdTypeLogin = UNSETTING_TYPE;
                                break;
                            case 1:
                                tvLoginPwd.setText(getContext().getString(R.string.seted));
                                tvLoginPwd.setTextColor(getColor(R.color.color_title_secondary));
                                pwdTypeLogin = SETTING_TYPE;
                                break;
                        }
                    }

                    public void onLoading() {
                        if (showLoadingDialog) {
                            showLoadingDialog();
                        }
                    }

                    public void onError(String returnCode, String msg) {
                        dismissLoadingDialog();
                        showAlertToast(msg);
                    }
                });
    }

    /**
     * Both known states open ForgetPasswordPage and differ only in the mTitle passed. An unknown
     * state re-runs the check with a loading dialog, and the user taps again once it answers.
     */
    private void onClickLoginPwd() {
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().isLoginExpired()) {
                LoginDialogUtil.showBindPhoneDialog(getContext(), getNavigator());
            } else {
                switch (pwdTypeLogin) {
                    case UNSETTING_TYPE:
                        getNavigator().forward("app://ForgetPasswordPage?mTitle=" + getString(R.string.title_set_password));
                        break;
                    case SETTING_TYPE:
                        getNavigator().forward("app://ForgetPasswordPage?mTitle=" + getString(R.string.title_change_login_password));
                        break;
                    case UNOBTAIN_TYPE:
                        checkLoginPwd(true);
                        break;
                }
            }
        } else {
            DMLoginPage.actionToLogin();
        }
    }

    /**
     * Builds the request from the current user's loginId and sends it through postPay. A success
     * result alone means a pay password exists, so no field of the BasePo is read.
     */
    private void checkPayPwd(final boolean showLoadingDialog) {//支付密码
        VerifyPayPasswordExistParams requestParams = new VerifyPayPasswordExistParams(UserManager.getInstance().getUserInfo().loginId);
        Map<String, String> param = ApiClientRequestParams.getClientRequestParam(getContext(),
                "wellet/aIsExist",
                requestParams);
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY,
                param,
                BasePo.class, new RequestListener<BasePo>() {
                    @Override
                    public void onSuccess(BasePo result) {
                        dismissLoadingDialog();
                        pwdTypePay = SETTING_TYPE;
                        tvPayPwd.setText("忘记/修改");
                        tvPayPwd.setTextColor(getColor(R.color.color_title_secondary));
                    }

                    public void onLoading() {
                        if (showLoadingDialog) {
                            showLoadingDialog();
                        }
                    }

                    // Only code 5005 marks the pay password as not set. Any other error leaves
                    // pwdTypePay and the label unchanged and shows no message.
                    public void onError(String errorCode, String errorMsg) {
                        int returnCode = Integer.valueOf(errorCode);
                        dismissLoadingDialog();
                        if (returnCode == 5005) {
                            pwdTypePay = UNSETTING_TYPE;
                            tvPayPwd.setText(getContext().getString(R.string.not_set));
                            tvPayPwd.setTextColor(getColor(R.color.color_member_price));
                        }
                    }
                });
    }

    /**
     * Not set starts the pay-code flow with 0. Set offers a two-item choice: item 0 is forget,
     * which starts the pay-code flow with 1, and item 1 is change, which opens
     * DMPaySetPasswordPage with type=2 after pushFlow.
     */
    private void onClickPayPwd() {
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().isLoginExpired()) {
                LoginDialogUtil.showBindPhoneDialog(getContext(), getNavigator());
            } else {
                switch (pwdTypePay) {
                    case UNSETTING_TYPE:
                        DMPayCodePage.actionToPayCode(0);
                        break;
                    case SETTING_TYPE:
                        new AlertDialog.Builder(getContext()).setItems(new String[]{"忘记支付密码", "修改支付密码"},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        switch (which) {
                                            case 0:
                                                DMPayCodePage.actionToPayCode(1);
                                                break;
                                            case 1:
                                                getNavigator().pushFlow();
                                                getNavigator().forward("app://DMPaySetPasswordPage?type=2");
                                                break;
                                        }
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        break;
                    case UNOBTAIN_TYPE:
                        checkPayPwd(true);
                        break;
                }
            }
        } else {
            DMLoginPage.actionToLogin();
        }
    }

    private void onClickAbout() {
        forward("app://DMAboutPage");
    }

    private void onClickShortCut() {
        forward("app://DMShortCutSettingPage");
    }

    /**
     * Asks for confirmation first. The right button closes the dialog, calls logout(1) and tracks
     * the button text; the result arrives through the UserLogoutListener methods above.
     */
    public void onLogout() {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setContent(getContext().getString(R.string.tips_logout_btn));
        dialog.setLeftButton(getContext().getString(com.priberix.module.msgcenter.R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButtonColor(getResources().getColor(R.color.color_member_price));
        dialog.setRightButton(getContext().getString(R.string.logout), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UserManager.getInstance().logout(1);
                new UserCenterTracker(getContext(), SettingPage.this, btnLogout.getText().toString()).track();
            }
        });
        dialog.show();
    }

    /**
     * Sets the switch from patternLock before attaching the listener. Switching on opens the
     * add-gesture page; switching off opens the verify page with isCloseGestureLock=true after
     * pushFlow. Whatever those pages report comes back through onEventMainThread.
     */
    private void initPriberixLockPayView(String patternLock) {
        updatePriberixLockView(!TextUtils.isEmpty(patternLock));

        mPriberixLockSwitchCompat.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean isOn) {
                if (isOn) {//设置手势密码
                    getNavigator().forward("app://" + DMAddGestureLockPage.class.getSimpleName());
                } else {
                    pushFlow();
                    getNavigator().forward("app://" + DMVerifyGestureLockPage.class.getSimpleName() + "?isCloseGestureLock=true");
                }
            }
        });
    }

    /**
     * The change-gesture row and its divider are visible only while the lock is on.
     */
    private void updatePriberixLockView(boolean isAddPwd) {
        if (isAddPwd) {
            mPriberixLockSwitchCompat.setToggleOn();
            mChangeGestureLockDivider.setVisibility(View.VISIBLE);
            mChangeGestureLock.setVisibility(View.VISIBLE);
        } else {
            mPriberixLockSwitchCompat.setToggleOff();
            mChangeGestureLockDivider.setVisibility(View.GONE);
            mChangeGestureLock.setVisibility(View.GONE);
        }
    }

    /**
     * Loading and error are ignored, so a failed request leaves the free-pay row as it was last
     * drawn. A closed feature hides the row and divider, and nothing here shows them again.
     */
    public void sendRequestForShowFreePay() {
        RequestListener requestListener = new RequestListener<SettingInfoBean>() {
            @Override
            public void onSuccess(SettingInfoBean result) {
                if(result.thirdpayIsOpen) {
                    // Cleared before anything is added, because this runs on every show and would
                    // otherwise stack duplicate icons.
                    mFreePayContainer.removeAllViews();
                    if (UserManager.getInstance().isLoggedIn()) {
                        if (UserManager.getInstance().isLoginExpired()) {
                            mFreePayText.setText("");
                        } else {
                            // A missing or empty status list shows the not-opened text and returns
                            // before any icon is built.
                            if(result.thirdpayFreeStatus == null || result.thirdpayFreeStatus.size() == 0){
                                mFreePayText.setText("未开通");
                                mFreePayText.setTextColor(getColor(R.color.color_member_price));
                                return;
                            }
                            List<FreePayInfo> userPayTypes = new ArrayList<FreePayInfo>();
                            for(FreePayInfo freePayInfo : result.thirdpayFreeStatus){
                                // Only entries with status 2 get an icon; if none qualify, the
                                // not-opened text is shown instead.
                                if(freePayInfo.status == 2){
                                    userPayTypes.add(freePayInfo);
                                }
                            }

                            if(userPayTypes.size() == 0){
                                mFreePayText.setText("未开通");
                                mFreePayText.setTextColor(getColor(R.color.color_member_price));
                            } else {
                                mFreePayText.setText("");
                                // At most four icons are shown. With 6 qualifying entries, count
                                // is 4 and indices 3, 2, 1, 0 are added in that order, so index 0
                                // ends up rightmost with margin 0 and the other three get 10.
                                int count = userPayTypes.size() > 4 ? 4 : userPayTypes.size();
                                int leftMargin;
                                for (int i = count - 1; i >= 0; i--) {
                                    if (i == 0) { //最后一个不需要设置右边距
                                        leftMargin = 0;
                                    } else {
                                        leftMargin = 10;
                                    }
                                    ImageView view = createPayImageView(userPayTypes.get(i), leftMargin);
                                    mFreePayContainer.addView(view);
                                }
                            }
                        }
                    } else {
                        mFreePayText.setText(getContext().getString(R.string.not_login));
                        mFreePayText.setTextColor(getColor(R.color.color_member_price));
                    }
                } else {
                    mFreePayDividerView.setVisibility(View.GONE);
                    mFreePayLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onLoading() {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        };

        RequestManager.getInstance().post(BusinessApi.UserSetting.url, (String) null, SettingInfoBean.class, requestListener);
    }

    /**
     * Builds a 25dp square NetImageView that stretches the thirdpayLogo image with FIT_XY. The
     * margin argument is converted from dp and applied as the right margin, so passing 10 gives a
     * 10dp gap after the icon.
     */
    private ImageView createPayImageView(FreePayInfo freePayInfo,int leftMargin){
        int size = AndroidUtil.dp2px(getContext(), 25);
        NetImageView imageView = new NetImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = AndroidUtil.dp2px(getContext(),leftMargin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        imageView.setImageUrl(freePayInfo.thirdpayLogo, size, size);
        return imageView;
    }
}
