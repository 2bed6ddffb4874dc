/*
 * Login page with two cards, one for password login and one for SMS or voice code login; the
 * action bar menu slides between them. onPageInit decides which physical card plays which role,
 * and submit validates the card's fields before handing the login to UserManager. Results come
 * back through the UserLoginListener callbacks, which are registered in onPageDidShown and
 * unregistered in onPageDestroy. On success the page posts a RefreshEvent, then either pops its
 * flow or jumps to successUrl. getValidCode requests the code and falls back to a picture-code
 * dialog for certain server error codes.
 */
package com.wm.priberix.pages.mine.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.gastorage.GAStorage;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.listener.ResetListener;
import com.wm.priberix.business.listener.ToggleListener;
import com.wm.priberix.business.code.CodeRecord;
import com.wm.priberix.business.code.VerifyCodeManager;
import com.wm.priberix.business.dto.BusinessTokenDto;
import com.wm.priberix.business.event.RefreshEvent;
import com.wm.priberix.business.event.RefreshTriggerEvent;
import com.wm.priberix.business.http.param.GetCodeParams;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserLoginListener;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.PasswordEncryptUtil;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.common.PwdChangeView;
import com.wm.priberix.views.dialog.GraphCode;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;

/**
 * 密码登录和验证码登录的登录页
 */

public class DMLoginPage extends BasePage implements UserLoginListener {
	/**
	 * Length of each slide in milliseconds. It is also the delay before the outgoing card is
	 * hidden and the toggle guard is cleared, so the animation and the state change finish
	 * together.
	 */
	private static final int ANIMATION_DURATION = 800;
	
	private static final String TAG = "LoginPage";
	

	private CustomActionBar mActionBar;
	private PwdChangeView cardViewFirst;
	private PwdChangeView cardViewSecond;
	
	/**
	 * 短信验证码登录
	 */
	private PwdChangeView pcvCode;
	/**
	 * 密码登录
	 */
	private PwdChangeView pcvPwd;
	/**
	 * Target opened after login. goWithClearPush passes it through URLDecoder; when it is empty,
	 * the page just pops its flow.
	 */
	private String successUrl;

	private boolean isFirstCode = true;
	/**
	 * 登录方式：1密码登录，其他为手机验证码登录
	 */
	private int loginType = 0;
    /**
     * 当前显示： true是密码登录，false是验证码登录
     */
	private boolean isPwdMode = false;

	private static final int AUTH_FLAG = 1000;
	/**
	 * Navigation method handed to Main.goWithClearPush; when empty, "forward" is used instead.
	 */
	private String sysMethod;

	private TranslateAnimation leftInAnim;
	private TranslateAnimation rightOutAnim;
	private TranslateAnimation rightInAnim;
	private TranslateAnimation leftOutAnim;
	
	/**
	 * Set for the whole length of a card switch. Both change methods return at once while it is
	 * true, so a second tap during a slide is ignored.
	 */
	private boolean isDoingToggleAnimation = false;
	/**
	 * Shared by all four slide animations; the tension of 0.5 makes each card run slightly past
	 * its end position before settling.
	 */
	private Interpolator interpolator = new OvershootInterpolator(0.5f);
	
	private GraphCode mGraphCode;

	/**
	 * Holds the type last passed to checkUserLogin, and selects how the password is transformed
	 * there.
	 */
	private int checktimes;

	public static final String LOGIN_WECHAT = "login.wechat";
	
	/**
	 * 用户名
	 */
	private String acc;
	/**
	 * 密码
	 */
	private String accPwd;
	/**
	 * 验证码
	 */
	private String authCode;
	/**
	 * 手机号
	 */
	private String phone;
	/**
	 * 登录临时token
	 */
	private String businessToken;
	
	/**
	 * Set when the user leaves through back. onUserLogin then skips its own popFlow, so the flow
	 * is not popped twice; it is reset each time the page is shown.
	 */
	private boolean isBackClicked = false;

	public DMLoginPage(Context context) {
		super(context);
		// Pairs with the popFlow calls in goBack and onUserLogin.
		GANavigator.getInstance().pushFlow();
	}

