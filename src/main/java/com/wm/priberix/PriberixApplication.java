package com.wm.priberix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.danikula.videocache.HttpProxyCacheServer;
import com.igexin.sdk.PushManager;
import com.priberix.framework.BuildInfoHelper;
import com.priberix.framework.ContextHelper;
import com.priberix.framework.facebook.point.FacebookPointManager;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.DomainConstants;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.gadns.DSCache;
import com.priberix.gastorage.GAStorage;
import com.priberix.run.GAServices;
import com.priberix.module.ModuleLifeCycle;
import com.wm.priberix.business.dto.error.CrashHandler;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.service.DMPushService;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.user.UserManagerMethodService;
import com.wm.priberix.module.MainMethodService;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessService;
import com.priberix.image.base.ImageLoaderConfig;
import com.priberix.image.base.ImageLoaderManager;
import com.priberix.image.glide.GlideImageLoader;
import com.wm.priberix.splash.SplashDownloadManager;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The app process: sets up the framework (context, storage, build info and API environment,
 * images, local database, user), keeps the list of live activities and the push client id, and
 * registers the app's own services for the web pages. What needs the user's consent (push,
 * analytics, splash material) starts once the privacy policy is accepted.
 */
public class PriberixApplication extends Application {
    /** Module under which the app's own services are called from the web pages (GARun). */
    public static final String MODULE_MAIN = "moduleMain";
    private static final String CHANNEL_ID = "official";

    private static PriberixApplication instance;
    private static HttpProxyCacheServer cacheProxy;

    /** Live activities, oldest first; exitApp finishes them. */
    public List<Activity> activities = new ArrayList<>();
    /** Set when the pay page is entered from a pre-sale web page; the pay page reads and clears it. */
    public boolean isEnterByPreSell;

    public static Context getContext() {
        return instance;
    }

    public static PriberixApplication getPriberixApplication() {
        return instance;
    }

    /**
     * The local proxy that caches the videos of the home floors and ware pictures.
     */
    public static synchronized HttpProxyCacheServer getCacheProxy() {
        if (cacheProxy == null) {
            cacheProxy = new HttpProxyCacheServer(instance);
        }
        return cacheProxy;
    }

    public static void setDebug(boolean debug) {
        DMLog.IS_DEBUG = debug;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHelper.getInstance().init(this);
        GAStorage.init(this);
        BuildInfoHelper.getInstance().init(AppConfig.versionName, Api.API_CONFIG, DomainConstants.RETAIL, "",
                AppConfig.buildType, AppConfig.buildTime, AppConfig.gitCommitTime, AppConfig.gitCommit, CHANNEL_ID);
        DSCache.INSTANCE.init(this, AppConfig.applicationId, AppConfig.versionName,
                BuildInfoHelper.getInstance().isReleaseVersion());
        CrashHandler.getInstance().setContext(this);
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
        LitePal.initialize(this);
        FrescoUtils.getInstance().initFresco(this);
        ImageLoaderManager.getInstance().init(this, new ImageLoaderConfig.Builder(new GlideImageLoader()).build());
        UserManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityList());
        GAServices.registerModule(MODULE_MAIN, new MainModule());
        // A version other than -1 means the privacy policy was accepted on an earlier start.
        if (AppPreferences.getUserPrivacyVersion() != -1) {
            initAfterPrivacy();
        }
    }

    /**
     * Called when the user accepts the privacy policy for the first time.
     */
    public void jumpInitIfFirstEnter() {
        initAfterPrivacy();
    }

    private void initAfterPrivacy() {
        PushManager.getInstance().initialize(this, DMPushService.class);
        FbPointManager.getInstance().init(this);
        FacebookPointManager.getInstance().init(this);
        SplashDownloadManager.init();
    }

    /**
     * The push client id, kept in the preferences so it outlives the process.
     */
    public String getClientid() {
        return AppPreferences.getClientId();
    }

    public void setClientid(String clientid) {
        AppPreferences.setClientId(clientid);
    }

    /**
     * Finishes every live activity and ends the process.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        AndroidUtil.exitApp();
    }

    private class ActivityList implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    /**
     * The app's own services the web pages call by name: user, main page and store business.
     */
    private static class MainModule implements ModuleLifeCycle {
        @Override
        public void init() {
            GAServices.registService(MODULE_MAIN, "UserManagerMethodService", UserManagerMethodService.class,
                    UserManagerMethodService.getInstance());
            GAServices.registService(MODULE_MAIN, "MainMethodService", MainMethodService.class,
                    MainMethodService.getInstance());
            GAServices.registService(MODULE_MAIN, "StoreBusinessService", StoreBusinessService.class, StoreBusinessService.getInstance());
        }

        @Override
        public void onDestroy() {
        }
    }
}
