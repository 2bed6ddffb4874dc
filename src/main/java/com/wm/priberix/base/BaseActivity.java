/*
 * Base activity that tracks whether the app is in the foreground and runs the work tied to each
 * switch. onResume sets the shared flag and starts a new analytics session after more than 30
 * minutes away, and onStop clears it once the process is no longer foreground. onRestart, which
 * runs before onResume, sees the still-false flag, re-opens the splash through
 * refreshAndShowAdvert and runs onBecomeForeground. The static executUpdate and initChartsParams
 * build request parameters from device, user, store and stored config, then start the upload and
 * chart download. updateEvent receives script, host and redirect updates back. The static fields
 * are shared by all subclasses and instances.
 */
package com.wm.priberix.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.priberix.framework.R;
import com.priberix.framework.databury.BuryPointApi;
import com.priberix.gadns.DSCache;
import com.priberix.framework.databury.BuryPointManager;
import com.priberix.framework.databury.BuryPointUtil;
import com.priberix.framework.databury.ThrdStatisticsAPI;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.gabridge.jsengine.JSEngineHelper;
import com.priberix.gabridge.page.Page;
import com.priberix.gabridge.web.WebViewClientImp;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.gastorage.GAStorage;
import com.priberix.gastorage.UpdateStorage;
import com.priberix.gawatchtower.model.TowerChartsRequestParams;
import com.priberix.gawatchtower.model.TowerPostRequestParams;
import com.priberix.gawatchtower.update.GAUpdateEvent;
import com.priberix.gawatchtower.update.UpdateHelper;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.wm.priberix.AppConfig;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.MainActivity;
import com.wm.priberix.business.device.DeviceIdentity;
import com.wm.priberix.business.tracking.BootTracker;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.dto.bean.RealTimeAddrBean;
import com.wm.priberix.business.event.IamBackEvent;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.prefs.RealTimeAddrCache;
import com.wm.priberix.business.service.DMPushService;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.pay.DMOrderPayPage;
import com.wm.priberix.splash.SplashDownloadManager;
import com.wm.priberix.splash.SplashRepository;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {

    /**
     * Shared by every subclass. It is set by the first onResume after a background switch and
     * cleared by onStop when the process is no longer foreground. onRestart reads it before
     * onResume to detect a return from the background.
     */
    public static boolean isAppForeground = false;
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Set in onCreate; onDestroy removes this activity from its activities list when both are
     * present.
     */
    public PriberixApplication app;
    /**
     * Static reference to the application context, set when an activity is created. The chart
     * download uses it as its context.
     */
    private static Context appContext;

    /**
     * Passed to UpdateHelper as its callback target. refreshJs moves to the UI thread and needs
     * MainActivity.mContext, so it does nothing while the main activity is absent.
     */
    public static GAUpdateEvent updateEvent = new GAUpdateEvent() {
        @Override
        public void refreshJs() {
            ThreadUtils.postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Context context = MainActivity.mContext;
                    if (context != null)
                        JSEngineHelper.refreshPixieJs(context);
                }
            });
        }

        @Override
        public void goHomepage(boolean isHomepagePage) {
            if (isHomepagePage) {
                GANavigator.getInstance();
            }
        }

        @Override
        public void updateHost(Map hosts) {
            //灯塔更新动态host
            WebViewClientImp.setHostconfigMap(hosts);
        }

        @Override
        public void updateRedirect(HashMap redirects) {
            // The registry is cleared before the null check, so a null map leaves it empty rather
            // than keeping the old entries.
            GANavigator.getRedirectRegistry().clear();
            if (redirects != null) {
                GANavigator.registRedirect(redirects);
            }
        }
    };

    /**
     * Both are rebuilt by initChartsParams right before each use in executUpdate.
     */
    static TowerChartsRequestParams chartsParams;
    static TowerPostRequestParams postParams;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the selected language before the activity uses it, then
        // stores the matching header key under priberix-locale.
        super.attachBaseContext(LanguageSelectUtil.attachBaseContext(newBase));
        //保存当前语言环境到storage
        GAStorage.getInstance().set("priberix-locale", LanguageSelectUtil.getLanguageHeaderKey());
    }

    /**
     * Called on a return from the background. If the main navigator's top page is a pay page, it
     * re-checks that page's payment status; it does nothing when Main has no instance.
     */
    private void checkPendingOrderPay() {
        if (Main.getInstance() != null) {
            Page page = (Page) Main.getInstance().getGANavigator().getTopPage();
            if (page instanceof DMOrderPayPage) {
                ((DMOrderPayPage) page).checkOrderPayStatus();
            }
        }
    }

    /**
     * Looks for a running process named like the package with foreground importance; a null list
     * from the helper counts as background.
     */
    protected boolean isAppProcessForeground() {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String curPkgName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = CommonUtils2.getRunningProcesses(manager);
        if (processes == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(curPkgName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Android O引入的问题, Activity在设置为透明主题时不能设置为固定方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            // Runs before super.onCreate so the orientation reset is already in place when the
            // platform handles the activity's requested orientation.
            boolean success = fixOrientation();
            DMLog.i("BaseActivity ", "onCreate fixOrientation when Oreo, result = " + success);
        }
        super.onCreate(savedInstanceState);
        // Kept statically for executUpdate and initChartsParams, which run without an activity at
        // hand.
        appContext = getApplicationContext();
        app = PriberixApplication.getPriberixApplication();
        //用于沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
            immersionBar.transparentStatusBar();
            immersionBar.statusBarDarkFont(false, 0.2f);

            // The white bar with dark text is applied only where dark status-bar font is
            // supported; otherwise the earlier light-font setting with 0.2 stays.
            if (com.gyf.immersionbar.ImmersionBar.isSupportStatusBarDarkFont()) {
                immersionBar.statusBarColor(R.color.white);
                immersionBar.statusBarDarkFont(true);
            }
            immersionBar.init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (app != null && app.activities != null)
            app.activities.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThrdStatisticsAPI.onPause(this);
        // checkSessionTimeout compares this pause time against its one-hour limit.
        AppPreferences.setLastPauseTime(System.currentTimeMillis());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DMLog.w(getClass().getSimpleName() + " : onRestart()");
        // The first argument is !isAppForeground, so a splash is considered only when the restart
        // comes from the background; isStart false picks AdvertActivity's foreground-return path.
        refreshAndShowAdvert(!isAppForeground, false);
        if (!isAppForeground) {
            //从后台返回前台
            onBecomeForeground();
            checkPendingOrderPay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThrdStatisticsAPI.onResume(this);
        // Only the first resume after a background switch enters here. Example: returning 40
        // minutes (2400000 ms > 1800000) after the stored foreground time starts a new session and
        // raises the count; after 10 minutes the old session is kept and the time is not updated.
        if (!isAppForeground) {
            isAppForeground = true;
            DSCache.INSTANCE.setAppFrontOrBack(true);
            //距上次记录超过30分钟, 开启新会话
            if ((System.currentTimeMillis() - AppPreferences.getLastAppForegroundTime()) > 1800000L) {
                BuryPointUtil.setLatestSessionId();
                BuryPointUtil.setSessionCountPlusOne();
                AppPreferences.setLastAppForegroundTime(System.currentTimeMillis());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Checked after super.onStop. Moving between two of this app's activities keeps the
        // process foreground, so the flag stays true.
        if (!isAppProcessForeground()) {
            //切到后台
            isAppForeground = false;
            DSCache.INSTANCE.setAppFrontOrBack(false);
            //app退到后台数据上报
            BuryPointManager.getInstance().checkIsNeedReport(103);
            BuryPointApi.onApplicationEnd("background");
        }
    }

    /**
     * On a new calendar day it clears the show counts and orphaned files, except when the stored
     * date is empty, and stores today's date in both cases. A splash activity starts only when
     * appOnForeground is true and none is showing. At launch it starts even without a valid
     * splash, so AdvertActivity can run its privacy and permission flow. Whenever the outer
     * condition holds, a fetch then refreshes the splash data.
     */
    public void refreshAndShowAdvert(boolean appOnForeground, boolean isStart) {
        //如果到了第二天, 重置开屏图片序号为0; 清理上一天多余广告物料
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String lastShowDate = AppPreferences.getSplashShowDate();
        if (!currentDate.equals(lastShowDate)) {
            if (!lastShowDate.isEmpty()) {
                SplashRepository.clearShowCounts();
                SplashDownloadManager.getInstance().removeOrphanFiles(this);
            }
            AppPreferences.setSplashShowDate(currentDate);
        }

        if (appOnForeground && !AdvertActivity.on) {
            if (isStart || !SplashRepository.hasNoValidSplash(isStart)) {
                startActivity(AdvertActivity.getIntentAct(this, isStart));
                // Zero for both animations, so the splash appears with no transition.
                overridePendingTransition(0, 0);
            }
            SplashRepository.fetchSplashFromServer();
        }
    }

    /**
     * Writes SCREEN_ORIENTATION_UNSPECIFIED into Activity's private mActivityInfo by reflection;
     * it logs and returns false if the field cannot be reached.
     */
    private boolean fixOrientation() {
        //通过反射将当前Activity的屏幕方向重置为未指定
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //Android O透明主题下不能设置固定方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            DMLog.i("BaseActivity ", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Order of work: report the cached address, run the timeout checks, start a chart update
     * unless the roll flag is set, start push, post IamBackEvent, send a boot report with the
     * cached coordinates (empty strings without an address), then log a hot start.
     */
    private void onBecomeForeground() {
        RealTimeAddrCache.getInstance().reportRealTimeAddr(false);
        //app从后台切换到前台,需要判断是否超过配置时间
        checkSessionTimeout();
        DMLog.d(TAG, "切换到前台");

        // When the UpdateRollKey flag is set, the from-1 chart download is skipped.
        if (!UpdateStorage.getInstance(this).getBoolean("UpdateRollKey")) {
            DMLog.d(TAG, "切换到前台 的下载");
            executUpdate(1);
        }

        //初始化推送
        initPush();

        EventBus.getDefault().post(new IamBackEvent());

        RealTimeAddrBean addr = RealTimeAddrCache.getInstance().getRealTimeAddr();
        BootTracker tracker = new BootTracker(this, null);
        tracker.reportBootAction("2", addr != null ? addr.latitude : "", addr != null ? addr.longitude : "");

        BuryPointApi.onApplicationStart("hot");
    }

    /**
     * Synchronized on the class so two triggers cannot rebuild the static params and reset the
     * flag at the same time. It returns at once until MainActivity.mContext exists. With from 0 it
     * always uploads and downloads. With from 1 it downloads only when the state is -1 or 1, which
     * the log text calls failed or succeeded. With from -1 it downloads only when the state is -1.
     */
    public static synchronized void executUpdate(int from) {
        if (MainActivity.mContext == null) {
            return;
        }
        DMLog.e("触发航海图下载来源：" + from + ",下载航海图状态：" + UpdateHelper.controlDownloadChartsFlag.get());
        //重启，启动下载
        if (from == 0) {
            DMLog.e(TAG, "重启，启动下载");
            // The state is set to 0 before the request, so a later from-1 or from--1 trigger is
            // turned down until UpdateHelper changes it again.
            UpdateHelper.controlDownloadChartsFlag.set(0);
            initChartsParams();


            HashMap<String, String> headParmMap = new HashMap<>();
            // storeId and venderId go out as headers and are also inside chartsParams.
            headParmMap.put("storeId", chartsParams.storeId);
            headParmMap.put("venderId", chartsParams.venderId);

            //触发数据上传
            UpdateHelper.towerPost(postParams, Api.URLS.towerHost, MainActivity.mContext, headParmMap);
            //触发航海图下载
            UpdateHelper.updateCharts(appContext, headParmMap, chartsParams, postParams, Api.URLS.towerHost, false, updateEvent);
        } else if ((from == 1) & (UpdateHelper.controlDownloadChartsFlag.get() == -1 || UpdateHelper.controlDownloadChartsFlag.get() == 1)) {
            //后台切换到前台获取灯塔配置，触发下载
            DMLog.e(TAG, "后台切换到前台，航海图下载失败或者成功 启动下载");
            UpdateHelper.controlDownloadChartsFlag.set(0);
            initChartsParams();
            HashMap<String, String> headParmMap = new HashMap<>();
            headParmMap.put("storeId", chartsParams.storeId);
            headParmMap.put("venderId", chartsParams.venderId);
            UpdateHelper.updateCharts(appContext, headParmMap, chartsParams, postParams, Api.URLS.towerHost, false, updateEvent);
            //PriberixApi触发
        } else if ((from == -1) & (UpdateHelper.controlDownloadChartsFlag.get() == -1)) {
            DMLog.e(TAG, "Priberix API触发，航海图下载失败启动下载");
            UpdateHelper.controlDownloadChartsFlag.set(0);
            initChartsParams();
            HashMap<String, String> headParmMap = new HashMap<>();
            headParmMap.put("storeId", chartsParams.storeId);
            headParmMap.put("venderId", chartsParams.venderId);
            UpdateHelper.updateCharts(appContext, headParmMap, chartsParams, postParams, Api.URLS.towerHost, false, updateEvent);
        }
    }


    /**
     * Host and merge setup run first. Both param objects are then rebuilt from the stored
     * lighthouse JSON, the device UUID, the user id (null without a user), the current store and
     * vender, and the version name. An empty stored value leaves the map empty; otherwise the
     * parsed map sits under the single key lighthouse.
     */
    private static void initChartsParams() {
        // 后台重启上传数据
        UpdateHelper.mergeMap(MainActivity.mContext, updateEvent);
        //动态改变host
        UpdateHelper.setHostMap(MainActivity.mContext, updateEvent);
        //读取灯塔配置参数
        String lighthouse = GAStorage.getInstance().get("lighthouse");
        HashMap<String, Object> lighthousemap = new HashMap<>();
        if (!TextUtils.isEmpty(lighthouse)) {
            lighthousemap.put("lighthouse", new Gson().fromJson(lighthouse, HashMap.class));
        }
        chartsParams = new TowerChartsRequestParams(
                DeviceIdentity.getUuid(appContext), "0", lighthousemap, UserManager.getInstance().getUserInfo() == null
                ? null : UserManager.getInstance().getUserInfo().id, StoreManager.getInstance().getCurrentStoreId(),
                StoreManager.getInstance().getCurrentVenderId(), AppConfig.versionName, null, 1);

        postParams = new TowerPostRequestParams(
                DeviceIdentity.getUuid(appContext), "0", lighthousemap, AppConfig.versionName, null);
    }

    /**
     * Reads the hidden Window styleable array and calls ActivityInfo.isTranslucentOrFloating by
     * reflection. Any failure is logged and gives false, which skips the orientation workarounds.
     */
    private boolean isTranslucent() {
        //判断当前Activity是否为透明或浮动主题
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private void initPush() {
        // Push is initialized only when the push service process is not already running, so
        // returns from the background do not repeat it.
        if (!CommonUtils2.isProcessRunning(getApplicationContext(), "com.wm.priberix:pushservice")) {
            PushManager.getInstance().initialize(getApplicationContext(), DMPushService.class);
        }
    }

    //检查过期时间
    private void checkSessionTimeout() {
        //距上次同步配置超过30分钟, 重新同步配置
        if ((System.currentTimeMillis() - AppPreferences.getLastSyncConfigTime()) > 1800000L) {
            // Example: a last sync 31 minutes ago (1860000 > 1800000 ms) triggers a config sync
            // and stamps the new time.
            AppConfigManager.getInstance().syncConfig();
            AppPreferences.setLastSyncConfigTime(System.currentTimeMillis());
        }

        //如果距离上次活动时间超过1小时，重新获取店铺数据以及UserInfo
        if ((System.currentTimeMillis() - AppPreferences.getLastPauseTime()) > 3600000L) {

            //如果用户信息已经过期, 更新用户信息
            UserManager.getInstance().refreshUserInfoIfNeeded();
            // The hour is measured from the pause time stored in onPause; for example 2 hours away
            // (7200000 > 3600000 ms) qualifies. User info is refreshed in any case, but the nav
            // bar and store data are reloaded only when Main exists. firstLoad and onlineMode are
            // set before the load starts, and its callbacks are empty.
            if (Main.getInstance() != null) {
                Main.getInstance().getNavBarView().refresh();

                StoreManager.getInstance().firstLoad = true;
                StoreBusinessLoader.getInstance().onlineMode = true;
                StoreBusinessLoader.getInstance().loadStoreBusiness(false, new BusinessLocation(), new StoreBusinessLoader.StoreBusinessCallback() {
                    @Override
                    public void onSuccess(StoreBusinessResp s) {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
            }
        }
    }
}
