/*
 * Verifies the user's gesture pattern against the stored one and, on a match, does one of three
 * things depending on two mode flags: closes the lock on the server, moves on to set a new
 * pattern, or returns or redirects as verified. onPageInit wires the action bar, the pattern
 * listener and the avatar, and registers with EventBus; onPageDestroy undoes the registration.
 * Every input outcome funnels through updateStatus, which drives the hint text, the pattern view's
 * display mode and whether it accepts touch. Failed attempts are counted in the LockErrorCounter
 * singleton, and a correct entry clears that count.
 */
package com.wm.priberix.pages.mine.lock;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.event.GestureLockEvent;
import com.wm.priberix.business.http.param.lock.LockPatternParams;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.ViewAnimUtils;
import com.wm.priberix.views.my.lock.GestureLockManager;
import com.wm.priberix.views.my.lock.LockErrorCounter;
import com.wm.priberix.views.my.lock.LockPatternView;
import com.wm.priberix.views.my.lock.PatternUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @module 手势密码页面
 */
public class DMVerifyGestureLockPage extends BasePage {
    //验证手势密码状态
    private enum VerifyState {
        /**
         * Each message is shown in the hint text view; ERROR's text contains a %d that
         * updateStatus fills with the remaining attempt count through String.format.
         */
        DEFAULT("请输入手势密码"),
        ERROR("密码错误，您还可以输入%d次"),
        MORE_ERROR("多次输入错误，请明天再试"),
        CORRECT("验证成功");
        private String message;

        VerifyState(String message) {
            this.message = message;
        }
    }

    /**
     * Milliseconds the wrong pattern stays drawn in error mode before the view clears it; used
     * only in the ERROR branch.
     */
    private static final long DELAYTIME = 600L;
    private CustomActionBar mCustomActionBar;
    private LockPatternView mLockPatternView;
    private TextView mGestureLockMessage;
    private NetImageView mUserAvater;
    /**
     * Either flag being set puts the page in change/close mode, which changes the title, back
     * icon, prompt, back behaviour and what a correct pattern leads to.
     */
    private boolean isToSetNewGesture = false;
    private boolean isCloseGestureLock = false;
    /**
     * Used only in plain verification mode: when non-empty, a correct pattern replaces this page
     * with this URL instead of going back.
     */
    private String successUrl;

