package com.wm.priberix.pages.mine.lock;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.event.GestureLockEvent;
import com.wm.priberix.business.http.param.lock.LockPatternParams;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.views.my.lock.GestureLockManager;
import com.wm.priberix.views.my.lock.LockPatternView;
import com.wm.priberix.views.my.lock.PatternUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Draw a new gesture password twice and save it. Three entries: turning the lock on (from the
 * settings switch), changing it after the old pattern was verified (isToSetNewGesture), and
 * resetting it after an SMS check (isToResetGesture with authCode). The result goes out as a
 * GestureLockEvent: 0 open, 2 update, 3 reset; result true means the lock is on.
 */
public class DMAddGestureLockPage extends BasePage {

    /** Fewest cells a pattern must join. */
    static final int MIN_CELLS = 4;
    /** LockPatternParams type of a pattern being set (2 closes the lock). */
    static final int TYPE_SET = 1;
    private static final long DELAY_TIME = 600L;

    private CustomActionBar mCustomActionBar;
    private LockPatternView mLockPatternView;
    private TextView mGestureLockMessage;

    private boolean isToSetNewGesture = false;
    private boolean isToResetGesture = false;
    private String authCode;

    /** The first drawing, waiting for its confirmation; null before it. */
    private String firstPattern;

    /** Reset request: the new pattern with the SMS code that allows it. */
    static class ResetPatternParams extends LockPatternParams {
        public String authCode;

        ResetPatternParams(int type, String patternLock, String authCode) {
            super(type, patternLock);
            this.authCode = authCode;
        }
    }

    public DMAddGestureLockPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mCustomActionBar.setTitle(R.string.gesture_lock_set_title);
        mCustomActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                leave();
            }
        });
        firstPattern = null;
        mGestureLockMessage.setText(R.string.gesture_lock_draw_new);
        mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternCleared() {
                mLockPatternView.clearPattern();
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                onPatternDrawn(pattern);
            }
        });
    }

    @Override
    public boolean onEnableBackPressed() {
        leave();
        return false;
    }

    /**
     * First drawing: kept when long enough. Second drawing: saved when it equals the first, else
     * both are drawn again.
     */
    private void onPatternDrawn(List<LockPatternView.Cell> pattern) {
        if (pattern == null || pattern.size() < MIN_CELLS) {
            showError(R.string.gesture_lock_too_short);
            return;
        }
        String patternString = PatternUtil.toPatternString(pattern);
        if (firstPattern == null) {
            firstPattern = patternString;
            mGestureLockMessage.setText(R.string.gesture_lock_draw_again);
            mLockPatternView.clearPattern();
            return;
        }
        if (!firstPattern.equals(patternString)) {
            firstPattern = null;
            showError(R.string.gesture_lock_not_match);
            return;
        }
        savePattern(patternString);
    }

    private void showError(int messageRes) {
        mGestureLockMessage.setText(messageRes);
        mLockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
        mLockPatternView.clearAfterDelay(DELAY_TIME);
    }

    private void savePattern(final String pattern) {
        final int actionState;
        String url;
        LockPatternParams params;
        if (isToResetGesture) {
            actionState = GestureLockEvent.RESET_EVENT;
            url = BusinessApi.PatternLock.resetUrl;
            params = new ResetPatternParams(TYPE_SET, pattern, authCode);
        } else if (isToSetNewGesture) {
            actionState = GestureLockEvent.UPDATE_EVENT;
            url = BusinessApi.PatternLock.modifyUrl;
            params = new LockPatternParams(TYPE_SET, pattern);
        } else {
            actionState = GestureLockEvent.OPEN_EVNET;
            url = BusinessApi.PatternLock.patternLockUrl;
            params = new LockPatternParams(TYPE_SET, pattern);
        }
        RequestManager.getInstance().post(url, params.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onSuccess(BasePo data) {
                dismissLoadingDialog();
                UserManager.getInstance().getUserInfo().patternLock = pattern;
                GestureLockManager.getInstance().markVerified();
                EventBus.getDefault().post(new GestureLockEvent(actionState, true,
                        getContext().getString(R.string.gesture_lock_set_success)));
                leave();
            }

            @Override
            public void onError(String errorCode, String errorInfo) {
                dismissLoadingDialog();
                firstPattern = null;
                mGestureLockMessage.setText(R.string.gesture_lock_draw_new);
                mLockPatternView.clearPattern();
                boolean lockOn = !android.text.TextUtils.isEmpty(UserManager.getInstance().getUserInfo().patternLock);
                EventBus.getDefault().post(new GestureLockEvent(actionState, lockOn, errorInfo));
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    /** Changing or resetting runs in a pushed flow; turning the lock on is a plain page. */
    private void leave() {
        if (isToSetNewGesture || isToResetGesture) {
            popFlow(null);
        } else {
            backward();
        }
    }
}