	/**
	 * view绑定，设置标题
	 */
	@Override
	public void onPageInit() {
		super.onPageInit();

		cardViewFirst = (PwdChangeView) findViewById(R.id.ll_card_left);
		cardViewSecond = (PwdChangeView) findViewById(R.id.ll_card_right);

		// Needed for onEventMainThread to receive RefreshTriggerEvent; undone in onPageDestroy.
		EventBus.getDefault().register(this);

		mActionBar.setBackListener(new CustomActionBar.BackListener() {
			@Override
			public void back() {
				goBack();
			}
		});

		mActionBar.setMenuTitleListener(new CustomActionBar.MenuTitleListener() {
			@Override
			public void clickMenuTitle() {
				if (isPwdMode) {
					changeToPhoneCodeLogin(true);
				} else {
					changeToPwdLogin(true);
				}
			}
		});

		String loginAccount = UserManager.getInstance().getLoginAccount();

		// The password card goes in the first (left) slot when loginType or the saved login mode
		// is 1; otherwise the code card does. The slide direction later depends only on the slot,
		// not on the role.
		if (loginType == 1 || UserManager.getInstance().getLoginMode() == 1) {
			pcvPwd = cardViewFirst;
			pcvCode = cardViewSecond;
			
			// Passing false shows the chosen card at once, with no slide and no delayed hide.
			changeToPwdLogin(false);
		} else {
			pcvPwd = cardViewSecond;
			pcvCode = cardViewFirst;
			
			changeToPhoneCodeLogin(false);
		}

		// Both cards are prefilled with the last saved account, so switching tabs shows the same
		// number.
		initPwdView(loginAccount);

		initSmsCodeView(loginAccount);

		// Both slots share one submit path. submit branches on the card's type (1 from
		// initPwdView, 0 from initSmsCodeView), so swapping roles between slots needs no change
		// here.
		cardViewFirst.setOnSubmitListener(new ResetListener() {

			@Override
			public void onReset() {
				submit(cardViewFirst);
			}
		});

		cardViewSecond.setOnSubmitListener(new ResetListener() {

			@Override
			public void onReset() {
				submit(cardViewSecond);
			}
		});

		pcvCode.setCcbProtocolView();
	}

	private void initSmsCodeView(String loginAccount) {
		pcvCode.phoneEditText.setText(loginAccount);
		pcvCode.setType(0);
		pcvCode.setOnCodeListener(new ToggleListener() {

			@Override
			public void onToggle(boolean isVoice) {
				// The first request carries an empty picture code; one is only sent after the
				// dialog appears for an error reply.
				getValidCode(pcvCode.getPhoneNum(), "login", "", isVoice);
				CommonUtils2.setSoftInputVisible(getContext(), pcvCode.phoneEditText, false);
			}
		});

		// Button state comes from the shared CodeRecord in VerifyCodeManager, which getValidCode
		// updates after each successful send.
		pcvCode.setCanUseVoiceValidCode(VerifyCodeManager.getInstance().getPhoneCodeLoginRecord().voice);
		pcvCode.btnGetCode.startCountdown(VerifyCodeManager.getInstance().getPhoneCodeLoginRecord(), false);
		
		mGraphCode = new GraphCode(getContext());
		mGraphCode.setOnConfirmListener(new GraphCode.OnGraphCodeConfirmListener() {
			
			@Override
			public void onConfirm() {
				// An empty entry only shows a toast. Otherwise the code request is repeated with
				// the typed text and the voice choice stored in the dialog.
				String graphCode = mGraphCode.getCodeInput().getText().toString().trim();
				
				if (StringUtil.isEmpty(graphCode)) {
					showAlertToast(getContext().getString(R.string.dm_global_graph_not_empty));
				} else {
					getValidCode(pcvCode.getPhoneNum(), "login", mGraphCode.getCodeInput().getText().toString().trim(), mGraphCode.isVoice());
				}
			}
		});
	}

	private void initPwdView(String loginAccount) {
		pcvPwd.setType(1);
		pcvPwd.phoneEditText.setText(loginAccount);
	}

	/**
	 * Public entry for switching tabs from outside. successUrl is stored even when the switch is
	 * skipped because a slide is still running.
	 */
	public void actionToLoginTab(int loginType, String sucessUrl) {
		this.successUrl = sucessUrl;
		
		if (loginType == 1) {
			changeToPwdLogin(true);
		} else {
			changeToPhoneCodeLogin(true);
		}
	}