    public DMVerifyGestureLockPage(final Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    // 通过标志位抵制拦截back
    private void interceptBack() {
        // In change/close mode the page leaves through popFlow; otherwise it goes back with the
        // pop-bottom animation.
        if (isToSetNewGesture || isCloseGestureLock) {
            popFlow(null);
        } else {
            backward("@animate=popbottom");
        }
    }

    @Override
    public boolean onEnableBackPressed() {
        // Hardware back goes through the same mode-dependent exit as the action-bar back button.
        interceptBack();
        return false;
    }

    /**
     * EventBus calls this on the main thread for posted GestureLockEvents. Only actionState 3 is
     * handled: it resets the prompt and pattern to default and toasts the event's message when
     * that message is non-empty.
     */
    public void onEventMainThread(GestureLockEvent event) {
        if (event.actionState == 3) {
            updateStatus(VerifyState.DEFAULT, null, 0);
            if (!TextUtils.isEmpty(event.message)) {
                showAlertToast(event.message);
            }
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Balances the register in onPageInit so the bus stops delivering events to a destroyed
        // page.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);
        if (isToSetNewGesture || isCloseGestureLock) {
            mCustomActionBar.setTitle(R.string.verify_patternlock_title);
            mCustomActionBar.setIconBack(R.drawable.m_icon_action_bar_cross);
        } else {
            mCustomActionBar.setTitle("");
            mCustomActionBar.setIconBack(R.drawable.fw_action_back);
        }
        mCustomActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                interceptBack();
            }
        });
        //错误次数已用完的情况
        if (LockErrorCounter.getInstance().getRemainingLockTime(System.currentTimeMillis()) == 0) {
            // When the counter reports zero, the page opens locked. The text is set directly, so
            // there is no shake or error drawing as updateStatus(MORE_ERROR) would add, and touch
            // is disabled so no pattern can be entered.
            mGestureLockMessage.setTextColor(getResources().getColor(R.color.lock_pattern_view_error_color));
            mGestureLockMessage.setText(VerifyState.MORE_ERROR.message);
            mLockPatternView.setTouchable(false);
        } else {
            updateStatus(VerifyState.DEFAULT, null, 0);
            mLockPatternView.setTouchable(true);
        }
        mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternCleared() {
                mLockPatternView.clearPattern();
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // Compares the drawn cells with the patternLock string on the current user's info;
                // a match clears the error count inside updateStatus.
                if (PatternUtil.isPatternCorrect(pattern, UserManager.getInstance().getUserInfo().patternLock)) {
                    updateStatus(VerifyState.CORRECT, pattern, 0);
                } else {
                    // 输入不对
                    int leftLockCount = LockErrorCounter.getInstance().recordError(System.currentTimeMillis());
                    // recordError logs this failure at the current time and returns the attempts
                    // left. For example, a return of 2 shows the ERROR text with 2, while 0 locks
                    // input through MORE_ERROR.
                    if (leftLockCount == 0) {
                        // 剩余次数为0，锁定输入
                        updateStatus(VerifyState.MORE_ERROR, pattern, 0);
                    } else {
                        updateStatus(VerifyState.ERROR, pattern, leftLockCount);
                    }
                }

            }

        });
        // The avatar is requested 65dp square in pixels, drawn as a circle with a 1.0 #e5e5e5
        // border, with the logo drawable as fallback.
        int avaterWidth = AndroidUtil.dp2px(getContext(), 65);
        int avaterHeight = AndroidUtil.dp2px(getContext(), 65);
        mUserAvater.setCircle("#e5e5e5", 1.0F);
        mUserAvater.setImageUrl(UserManager.getInstance().getUserInfo().iconImage, avaterWidth, avaterHeight, R.drawable.logo);

    }

    /**
     * 更新界面状态
     *
     * @param state      界面状态
     * @param errorCount 错误剩余次数
     */
    private void updateStatus(VerifyState state, List<LockPatternView.Cell> patternCell, int errorCount) {

        // patternCell is read only in CORRECT, to build the close request, and errorCount only in
        // ERROR, so the other calls pass null and 0.
        switch (state) {
            case DEFAULT:
                // In change/close mode the prompt asks for the original pattern instead of the
                // default text.
                if (isToSetNewGesture || isCloseGestureLock) {
                    setGestureLockMessage("请输入原手势密码", false);
                } else {
                    setGestureLockMessage(state.message, false);
                }
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:// 输入正确
                // Clearing first means any later failure starts a fresh count, whichever of the
                // three success paths follows.
                LockErrorCounter.getInstance().clear();//正确后次数置零
                // 成功后结束界面
                if (isCloseGestureLock) {
                    // Close wins if both flags are set; the page is left from the request
                    // callback, not here.
                    sendClosePatternLock(PatternUtil.toPatternString(patternCell), "已关闭手势密码");
                } else if (isToSetNewGesture) {
                    // Change mode hands off to DMAddGestureLockPage with isToSetNewGesture=true;
                    // this page is not popped here.
                    getNavigator().forward("app://" + DMAddGestureLockPage.class.getSimpleName() + "?isToSetNewGesture=true");

                } else {
                    // 通知gesturelock已经验证成功
                    EventBus.getDefault().post(new GestureLockEvent(4, true, state.message));
                    // 通知界面,已经校验成功过
                    GestureLockManager.getInstance().markVerified();

                    // Plain verification: after the event with 4 is posted and the manager is
                    // marked verified, the page either goes back with verifySuccess=true or is
                    // replaced by successUrl.
                    if (TextUtils.isEmpty(successUrl)) {
                        backward("@animate=popbottom&verifySuccess=true");
                    } else {
                        getNavigator().replace(successUrl, null, null);
                    }
                }
                break;
            case ERROR:// 输入错误
                // Example: an errorCount of 3 fills the ERROR text with 3. The text turns red and
                // shakes, and the pattern shows in error mode until it is cleared after DELAYTIME.
                setGestureLockMessage(String.format(state.message, errorCount), true);
                mLockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                mLockPatternView.clearAfterDelay(DELAYTIME);
                break;
            case MORE_ERROR:// 超过错误次数
                setGestureLockMessage(state.message, true);
                mLockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // Unlike ERROR, the pattern is not cleared and touch stays off, so this page
                // accepts no further input.
                mLockPatternView.setTouchable(false);
                break;
        }
    }

    /**
     * 设置提示信息
     *
     * @param message 提示内容
     * @param isError 是否输入错误
     */
    private void setGestureLockMessage(String message, boolean isError) {
        // Error messages use the error colour and a shake (30.0F over 600L ms, the same as
        // DELAYTIME); normal ones use the title colour from the message-center module's resources.
        if (isError) {
            mGestureLockMessage.setTextColor(getResources().getColor(R.color.lock_pattern_view_error_color));
            mGestureLockMessage.setText(message);
            ViewAnimUtils.shake(mGestureLockMessage, 30.0F, 600L);
        } else {
            mGestureLockMessage.setTextColor(getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
            mGestureLockMessage.setText(message);
        }
    }

    public void onClickForgetPatternLock() {
        // pushFlow runs only in plain verification mode; PatternLockCodePage leaves through
        // popFlow(null), which pairs with it.
        if (!isToSetNewGesture && !isCloseGestureLock) {
            pushFlow();
        }
        getNavigator().forward("app://" + PatternLockCodePage.class.getSimpleName());
    }


    /**
     * 关闭手势密码
     */
    private void sendClosePatternLock(String cacheCell, final String message) {
        // The request is built with 2 and the pattern string of the cells that were just verified.
        ApiParam params = new LockPatternParams(2, cacheCell);

        RequestManager.getInstance().post(BusinessApi.PatternLock.patternLockUrl, params.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo dataInfo) {
                dismissLoadingDialog();

                // On success the cached pattern is emptied so later checks against it fail, and
                // GestureLockManager is told the lock closed before the event with 1 and false is
                // posted.
                UserManager.getInstance().getUserInfo().patternLock = "";
                GestureLockManager.getInstance().onLockClosed();

                EventBus.getDefault().post(new GestureLockEvent(1, false, message));
                interceptBack();
            }

            @Override
            public void onError(String errorCode, String errorInfo) {
                dismissLoadingDialog();

                // A failure posts the same event with true and the server's error text; the page
                // exits in both outcomes.
                EventBus.getDefault().post(new GestureLockEvent(1, true, errorInfo));
                interceptBack();
            }

            @Override
            public void onLoading() {
                // The loading dialog shown here is dismissed in both onSuccess and onError.
                showLoadingDialog();
            }
        });
    }
}
