package com.df.module.freego;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.df.module.freego.dialog.UseTipDialog;
import com.df.module.freego.manager.FreeGoStoreManager;
import com.df.module.freego.page.DFFreeGoScanPage;
import com.df.module.location.LocationDispatcher;
import com.df.module.location.LocationService;
import com.priberix.framework.BasePage;
import com.priberix.framework.ContextHelper;
import com.priberix.framework.network.StandInSetting;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.gacommon.base.UrlInfo;
import com.priberix.garouter.navigator.GANavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.shop.ShopStandIn;

/**
 * U1: on the home page, a location fix near a FreeGo store in business hours (the stand-in's
 * /oop/nearStore) brings up the "use scan-and-go?" prompt, whose "yes" opens the scan page.
 * The main looper only runs in bounded, counted steps, and the test never blocks on
 * ShopStandIn.await before the request is there: the location fix and the answer arrive through the
 * main looper, and await's own clock (an instrumented class) stands still, so it never returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "standin.shop")
public class FreeGoPromptJobTest {

    /** Stands for the app's home page: the prompt shows only over a page registered as "home". */
    public static class HomeStandInPage extends BasePage {
        public HomeStandInPage(Context context) {
            super(context);
        }

        @Override
        public View getActionBarView() {
            return null;
        }
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Counted steps of the main looper, each bounded: the sandbox's clock (and so ShopStandIn.await's,
     * an instrumented class) stands still while the test waits, and the scan page runs repeating work.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            idleFor(20);
            Thread.sleep(20);
        }
    }

    private static ShopStandIn.Received received(ShopStandIn standIn, String path) {
        for (ShopStandIn.Received r : standIn.received()) {
            if (r.path.endsWith(path)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void nearStoreInBusinessHoursPromptsAndYesOpensScanPage() throws Exception {
        final ShopStandIn standIn = StandInSetting.start();
        standIn.clearReceived();
        android.app.Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        ContextHelper.getInstance().isFreeGoUseDialogShow = false;
        // the location singletons keep the context of their first use, an earlier test's application
        for (Class<?> c : new Class<?>[]{LocationService.class, LocationDispatcher.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        FrescoUtils.getInstance().initFresco(app);
        Activity activity = Robolectric.buildActivity(FreeGoJobTest.HostActivity.class).setup().get();
        ContextHelper.getInstance().attachActivity(activity);
        GANavigator navigator = new GANavigator(activity);
        activity.setContentView(navigator);
        navigator.setNavigatorListener(new GANavigator.NavigatorListener() {
            public Class shouldOverridePageClass(String pageUrl) {
                return null;
            }

            public boolean shouldForwardTo(String url, UrlInfo urlInfo) {
                return true;
            }

            public boolean shouldCacheAppPage(String pageUrl) {
                return false;
            }

            public void canNotForward(String url) {
            }

            public void initPageArguments(View pageFrom, View pageTo) {
            }

            public void onPageWillChangeTo(String pageUrl) {
            }

            public void onPageDidChangedTo(String pageUrl) {
            }
        });
        new FreeGoModule().init();
        GANavigator.registAppPage("home", HomeStandInPage.class);
        navigator.forward("app://home?@animate=null");
        idleFor(100);

        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        FreeGoStoreManager.getInstance().checkNearStore();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.28);
        fix.setLongitude(114.16);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(fix);

        until(() -> received(standIn, "/oop/nearStore") != null
                && ShadowDialog.getLatestDialog() instanceof UseTipDialog);
        ShopStandIn.Received request = received(standIn, "/oop/nearStore");
        assertNotNull("no near-store query", request);
        String sent = request.formField("param");
        assertTrue(sent, sent.contains("22.28") && sent.contains("114.16"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(prompt), prompt instanceof UseTipDialog && prompt.isShowing());

        prompt.findViewById(R.id.btn_right).performClick();
        idleFor(1000);
        assertFalse(prompt.isShowing());
        assertTrue(String.valueOf(navigator.getTopPage()), navigator.getTopPage() instanceof DFFreeGoScanPage);
    }
}