	/**
	 * Copies the formatted number from the password card when it is non-empty, so the user does
	 * not retype it.
	 */
	private void changeToPhoneCodeLogin(boolean isNeedAnimation) {
		if (isDoingToggleAnimation) {
			return;
		}
		
		isDoingToggleAnimation = true;
		isPwdMode = false;

		mActionBar.setMenuTitle(getContext().getString(R.string.dm_global_pwd_login));
		
		String phoneNum = pcvPwd.getPhoneNumFormat();
		if (!TextUtils.isEmpty(phoneNum)) {
			pcvCode.setPhoneNumFormat(phoneNum);
		}
		
		pcvCode.setCcbProtocolView();
		
		// showCardViewToggleAnimation leaves both cards visible; only the outgoing password card
		// is hidden, after the slide ends.
		if(isNeedAnimation) {
			showCardViewToggleAnimation();
			pcvPwd.postDelayed(new Runnable() {

				@Override
				public void run() {
					pcvPwd.setVisibility(View.GONE);
					
					isDoingToggleAnimation = false;
				}
			}, ANIMATION_DURATION);
		} else {
			pcvPwd.setVisibility(View.GONE);
			pcvCode.setVisibility(View.VISIBLE);
			
			isDoingToggleAnimation = false;
		}
	}
	

