/*
 * Hosts the splash advert screen shown at cold launch or when the app returns from the background,
 * then either opens MainActivity or just closes. onCreate starts the privacy check and registers
 * for AdEvent. An AD_USER_PRIVACY event runs the permission checks, which lead into jumpToMain.
 * jumpToMain posts a delayed gotoMainPage, then either fetches splash data (launch) or shows the
 * splash at once (foreground return). At launch, a DM-source AD_LOADED event calls
 * scheduleShowAd(true), which cancels the pending jump and posts showAdFragment for whatever
 * remains of the DELAY_CLOSE wait; one Handler carries every delayed task, and the static on flag
 * is read by BaseActivity before it opens another instance.
 */
package com.wm.priberix.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.priberix.framework.databury.BuryPointApi;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.PermissionUtil;
import com.wm.priberix.MainActivity;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.WelcomePage;
import com.wm.priberix.business.event.AdEvent;
import com.wm.priberix.business.util.VersionUtil;
import com.wm.priberix.pages.sys.PrivacyManager;
import com.wm.priberix.splash.SplashFragment;
import com.wm.priberix.splash.SplashRepository;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 广告activity
 */
public class AdvertActivity extends BaseActivity {
    /**
     * 广告是否出现
     */
    public static boolean on;
    /**
     * 入参, 开屏广告跳转内容
     */
    public static final String KEY_SPLASH_ACTION = "key_splash_action";

    /**
     * Holds the most recently created instance in a static field until that instance is
     * destroyed.
     */
    public static Context mContext;

    /**
     * Countdown in milliseconds, used both for the splash wait in scheduleShowAd and for the
     * fallback delay in jumpToMain.
     */
    public static final int DELAY_CLOSE = 2000;
    /**
     * Request code matched in onActivityResult, where a returning result asks PrivacyManager to
     * show its prompt again if needed.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 2;

    /**
     * Created with the no-argument constructor during construction, so it posts to the main
     * thread's looper; it carries both the delayed splash show and the delayed jump to main.
     */
    private Handler handler = new Handler();
    /**
     * Wall-clock time from onCreate; scheduleShowAd subtracts it to get the time already waited,
     * and onPause reports it together with the visible duration.
     */
    private long startTime;
    //启动状态, 前台状态
    private boolean isStart;
    //是否已经出广告了, 防止出两次广告
    private boolean adShown;

