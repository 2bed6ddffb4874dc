/*
 * Drives the FreeGo scan, cart and pay-result pages inside a Robolectric host activity against the
 * ShopStandIn backend, and checks both the views the pages fill and the requests the backend
 * received. setUp starts and clears the backend, grants camera and location permissions,
 * initialises Fresco, mounts a GANavigator as the activity's content, records every URL its
 * listener is asked to forward, initialises the module and opens the scan page, so each test
 * begins on a shown DFFreeGoScanPage. Answers arrive later, so tests poll with until and then read
 * the pages' private view fields by reflection through view.
 */
package com.df.module.freego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.df.module.freego.manager.FreeGoStoreManager;
import com.df.module.freego.page.DFFreeGoCartPage;
import com.df.module.freego.page.DFFreeGoPayResPage;
import com.df.module.freego.page.DFFreeGoScanPage;
import com.priberix.framework.ContextHelper;
import com.priberix.framework.network.StandInSetting;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.gacommon.base.UrlInfo;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.gastorage.GAStorage;
import com.wm.priberix.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.Callable;

import standin.shop.ShopStandIn;

/**
 * FreeGo jobs through the module's pages and managers and the shop backend stand-in: choose
 * the store and scan wares into its cart, settle the cart holding a ware
 * to the store's checkout page, show the exit QR code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "standin.shop")
public class FreeGoJobTest {

    /** Stands for the app's host activity, an AppCompatActivity as BasePage expects. */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompatActivity needs an AppCompat theme in place before super.onCreate builds the
            // window decor; setting it afterwards is too late.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * The backend whose received requests the tests inspect with await.
     */
    private ShopStandIn standIn;
    private DFFreeGoScanPage page;
    private GANavigator navigator;
    /**
     * Every URL handed to the listener's shouldForwardTo, in order; the settle test clears it just
     * before its tap and reads entry 0.
     */
    private final List<String> forwarded = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // clearReceived drops requests logged before this test, so each await can only match this
        // test's requests.
        standIn = StandInSetting.start();
        standIn.clearReceived();
        // The helper gets the application here and the activity at the attach call further down,
        // once the activity exists.
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // what the app's start does for the image views
        FrescoUtils.getInstance().initFresco(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so it has a window before
        // the navigator is set as its content.
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ContextHelper.getInstance().attachActivity(activity);
        navigator = new GANavigator(activity);
        activity.setContentView(navigator);
        navigator.setNavigatorListener(new GANavigator.NavigatorListener() {
            // null leaves the page class that the URL resolves to unchanged.
            public Class shouldOverridePageClass(String pageUrl) {
                return null;
            }

            // Records the URL and returns true; the checkout URL the settle test checks is caught
            // here.
            public boolean shouldForwardTo(String url, UrlInfo urlInfo) {
                forwarded.add(url);
                return true;
            }

            // false, so no page is cached.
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
        // The module is initialised before any of its page URLs is forwarded.
        new FreeGoModule().init();
        navigator.forward("app://DFFreeGoScanPage?@animate=null");
        // The top page right after the forward is the scan page; the cast fails if another page
        // was pushed.
        page = (DFFreeGoScanPage) navigator.getTopPage();
        // Called by hand so the page runs its on-show work; the help test cancels the location
        // prompt this can raise.
        page.onPageWillBeShown();
    }

    /**
     * Polls up to 500 times, idling the paused main looper and sleeping 20 ms each round, so about
     * 10 s of wall time at most; on timeout it returns quietly and the caller's assertions report
     * the failure. If the condition already holds, the loop body never runs.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        // counted, not timed: the sandbox's clock stands still while the looper is paused
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs whatever was posted after the final check, so views are up to date when
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDeclaredField searches only the page's own class, so a field inherited from a base class
     * throws NoSuchFieldException. The unchecked cast fails at the call site when T does not match
     * the field's type.
     */
    private static <T> T view(Object page, String field) throws Exception {
        Field f = page.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(page);
    }

    /**
     * Shortcut for TextView fields of the scan page.
     */
    private TextView view(String field) throws Exception {
        return view(page, field);
    }

    /**
     * Scanning a store code makes the page look up the store; this waits until the store manager
     * reports id 7007.
     */
    private void chooseStore() throws Exception {
        page.handleResult("SCAN7007");
        until(() -> FreeGoStoreManager.getInstance().getStoreId() == 7007);
    }

    @Test
    public void storeCodeChoosesStoreThenWareCodeAddsWareToCart() throws Exception {
        chooseStore();
        assertEquals(7007, FreeGoStoreManager.getInstance().getStoreId());
        assertEquals("Stand-in FreeGo Store", view("mStoreName").getText().toString());
        assertEquals("7007", GAStorage.getInstance().get("free_last_store_id"));
        // The store lookup sends the scanned code in its body.
        assertTrue(standIn.await("/oop/getScanCodeStore", 1000).body.contains("SCAN7007"));

        // With a store chosen, a ware barcode goes to the cart call and the added ware's name
        // shows.
        page.handleResult("6901234567892");
        final TextView added = view("mWareNameAddCart");
        until(() -> added.getText().length() > 0);
        assertEquals("Sparkling Water 500ml", added.getText().toString());
        assertTrue(standIn.await("/cartOptimize/tryget", 1000).body.contains("6901234567892"));
        // The cart badge appears and counts the one ware.
        assertEquals(View.VISIBLE, view("mTvCartSum").getVisibility());
        assertEquals("1", view("mTvCartSum").getText().toString());
    }

    @Test
    public void settlingCartForwardsCheckoutPageOfStore() throws Exception {
        chooseStore();
        // Opened after chooseStore, so the cart page loads store 7007's cart.
        navigator.forward("app://DFFreeGoCartPage?@animate=null");
        DFFreeGoCartPage cartPage = (DFFreeGoCartPage) navigator.getTopPage();
        final TextView settle = view(cartPage, "mSettlementView");
        // the page loads the store's cart, holding a ware, and the bags on offer when shown
        until(() -> settle.getText().toString().equals("Checkout (1)"));
        assertEquals("Checkout (1)", settle.getText().toString());
        // The bags request names the store in its param form field.
        assertTrue(standIn.await("/ware/bag", 1000).formField("param").contains("7007"));
        // the price font (assets/fonts/Avenir-Black.ttf) styles the total
        assertEquals("$2.50", ((TextView) view(cartPage, "mTotalPriceView")).getText().toString());

        // a tap within a second of the last one (none yet: 0) is ignored; the sandbox's clock starts at 0.1 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Cleared so that only URLs forwarded because of the tap are seen.
        forwarded.clear();
        settle.performClick();
        // the store offers bags: the user is done choosing them
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // Waits until the tap, after the bag dialog, forwards the checkout page.
        until(() -> !forwarded.isEmpty());
        // Only the end of the URL is checked, with the chosen store's storeId and venderId; the
        // message shows all forwarded URLs on failure.
        assertTrue(String.valueOf(forwarded), forwarded.get(0).endsWith("/kayak-project/dfH5/html/smartcart.html"
                + "?dmShowCart=false&storeId=7007&venderId=7&webPageTitle=freego_orderconfirm#dfH5/smartcart"));
    }

    /** The "?" in the scan page's bar opens the help on its first step. */
    @Test
    public void questionMarkInBarOpensHelp() throws Exception {
        // the user first cancels the page's prompt that no location was had
        AppStart.idle(3000);
        // The prompt may or may not be up, so it is cancelled only when shown.
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (prompt != null && prompt.isShowing()) {
            AppStart.tapText(prompt.getWindow().getDecorView(), "Cancel");
        }
        // menu_one is the "?" in the scan page's bar.
        AppStart.touch(page.findViewById(R.id.menu_one));
        View help = AppStart.dialogView();
        assertTrue("no help shows", help != null && AppStart.texts(help).contains("1. Choose the store you are in"));
    }

    @Test
    public void payResultPageShowsExitQrCodeOfOrder() throws Exception {
        // The order id and type come in the page URL's query.
        navigator.forward("app://DFFreeGoPayResPage?orderId=900001&type=2&@animate=null");
        DFFreeGoPayResPage payPage = (DFFreeGoPayResPage) navigator.getTopPage();
        final TextView tip = view(payPage, "mFreeTip");
        until(() -> tip.getText().length() > 0);

        assertEquals("Show this code at the exit", tip.getText().toString());
        // The exit QR image is shown once the tip text is filled.
        assertEquals(View.VISIBLE, ((View) view(payPage, "mQRImage")).getVisibility());
        // The after-pay request carries the order id in its param form field.
        assertTrue(standIn.await("/apporder/orderafterpay", 1000).formField("param").contains("900001"));
    }
}