	/**
	 * Mirror of changeToPhoneCodeLogin; in addition, it recolors the menu title and hides the
	 * protocol view on the password card.
	 */
	private void changeToPwdLogin(boolean isNeedAnimation) {
		if (isDoingToggleAnimation) {
			return;
		}
		
		isDoingToggleAnimation = true;
		isPwdMode = true;
		mActionBar.setActionBarMenuTitleColor(R.color.color_ff3a00);
		
		mActionBar.setMenuTitle(getContext().getString(R.string.dm_global_phone_login));
		
		String phoneNum = pcvCode.getPhoneNumFormat();
		if (!TextUtils.isEmpty(phoneNum)) {
			pcvPwd.setPhoneNumFormat(phoneNum);
		}
		
		pcvPwd.setCcbProtocolViewVisibility(View.GONE);
		
		if(isNeedAnimation) {
			showCardViewToggleAnimation();
			pcvCode.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					pcvCode.setVisibility(View.GONE);
					
					isDoingToggleAnimation = false;
				}
			}, ANIMATION_DURATION);
		} else {
			pcvCode.setVisibility(View.GONE);
			pcvPwd.setVisibility(View.VISIBLE);
			
			isDoingToggleAnimation = false;
		}
	}

	/**
	 * 页面销毁，解绑定
	 */
	@Override
	public void onPageDestroy() {
		// Undoes the registration made in onPageDidShown and the EventBus registration made in
		// onPageInit.
		UserManager.getInstance().unregisterUserListener(this);

		cardViewFirst.disableEditing();
		cardViewSecond.disableEditing();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onEnableBackPressed() {
		goBack();

		return false;// 不需要父类返回键处理
	}
	
	private void goBack () {
		isBackClicked = true;
		
		// back=true marks the pop as a user cancel; a successful login pops with isSuccess=true
		// instead.
		popFlow("@animate=popbottom&back=true");
		
	}


	@Override
	public View getActionBarView() {
		return mActionBar;
	}

	@Override
	public void onPageDidHidden() {
		// Removes the secure flag set in onPageDidShown, so other pages of the same activity can
		// be captured again.
		baseActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		super.onPageDidHidden();
	}

	@Override
	public void onPageDidShown() {
		Window window = baseActivity.getWindow();
		// FLAG_SECURE blocks screenshots and screen recording while the password and code fields
		// are on screen.
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		super.onPageDidShown();

		// Login callbacks reach this page only while it is shown. The back flag is cleared so a
		// login finished after returning can pop again.
		UserManager.getInstance().registerUserListener(this);
		
		isBackClicked = false;
	}

	@Override
	public void onPageWillBeHidden() {
		// Both fields are assigned before super runs, so they hold the current tab at that point:
		// "2"/password or "1"/code.
		pageTabTitle = isPwdMode?"密码登录":"验证码登录";
		
		pageTabId = isPwdMode?"2":"1";
		
		super.onPageWillBeHidden();

		// Either card's field may hold focus, so the keyboard is hidden for both.
		CommonUtils2.setSoftInputVisible(getContext(), cardViewFirst.phoneEditText, false);
		CommonUtils2.setSoftInputVisible(getContext(), cardViewSecond.phoneEditText, false);
	}

	public static void actionToLogin(GANavigator navigation, boolean isNeedAnimation, final PageCallback callback, int loginType, String sucessUrl, String sysMethod) {
		
		if (isNeedAnimation) {
			navigation.forward("app://DMLoginPage?@animate=pushtop&loginType=" + loginType + "&successUrl=" + sucessUrl + "&sysMethod=" + sysMethod,
                    callback);
		} else {
			navigation.forward("app://DMLoginPage?@animate=null&loginType=" + loginType + "&successUrl=" + sucessUrl + "&sysMethod=" + sysMethod,
                    callback);
		}
	}
	
	public static void actionToLogin(GANavigator navigation, boolean isNeedAnimation, final PageCallback callback) {
		
		// Keeps a second login page from being pushed on top of one already showing.
		if (navigation.getTopPage() instanceof DMLoginPage) {
			return;
		}
		
		// Defaults are the code tab (0) with empty successUrl and sysMethod, so a successful login
		// just pops the page.
		actionToLogin(navigation, isNeedAnimation, callback, 0, "", "");
	}

	public static void actionToLogin(GANavigator navigation, final PageCallback callback) {
		actionToLogin(navigation, true, callback);
	}

	public static void actionToLogin() {
		actionToLogin(HomePageGotoManager.getInstance().getNavigator(), null);
	}

	@Override
	public void onUserLogin(UserInfoPo userInfoPo) {
        // Type 2 records a quick-login event and type 1 an account-login event; any other type
        // records nothing.
        switch (UserManager.getInstance().getLoginType()) {
        case 2:
        	ThrdStatisticsAPI.onEvent(getContext(), "quick_login_success");
        	break;
        	
        case 1:
        	ThrdStatisticsAPI.onEvent(getContext(), "account_login_success");
        	break;
        }
        
        showSuccessToast(getContext().getString(R.string.dm_global_login_succ));

		dismissLoadingDialog();

		// The refresh event is posted before any navigation, so listeners see it regardless of
		// which exit path follows.
		postEvent();

		// Without a target URL, the page only pops itself, unless back was already pressed.
		if (TextUtils.isEmpty(successUrl)) {
			if (!isBackClicked){
				popFlow("@animate=popbottom&isSuccess=true");
			}
			return;
		}

		// When the login is marked expired, the page pops first. The bind-phone dialog opens on
		// the UI thread 450 ms later and carries successUrl along.
		if (UserManager.getInstance().isLoginExpired()) {
			if (!isBackClicked){
				popFlow("@animate=popbottom&isSuccess=true");
			}

			ThreadUtils.postOnUIThread(new Runnable() {

				@Override
				public void run() {
					LoginDialogUtil.showBindPhoneDialog(getContext(), GANavigator.getInstance(), successUrl);

				}
			}, 450);
			return;
		}

		goWithClearPush();

	}

	private void goWithClearPush() {
		if (TextUtils.isEmpty(sysMethod)) {
			Main.getInstance().goWithClearPush("forward", URLDecoder.decode(successUrl));
		} else {
			Main.getInstance().goWithClearPush(sysMethod, URLDecoder.decode(successUrl));
		}
	}

	@Override
	public void onUserLogout() {
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onUserLoginFailed(int errorCode, String errorMsg) {
		dismissLoadingDialog();
        // For login type 3, a failure is not shown as an error; unbindPhone builds a user from the
        // stored third-party info and completes the login with it.
        if (isLoginWechatUnbindPhone()) {
            unbindPhone();
        } else {
            DMLog.i(TAG, "onUserLoginFailed code is " + errorCode + " ; errorMsg is " + errorMsg);
            showAlertToast(errorMsg);
        }

	}
	
	private boolean isLoginAlipayUnbindPhone() {
		return UserManager.getInstance().getLoginType() == 6;
	}

	@Override
	public void onUserLoginInProgress() {
		showLoadingDialog();
	}

	/**
	 * Type 1 checks account, then password. Type 0 checks the protocol box first, then phone, then
	 * code. Each failed check shows a toast and returns before any request.
	 */
	private void submit(PwdChangeView pcv) {
		DMLog.d(TAG, "onBtnLogin");

		switch (pcv.getType()) {
		case 1:
			acc = pcv.getPhoneNum();
			accPwd = pcv.getPwd();

			if (StringUtil.isEmpty(acc)) {
				showAlertToast(getContext().getString(R.string.dm_global_enter_account));
				return;
			}

			if (StringUtil.isEmpty(accPwd)) {
				showAlertToast(getContext().getString(R.string.dm_global_not_empty_pwd));
				return;
			}

			// 用户登录
			UserManager.getInstance().saveLoginAccount(acc, 1);
			checkUserLogin(acc, accPwd, 1);
			break;
		case 0:
			if (!pcv.getProtocolChecked()) {
				showAlertToast(getContext().getString(R.string.dm_global_agree_protocol));
				return;
			}

			phone = pcv.getPhoneNum();
			authCode = pcv.getCode();

			if (StringUtil.isEmpty(phone)) {
				showAlertToast(getContext().getString(R.string.dm_global_not_empty_phone_num));
				return;
			}

			if (StringUtil.isEmpty(authCode)) {
				showAlertToast(getContext().getString(R.string.dm_global_not_empty_phone_code));
				return;
			}

			UserManager.getInstance().saveLoginAccount(phone, 2);
			
			// The token is the one getValidCode stored in the shared CodeRecord; without a
			// successful code request, this record's token is whatever it held before.
			UserManager.getInstance().loginByPhone(phone, authCode, VerifyCodeManager.getInstance().getPhoneCodeLoginRecord().token, pcv.getCcbProtocolChecked(), "1");
			break;
		}

	}

	/**
	 * type 决定密码的处理方式
	 */
	private void checkUserLogin(String userName, String accountPwd, int type) {
		// Type 1 hashes the password with UserGate.hashString and type 2 encrypts it; any other
		// type leaves pwd null. submit always passes 1.
		checktimes = type;
		String pwd = null;
		
		switch (this.checktimes) {
		case 1:
			pwd = UserGate.hashString(accountPwd);
			break;
		case 2:
			 pwd = PasswordEncryptUtil.encrypt(accountPwd);
			break;
		}
		
		UserManager.getInstance().loginWithCredentials(userName, pwd, type, 0, null);
	}

	private void unbindPhone(){
        // Copies union id, nickname and avatar from getWechatUserInfo into a fresh UserInfoPo,
        // then hands it to setUserInfo and onLoginSuccess.
        UserInfoPo userInfoPo = new UserInfoPo();
        userInfoPo.weChatId = UserManager.getInstance().getWechatUserInfo().unionid;
        userInfoPo.nickname = UserManager.getInstance().getWechatUserInfo().nickname;
        userInfoPo.iconImage = UserManager.getInstance().getWechatUserInfo().headimgurl;
        
        UserManager.getInstance().setUserInfo(userInfoPo);
        
        // 存储用户信息到GAStorage
        GAStorage.getInstance().set("user.nickname", userInfoPo.nickname);
        GAStorage.getInstance().set("user.weChatId", userInfoPo.weChatId);
        GAStorage.getInstance().set("user.iconImage", userInfoPo.iconImage);

        UserManager.getInstance().onLoginSuccess(userInfoPo);
    }

    private boolean isLoginWechatUnbindPhone() {
        return UserManager.getInstance().getLoginType() == 3;
    }

    /**
     * 获取发送短信验证码接口
     */
    private void getValidCode(String phoneNum, final String scene, String code, final boolean isVoiceCode) {

        ApiParam beanParamObj = new GetCodeParams(phoneNum, scene, code, isVoiceCode);
        // The request shows the loading dialog in onLoading, and both outcomes dismiss it.
        RequestManager.getInstance().post(BusinessApi.ValidCode.url, beanParamObj.toJsonString(), BusinessTokenDto.class, new RequestListener<BusinessTokenDto>() {

            @Override
            public void onSuccess(BusinessTokenDto validCodeDto) {
            	dismissLoadingDialog();
            	
            	if (mGraphCode != null) {
            		mGraphCode.dismiss();
            	}
            	
            	// The shared record always gets the current phone. Token and voice availability
            	// are replaced only when the reply carries a non-empty businessToken.
            	CodeRecord codeRecord = VerifyCodeManager.getInstance().getPhoneCodeLoginRecord();
            	codeRecord.phone = pcvCode.getPhoneNumFormat();
            	
                if (!StringUtil.isEmpty(validCodeDto.businessToken)) {
                	businessToken = validCodeDto.businessToken;
                	codeRecord.token = businessToken;
                	codeRecord.voice = validCodeDto.voiceCodeCanUse;
                }
                
                // The countdown restarts only for SMS codes; a voice request leaves the button as
                // it is.
                if (!isVoiceCode) {
                	pcvCode.btnGetCode.startCountdown(codeRecord, true);
                }
                
                VerifyCodeManager.saveSendRecord(codeRecord.type, isVoiceCode);
                
                pcvCode.setCanUseVoiceValidCode(validCodeDto.voiceCodeCanUse);
            }

            @Override
            public void onError(String errorCode, String msg) {
            	dismissLoadingDialog();
            	
            	// Any error clears the picture-code entry, so a stale code is not resent.
            	if (mGraphCode != null) {
            		mGraphCode.getCodeInput().setText("");
            	}
            	
                // Error handling by code: 100405 refreshes the picture with a neutral retry title.
                // 100403 shows the message in a red title plus a toast, without refreshing. 100404
                // or 100402 refresh and show the message in red. Any other code just shows a
                // toast. Keyboard focus goes to the picture entry after each refresh.
                int code = Integer.valueOf(errorCode);

                if (100405 == code) {
                    mGraphCode.refresh(pcvCode.getPhoneNum(), scene, isVoiceCode);
                    mGraphCode.setTitle(getContext().getString(R.string.dm_global_need_graph_code_retry));
                    mGraphCode.setTitleColor(DMLoginPage.this.getColor(R.color.black_222));
                    
                    CommonUtils2.setSoftInputVisibleDelayed(DMLoginPage.this.getContext(), mGraphCode.getCodeInput(), true);
                } else if (100403 == code) {
                    mGraphCode.setTitle(msg);
                    mGraphCode.setTitleColor(DMLoginPage.this.getColor(R.color.color_ff3a00));
                    showAlertToast(msg);
                } else if (100404 == code || 100402 == code) {
                    mGraphCode.refresh(pcvCode.getPhoneNum(), scene, isVoiceCode);
                    mGraphCode.setTitle(msg);
                    mGraphCode.setTitleColor(DMLoginPage.this.getColor(R.color.color_ff3a00));
                    
                    CommonUtils2.setSoftInputVisibleDelayed(DMLoginPage.this.getContext(), mGraphCode.getCodeInput(), true);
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
     * The first card slides in from one parent width to the left (-1 to 0) while the second slides
     * out to the right (0 to 1). Animations are built once and reused; fillAfter is false, so
     * final visibility is set by the delayed hide in the change methods.
     */
    private void doLeftInAnim() {
		if (leftInAnim == null) {
			leftInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
			
			leftInAnim.setDuration(ANIMATION_DURATION);
			leftInAnim.setFillAfter(false);
			leftInAnim.setInterpolator(interpolator);
		}

		if (rightOutAnim == null) {
			rightOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
			
			rightOutAnim.setDuration(ANIMATION_DURATION);
			rightOutAnim.setFillAfter(false);
			rightOutAnim.setInterpolator(interpolator);
		}

		cardViewFirst.startAnimation(leftInAnim);
		cardViewSecond.startAnimation(rightOutAnim);
	}
    
    /**
     * Mirror of doLeftInAnim: the first card leaves to the left (0 to -1) while the second enters
     * from the right (1 to 0).
     */
    private void doRightInAnim() {
		if (rightInAnim == null) {
			rightInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
			
			rightInAnim.setDuration(ANIMATION_DURATION);
			rightInAnim.setFillAfter(false);
			rightInAnim.setInterpolator(interpolator);
		}
		
		if (leftOutAnim == null) {
			leftOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
			
			leftOutAnim.setDuration(ANIMATION_DURATION);
			leftOutAnim.setFillAfter(false);
			leftOutAnim.setInterpolator(interpolator);
		}
		
		cardViewFirst.startAnimation(leftOutAnim);
		cardViewSecond.startAnimation(rightInAnim);
	}
    
    /**
     * Direction comes from the first card: if it is visible, it is leaving, so the right-in pair
     * runs. Leftover animations are cleared first, and both cards are made visible so both are
     * drawn during the slide.
     */
    private void showCardViewToggleAnimation() {
    	cardViewFirst.clearAnimation();
    	cardViewSecond.clearAnimation();
    	
    	if (cardViewFirst.getVisibility() == View.VISIBLE) {
    		doRightInAnim();
    	} else {
    		doLeftInAnim();
    	}
    	
    	cardViewFirst.setVisibility(View.VISIBLE);
    	cardViewSecond.setVisibility(View.VISIBLE);
    }
    
    private void postEvent() {
        RefreshEvent event = new RefreshEvent(true);
        EventBus.getDefault().post(event);
    }
    
    
    /**
     * Called on the main thread by EventBus for each RefreshTriggerEvent; it rebuilds the code
     * card's protocol view.
     */
    public void onEventMainThread(RefreshTriggerEvent event) {
    	pcvCode.setCcbProtocolView();
    }
}
