package com.wm.priberix;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.df.module.location.LocationContext;
import com.priberix.framework.ContextHelper;
import com.priberix.framework.utils.StringUtil;
import com.priberix.gabridge.page.Page;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.base.AdvertActivity;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.device.DeviceIdentity;
import com.wm.priberix.business.dto.WelcomePage;
import com.wm.priberix.business.tracking.PushTracker;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.pages.home.promotion.DMDetailOfActivity;
import com.wm.priberix.pages.home.scan.DMScanPage;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.sys.SystemMaintenancePage;
import com.wm.priberix.pages.web.CommonWebViewPage;
import com.wm.priberix.views.common.dialog.x.ScanRouter;

/**
 * The one activity of the app: hosts Main (the page navigator and the tab bar), passes the
 * activity events on to the page on top, and opens what it was started for: the splash ad's
 * action, a push notification or a home-screen shortcut.
 */
public class MainActivity extends BaseActivity {
    /** The live main activity; null before it is created. */
    public static Context mContext;
    /** Set once the "not on wifi" notice was shown in this process. */
    public static boolean netWorkNoticed;

    /** Shortcut page codes of ShortcutUtils.createLaunchIntent: the scanner and the pay code. */
    private static final int PAGE_CODE_SCAN = 10000;
    private static final int PAGE_CODE_PAY_CODE = 20000;
    private static final long PAGE_WAIT_MS = 100;

    private Main main;
    private SoundPool soundPool;
    private int shakeSoundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ContextHelper.getInstance().attachActivity(this);
        LocationContext.getInstance().setActivity(this);
        main = new Main(this);
        setContentView(main);
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        shakeSoundId = soundPool.load(this, R.raw.beep, 1);
        StoreBusinessLoader.getInstance().locateAndLoad();
        SystemMaintenancePage.actionToSysMaintenancePageIfNeeded(main.getGANavigator());
        openLaunchTarget(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        main.onNewIntent(intent);
        openLaunchTarget(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        main.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        main.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        View top = main.getGANavigator().getTopPage();
        if (top instanceof Page) {
            ((Page) top).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The page on top may keep Back for itself. Otherwise Back leaves the page, or, on a tab page
     * or the last page, sends the app to the background.
     */
    @Override
    public void onBackPressed() {
        GANavigator navigator = main.getGANavigator();
        View top = navigator.getTopPage();
        if (top instanceof Page) {
            Page page = (Page) top;
            if (!page.onEnableBackPressed()) {
                return;
            }
            if (navigator.getPageStack().size() > 1 && !main.isMainPage(page.getPageUrl())) {
                navigator.backward();
                return;
            }
        }
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        soundPool.release();
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    /**
     * The sound of a shake that opens a page.
     */
    public void playSoundPool() {
        soundPool.play(shakeSoundId, 1f, 1f, 1, 0, 1f);
    }

    /**
     * Opens the target of the intent once the first page is on the navigator, so it lands above
     * the home page: the splash ad's action, a push, or a shortcut's page.
     */
    private void openLaunchTarget(final Intent intent) {
        final WelcomePage splashAction = (WelcomePage) intent.getSerializableExtra(AdvertActivity.KEY_SPLASH_ACTION);
        final boolean fromPush = intent.getBooleanExtra("from_push", false);
        final int pageCode = intent.getIntExtra("page_code", -1);
        if (splashAction == null && !fromPush && pageCode == -1) {
            return;
        }
        intent.removeExtra(AdvertActivity.KEY_SPLASH_ACTION);
        intent.removeExtra("from_push");
        intent.removeExtra("page_code");
        main.post(new Runnable() {
            @Override
            public void run() {
                GANavigator navigator = main.getGANavigator();
                if (navigator.getTopPage() == null) {
                    main.postDelayed(this, PAGE_WAIT_MS);
                    return;
                }
                if (splashAction != null && !TextUtils.isEmpty(splashAction.getAction())) {
                    navigator.forward(splashAction.getAction());
                }
                if (fromPush) {
                    parsePushArg(intent);
                }
                if (pageCode == PAGE_CODE_SCAN) {
                    if (UserGate.requireLogin(MainActivity.this, navigator)) {
                        DMScanPage.actionPageIn(navigator, DMScanPage.TYPE_COMMON);
                    }
                } else if (pageCode == PAGE_CODE_PAY_CODE) {
                    if (UserGate.requireLogin(MainActivity.this, navigator)) {
                        ScanRouter.getInstance().forwardWithLockCheck(navigator, null);
                    }
                }
            }
        });
    }

    /**
     * Opens the page a push names, from the extras DMIntentService put on the intent, and
     * reports the click. The push types are those of the web links (LinkWebViewClient).
     */
    public void parsePushArg(Intent pushIntent) {
        GANavigator navigator = main.getGANavigator();
        int type = pushIntent.getIntExtra("push_type", 0);
        String storeId = pushIntent.getStringExtra("storeId");
        String venderId = pushIntent.getStringExtra("venderId");
        if (TextUtils.isEmpty(storeId) || TextUtils.isEmpty(venderId)) {
            storeId = StoreManager.getInstance().getCurrentShopId();
            venderId = StoreManager.getInstance().getCurrentMappingVenderId();
        }
        new PushTracker(this, null, "", "").reportPushClick(pushIntent.getStringExtra("app_id"),
                pushIntent.getStringExtra("task_id"), pushIntent.getStringExtra("message_id"),
                String.valueOf(type), pushIntent.getStringExtra("d_business"));
        DeviceIdentity.saveUtmValues(pushIntent.getStringExtra("utm_source"), pushIntent.getStringExtra("utm_id"),
                pushIntent.getStringExtra("d_source"));
        switch (type) {
            case 1:
                navigator.forward("app://home?@animate=null&@jump=true");
                break;
            case 4:
                navigator.forward("app://mine?@animate=null&@jump=true");
                break;
            case 5:
                navigator.forward(StringUtil.appendForwardStoreInfo("app://DMWareDetailPage?sku=" + pushIntent.getStringExtra("sku")
                        + "&stPageName=" + pushIntent.getStringExtra("actId") + "&stPageType=6&tpc="
                        + pushIntent.getStringExtra("tpc"), storeId, venderId));
                break;
            case 6:
            case 112:
                String url = pushIntent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    CommonWebViewPage.actionToHomePageAct(navigator, url, 5, storeId, venderId);
                }
                break;
            case 111:
                DMDetailOfActivity.actionToPromotionDetailPage(navigator, pushIntent.getStringExtra("idAesStr"), -1,
                        storeId, venderId);
                break;
            case 411:
                navigator.forward("app://DMOrderDetailsPage?orderId=" + pushIntent.getStringExtra("orderId"));
                break;
            case 905:
                navigator.forward("app://DMMsgCenterPage?categoryId=" + pushIntent.getStringExtra("message_categroy_id"));
                break;
            case 906:
                String action = pushIntent.getStringExtra("action");
                if (!TextUtils.isEmpty(action)) {
                    navigator.forward(action);
                }
                break;
            default:
                break;
        }
    }
}