    /**
     * Returns early if a splash was already shown or SplashRepository reports no valid splash.
     * Otherwise it clears every pending task first, so only one show is ever queued. Examples with
     * files ready: a download event 2500 ms after launch gives a delay of 0, and one at 500 ms
     * gives 1500 ms.
     */
    private void scheduleShowAd(boolean adDownloaded) {
        if (adShown) {
            //已经出广告了, 不再执行
            return;
        }
        if (SplashRepository.hasNoValidSplash(isStart)) {
            return;
        }

        // This also drops the runnable posted by jumpToMain, so once a splash is scheduled the
        // timed jump no longer ends the screen; gotoMainPage stays public for that.
        removePendingTasks();

        //启动逻辑, 需要计算剩余等待时间
        if (isStart) {
            // This is the elapsed time since onCreate. For example, 500 ms elapsed
            // leaves a delay of 2000 - 500 = 1500 ms.
            long elapsed = System.currentTimeMillis() - startTime;
            long delay;
            if (adDownloaded) {
                //收到广告下载完成通知, 需要判断是立刻出广告还是等待倒计时
                if (SplashRepository.areAllFilesReady() && elapsed > DELAY_CLOSE) {
                    //广告已准备好且已等待超过倒计时, 立刻出广告
                    delay = 0;
                } else {
                    //等倒计时到了再出
                    delay = DELAY_CLOSE - elapsed;
                }
            } else {
                delay = DELAY_CLOSE;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAdFragment();
                }
            }, delay);
        } else {
            //非启动逻辑, 直接出广告
            showAdFragment();
        }
    }

    /**
     * Passing null removes every callback and message on this handler, which here means the queued
     * show and the queued jump.
     */
    private void removePendingTasks() {
        //移除所有待执行的延时任务
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Closes the splash screen with a fade animation.
     */
    private void closeWithFade() {
        //关闭广告页
        finish();
        // Called right after finish() so the fade pair applies to this activity's exit transition.
        overridePendingTransition(R.anim.framework_alpha_in, R.anim.framework_alpha_out);
    }

    /**
     * True when location is not held and either no refusal was ever stored (timestamp 0) or at
     * least 172800000 ms (48 h) have passed since one. In this class the timestamp is written only
     * by the location failure callback in requestPermissions.
     */
    private boolean needLocationPermission() {
        //未授予定位权限, 且从未申请过或距上次申请已超过两天
        long requestLocationPermissionTimeStamp = SharedPrefsHelper.getValueLong("sp_request_location_permission_time", 0L);
        return !PermissionUtil.hasPermissions(this, Permission.Group.LOCATION)
                && (requestLocationPermissionTimeStamp == 0
                || System.currentTimeMillis() - requestLocationPermissionTimeStamp >= 172800000L);
    }

    /**
     * The key_is_start extra read in onCreate selects the launch path (true) or the
     * foreground-return path (false).
     */
    public static Intent getIntentAct(Context context, boolean isStart) {
        Intent intent = new Intent(context, AdvertActivity.class);
        intent.putExtra("key_is_start", isStart);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Defaults to true, so an intent without the extra is treated as a launch.
        isStart = getIntent().getBooleanExtra("key_is_start", true);

        // A launch instance that is not its task's root finishes before startTime, on and the
        // event registration are set, so a launch intent delivered into an existing task shows no
        // second splash.
        if (!isTaskRoot() && isStart) {
            finish();
            return;
        }
        startTime = System.currentTimeMillis();
        // Cleared in onDestroy; BaseActivity.refreshAndShowAdvert reads it to avoid starting
        // another AdvertActivity while this one lives.
        on = true;
        adShown = false;
        getWindow().getDecorView().setBackground(null);
        setContentView(R.layout.activity_advert);
        // Only the privacy check starts here; the flow continues from the AD_USER_PRIVACY event
        // handled in onEventMainThread.
        initSysManager();
        initChartsParams();
        // Registered last, after all state is ready; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        //禁用返回按钮
    }

    @Override
    protected void onDestroy() {
        on = false;
        // Cleared only if it still points here, so destroying an older instance does not wipe a
        // newer one's reference.
        if (mContext == this) {
            mContext = null;
        }
        // Drops the queued show and jump so neither runs against a destroyed activity.
        removePendingTasks();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread because of the method name. AD_LOADED counts only
     * for DM-source ads during a launch.
     */
    public void onEventMainThread(AdEvent event) {
        DMLog.d("onEventMainThread" + event.type);
        switch (event.type) {
            case AdEvent.TYPE_AD_GET:
                if (event.source == AdEvent.SOURCE_BD && isStart) {
                    //不做处理
                }
                break;

            case AdEvent.TYPE_AD_LOADED:
                //广告下载完成事件, 只处理启动场景
                if (event.source == AdEvent.SOURCE_DM && isStart) {
                    scheduleShowAd(true);
                }
                break;

            // This event drives permission checks and then the move to main.
            case AdEvent.TYPE_AD_USER_PRIVACY:
                doCheckPermissionGroup();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        long now = System.currentTimeMillis();
        // Sends the start time and the time on screen in ms; for example a pause 3200 ms after
        // onCreate reports "3200".
        BuryPointApi.onActivityPV(String.valueOf(startTime), String.valueOf(now - startTime), "app://startpage", "开屏页");
    }

    private void initSysManager() {
        PrivacyManager.getInstance().checkPrivacy();
    }

    /**
     * When no permission is due it jumps with the DELAY_CLOSE wait; otherwise requestPermissions
     * runs, and its callbacks jump with no wait.
     */
    protected void doCheckPermissionGroup() {
        DMLog.e("doCheckPermissionGroup ...");
        if (needRequestPermissions()) {
            DMLog.e("needRequestPermissions ...");
            requestPermissions();
        } else
            jumpToMain(false);
    }

    /**
     * True if any one group is both missing and due to be asked. The check stops at the first true
     * result, while requestPermissions recomputes each group on its own.
     */
    private boolean needRequestPermissions() {
        return needPhoneStatePermission() || needLocationPermission() || needStoragePermission();
    }

    private boolean needPhoneStatePermission() {
        long requestPhonePermissionTimeStamp = SharedPrefsHelper.getValueLong("sp_request_phone_state_permission_time", 0L);
        // Phone state is asked only below Android Q, with the same 48 h retry window as the other
        // groups.
        return !PermissionUtil.hasPermissions(this, "android.permission.READ_PHONE_STATE")
                && !VersionUtil.isAndroidQOrAbove()
                && (requestPhonePermissionTimeStamp == 0
                || System.currentTimeMillis() - requestPhonePermissionTimeStamp >= 172800000L);
    }

    private boolean needStoragePermission() {
        long requestStoragePermissionTimeStamp = SharedPrefsHelper.getValueLong("sp_request_storage_permission_time", 0L);
        return !PermissionUtil.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")
                && (requestStoragePermissionTimeStamp == 0
                || System.currentTimeMillis() - requestStoragePermissionTimeStamp >= 172800000L);
    }

    /**
     * Each missing group gets its own request, issued back to back. Only the callbacks of the last
     * group requested, in the order phone, storage, location, call jumpToMain, so one request set
     * leads to one jump. Example: with phone and location missing, the phone callbacks skip
     * because locationGranted is false, and the location callbacks jump.
     */
    private void requestPermissions() {
        boolean locationGranted = !needLocationPermission();
        boolean phoneGranted = !needPhoneStatePermission();
        boolean storageGranted = !needStoragePermission();
        if (locationGranted && phoneGranted && storageGranted) {
            jumpToMain(true);
            return;
        }

        if (!phoneGranted) {
            PermissionUtil.requestPermission(this, new PermissionUtil.IPermission() {
                @Override
                public void onPermissionSuccess(List<String> permissions) {
                    if (locationGranted && storageGranted) {
                        jumpToMain(true);
                    }
                }

                @Override
                public void onPermissionFali() {
                    // A refusal stores the time, so needPhoneStatePermission stays false for the
                    // next 48 h; success stores nothing because hasPermissions covers it
                    // afterwards.
                    SharedPrefsHelper.setKeyValue("sp_request_phone_state_permission_time", System.currentTimeMillis());
                    if (locationGranted && storageGranted) {
                        jumpToMain(true);
                    }
                }
            }, "android.permission.READ_PHONE_STATE");
        }

        if (!storageGranted) {
            PermissionUtil.requestPermission(this, new PermissionUtil.IPermission() {
                @Override
                public void onPermissionSuccess(List<String> permissions) {
                    if (locationGranted) {
                        jumpToMain(true);
                    }
                }

                @Override
                public void onPermissionFali() {
                    SharedPrefsHelper.setKeyValue("sp_request_storage_permission_time", System.currentTimeMillis());
                    if (locationGranted) {
                        jumpToMain(true);
                    }
                }
            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (!locationGranted) {
            PermissionUtil.requestPermission(this, new PermissionUtil.IPermission() {
                @Override
                public void onPermissionSuccess(List<String> permissions) {
                    jumpToMain(true);
                }

                @Override
                public void onPermissionFali() {
                    SharedPrefsHelper.setKeyValue("sp_request_location_permission_time", System.currentTimeMillis());
                    jumpToMain(true);
                }
            }, Permission.Group.LOCATION);
        }
    }

    /**
     * Marks adShown before the commit so a later scheduleShowAd is ignored.
     */
    private void showAdFragment() {
        adShown = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.advert_fragment_container, SplashFragment.newInstance(isStart));
        // commitAllowingStateLoss lets the replace go through even when the posted runnable fires
        // after state was saved, at the cost of the change not being kept on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * When immediately is true, main opens right away, at 0 ms. When it is false, it waits
     * DELAY_CLOSE. A splash shown through scheduleShowAd removes this pending runnable.
     */
    private void jumpToMain(boolean immediately) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoMainPage(null);
            }
        }, immediately ? 0 : DELAY_CLOSE);

        // At launch this only starts a fetch. The splash is then shown through the download event
        // that calls scheduleShowAd(true).
        if (isStart) {
            //启动逻辑
            SplashRepository.fetchSplashFromServer();
        } else {
            //前台逻辑, 直接出广告
            scheduleShowAd(false);
        }
    }

    /**
     * Public so other code can end the splash with a chosen WelcomePage. Without accepted privacy
     * it only cancels pending tasks; at launch it starts MainActivity, otherwise it closes back to
     * the activity underneath.
     */
    public void gotoMainPage(final WelcomePage splashAction) {
        DMLog.w("gotoMainPage: welcomePage is null " + (splashAction == null));
        if (PrivacyManager.getInstance().isPrivacyAccepted()) {
            if (isStart) {
                startMainActivity(splashAction);
            } else {
                closeWithFade();
            }
        }
        // Runs on every path, so a queued show or a second jump cannot fire after the exit.
        removePendingTasks();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            PrivacyManager.getInstance().showPrivacyIfNeeded();
        }
    }

    private void startMainActivity(@Nullable WelcomePage splashAction) {
        Intent intent = new Intent(this, MainActivity.class);
        // The timed jump passes null, so the extra is added only when a caller supplies an action.
        if (splashAction != null)
            intent.putExtra(KEY_SPLASH_ACTION, splashAction);
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
        // Reached whether or not startActivity threw, so the splash still closes.
        closeWithFade();
    }

    private void initChartsParams() {
    }
}
