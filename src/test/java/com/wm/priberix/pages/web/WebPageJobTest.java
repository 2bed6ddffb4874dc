/*
 * Drives the app's web pages under Robolectric, calling their JavaScript interfaces from a
 * single-thread executor so each call runs off the main thread and finishes before the next step.
 * Checks include: an https link opening CommonWebViewPage with its bridges, title and back flow;
 * the introduce page loading the link it is served; a notification-setting round trip ending in a
 * JavaScript callback; and a script revealing a hidden title bar. Others test a hash-routed link,
 * the pageBridge opening app pages only for the shop's own host, and a pre-sale pay link passing
 * its password on only from the pre-sale host.
 */
package com.wm.priberix.pages.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.facebook.drawee.drawable.DrawableParent;
import com.facebook.drawee.drawable.FadeDrawable;
import com.priberix.framework.network.StandInSetting;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.other.DMPageConfig;
import com.priberix.framework.views.CustomActionBarV2;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.AppStart;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Web pages: an https link opens the H5 page with its JS bridges,
 * and an agreement opens the introduce page on the link the shop serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPageJobTest {

    /**
     * One long flow: open the checkout link, test bridges, title and context, check every
     * title-bar icon is drawn, leave through back, then open an agreement page.
     */
    @Test
    public void linksAndAgreementsOpenWebPages() throws Exception {
        AppStart.launch();
        // FreeGo's checkout forwards a bare https URL, as articles and scanned shop links do
        String checkout = Api.URLS.URL_FREE_GO_CHECK + "/kayak-project/dfH5/html/smartcart.html?dmShowCart=false"
                + "&storeId=7007&venderId=1&webPageTitle=freego_orderconfirm#dfH5/smartcart";
        View page = AppStart.open(checkout);
        assertTrue(String.valueOf(page), page instanceof CommonWebViewPage);
        WebView web = AppStart.shown(page, WebView.class);
        // The WebView must load the exact link given, query and hash fragment included.
        assertEquals(checkout, shadowOf(web).getLastLoadedUrl());
        for (String bridge : new String[]{"pageBridge", "AndroidMessageProxy", "HTMLOUT", "JsBack", "GalleonAnchor"}) {
            assertNotNull(bridge, shadowOf(web).getJavascriptInterface(bridge));
        }
        // The page's chrome client must be a WebChromeFileChooser.
        assertTrue(shadowOf(web).getWebChromeClient() instanceof WebChromeFileChooser);
        // the page's JS calls arrive on the JavaBridge thread: it names the page and keeps a context
        final WebView h5 = web;
        final com.priberix.gabridge.web.GalleonJS galleon =
                (com.priberix.gabridge.web.GalleonJS) shadowOf(web).getJavascriptInterface("AndroidMessageProxy");
        String navigator = "https://bridge.example/bridge/navigator";
        // Each submit(...).get() waits for the call on the executor's thread and rethrows whatever
        // it threw, so the calls run in order and failures surface here.
        java.util.concurrent.ExecutorService js = java.util.concurrent.Executors.newSingleThreadExecutor();
        js.submit(() -> ((CommonWebViewPage.JsBackBridge) shadowOf(h5).getJavascriptInterface("JsBack"))
                .setWebViewTitle("Spring sale")).get();
        // setContext stores the context object given in data; getContext, asked through the same
        // interface, must return it as the compact JSON string {"orderId":"A7"}.
        js.submit(() -> galleon.handleIntercept(navigator, "{\"handlerName\":\"galleon.navigator.setContext\","
                + "\"data\":{\"context\":{\"orderId\":\"A7\"}}}")).get();
        assertEquals("{\"orderId\":\"A7\"}", js.submit(() -> galleon.handleIntercept(navigator,
                "{\"handlerName\":\"galleon.navigator.getContext\"}")).get());
        // The title set through JsBack must appear on screen.
        AppStart.see("Spring sale");
        // the title bar's icons are images Fresco decodes (a res:// drawable), and a touch on back leaves the page
        View back = null;
        for (View v : AppStart.all(AppStart.shown(page, CustomActionBarV2.class))) {
            if (v instanceof NetImageView && v.isShown()) {
                Matcher icon = Pattern.compile("res://drawable/(\\d+)").matcher(String.valueOf(((NetImageView) v).getController()));
                assertTrue(String.valueOf(((NetImageView) v).getController()), icon.find());
                Bitmap image = BitmapFactory.decodeStream(v.getResources().openRawResource(Integer.parseInt(icon.group(1))));
                assertTrue("the bar's icon is no image", image != null && image.getWidth() > 0);
                // Fresco draws it: the view's image layer holds the decoded bitmap
                for (long end = System.currentTimeMillis() + 5000; !drawn((NetImageView) v) && System.currentTimeMillis() < end; ) {
                    AppStart.idle(200);
                }
                assertTrue("the bar's icon is not drawn", drawn((NetImageView) v));
                // The icon's parent is tagged with its ConfigItem; the one whose type is
                // MENU_TYPE_BACK is kept as the back button.
                Object item = ((View) v.getParent()).getTag();
                if (item instanceof DMPageConfig.ConfigItem && CustomActionBarV2.MENU_TYPE_BACK.equals(((DMPageConfig.ConfigItem) item).type)) {
                    back = (View) v.getParent();
                }
            }
        }
        AppStart.touch(back);
        // Touching back does not leave at once: the WebView must load a URL calling
        // checkGalleonAnchorBack so the page can answer.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("checkGalleonAnchorBack"));
        // The answer false is given through the GalleonAnchor interface, which is the page itself.
        // After 1.5 s of idle time the top page must no longer be a CommonWebViewPage.
        js.submit(() -> ((CommonWebViewPage) shadowOf(h5).getJavascriptInterface("GalleonAnchor")).checkGalleonAnchorBack(false)).get();
        js.shutdown();
        AppStart.idle(1500);
        assertFalse(String.valueOf(AppStart.top()), AppStart.top() instanceof CommonWebViewPage);

        // With mType=2 the introduce page must request /user/protocol; the link in that answer is
        // the one it then loads.
        page = AppStart.open("app://IntroduceWebViewPage?mTitle=Terms&mType=2");
        assertTrue(String.valueOf(page), page instanceof IntroduceWebViewPage);
        AppStart.sent("/user/protocol");
        web = (WebView) AppStart.tagged(page, "mWebView");
        // The load follows the request's answer, so the loop idles up to 5 s until a URL has been
        // loaded.
        for (long end = System.currentTimeMillis() + 5000; shadowOf(web).getLastLoadedUrl() == null
                && System.currentTimeMillis() < end; ) {
            AppStart.idle(200);
        }
        assertEquals("https://a.shop.example/act/terms.html", shadowOf(web).getLastLoadedUrl());
        AppStart.see("Terms");
    }

    /** The check-in page asks to turn notifications on; back from the settings, the check-in is sent and the page hears that it is on. */
    @Test
    public void checkInAfterNotificationSetting() throws Exception {
        // launch() returns the MainActivity, which is needed below to hand the settings screen's
        // result back.
        com.wm.priberix.MainActivity main = AppStart.launch();
        View page = AppStart.open("https://a.shop.example/act/checkin.html");
        final WebView web = AppStart.shown(page, WebView.class);
        java.util.concurrent.ExecutorService js = java.util.concurrent.Executors.newSingleThreadExecutor();
        // The second argument is the name of the page function to call back; 1 is passed through
        // as the status.
        js.submit(() -> ((com.wm.priberix.business.js.DMWebBridge) shadowOf(web).getJavascriptInterface("DMWebBridge"))
                .startNotificationSetting(1, "onCheckIn")).get();
        js.shutdown();
        View dialog = AppStart.dialogView();
        // Tapping "go to setting" starts an activity for a result; the next line returns RESULT_OK
        // for that same intent.
        AppStart.tapText(dialog, page.getContext().getString(com.wm.priberix.R.string.go_to_setting));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, null);
        AppStart.sent("/app/user/setUserCheckInManagerStatus");
        AppStart.idle(1000);
        // The check-in request must be sent, and the last load must be the callback with the value
        // 1, javascript:onCheckIn(1).
        assertEquals("javascript:onCheckIn(1)", shadowOf(web).getLastLoadedUrl());
    }

    /** An H5 page opened without its title bar shows the bar once its script sets a shown one. */
    @Test
    public void scriptShowsHiddenTitleBar() throws Exception {
        AppStart.launch();
        // dmShowTitleBar=false opens the page with its bar hidden, which the next assertion
        // confirms.
        View page = AppStart.open("https://a.shop.example/act/terms.html?dmShowTitleBar=false");
        final WebView web = AppStart.shown(page, WebView.class);
        View bar = AppStart.find(page, CustomActionBarV2.class);
        assertFalse(bar.isShown());
        java.util.concurrent.ExecutorService js = java.util.concurrent.Executors.newSingleThreadExecutor();
        // The config asks for a shown bar with the title "Rules"; after idle time the same bar
        // view must be shown and the title visible.
        js.submit(() -> ((com.wm.priberix.business.js.DMWebBridge) shadowOf(web).getJavascriptInterface("DMWebBridge"))
                .setConfig("{\"titleBar\":{\"show\":true,\"title\":{\"type\":\"title\",\"text\":\"Rules\"}}}")).get();
        js.shutdown();
        AppStart.idle(500);
        assertTrue("the title bar stays hidden", bar.isShown());
        AppStart.see("Rules");
    }

    /** A hash-routed link with an empty query before its hash opens the web page on that link. */
    @Test
    public void linkWithEmptyQueryBeforeHashOpens() throws Exception {
        AppStart.launch();
        // The link has an empty query "?" right before its "#/rules" fragment.
        View page = AppStart.open("https://a.shop.example/act/terms.html?#/rules");
        assertTrue(String.valueOf(page), page instanceof CommonWebViewPage);
        String loaded = shadowOf(AppStart.shown(page, WebView.class)).getLastLoadedUrl();
        // Only the start and the fragment are checked, so the loaded URL may keep or drop the
        // empty "?".
        assertTrue(loaded, loaded.startsWith("https://a.shop.example/act/terms.html") && loaded.contains("#/rules"));
    }

    /** A script on the introduce page opens an app page through pageBridge; another site's page shown there opens none. */
    @Test
    public void pageBridgeOpensAppPagesForTheAppsOwnPagesOnly() throws Exception {
        AppStart.launch();
        java.util.concurrent.ExecutorService js = java.util.concurrent.Executors.newSingleThreadExecutor();
        for (String site : new String[]{"https://a.shop.example/act/vip.html", "https://other.example/vip.html"}) {
            View page = AppStart.open("app://IntroduceWebViewPage?mType=3&webUrl=" + site);
            final com.priberix.gabridge.web.WebPageBridge bridge = (com.priberix.gabridge.web.WebPageBridge)
                    shadowOf((WebView) AppStart.tagged(page, "mWebView")).getJavascriptInterface("pageBridge");
            js.submit(() -> bridge.forward("app://DMAboutPage")).get();
            AppStart.idle(1000);
            assertEquals(site, site.startsWith("https://a.shop.example/"),
                    AppStart.top() instanceof com.wm.priberix.pages.mine.DMAboutPage);
        }
        js.shutdown();
    }

    /** The pre-sale page's pay link opens the cashier, which pays with the password typed on that page; another site's link passes no password on. */
    @Test
    public void preSalePayLinkPassesOnThePasswordOfThePreSalePageOnly() throws Exception {
        // The started StandInSetting handle records received requests; they are cleared per case
        // so awaitPay only sees this case's pay call.
        standin.shop.ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        AppStart.logIn();
        String[][] cases = {{Api.URLS.URL_PRE_SALE_HOST + "/order.html?orderId=900001", "246810"},
                {"https://other.example/order.html", "135790"}};
        for (String[] c : cases) {
            standIn.clearReceived();
            View page = AppStart.open(c[0]);
            WebView web = AppStart.shown(page, WebView.class);
            // The pay link sits on the same host as the opened page. Its linkValue is URL-encoded
            // JSON of type 800 with the order id, sale type and the case's password.
            String link = "https://" + Uri.parse(c[0]).getHost() + "/pay?linkType=1000&linkValue=" + java.net.URLEncoder.encode(
                    "{\"type\":800,\"params\":{\"orderId\":\"900001\",\"saleType\":\"1\",\"pwd\":\"" + c[1] + "\"}}", "UTF-8");
            // The WebView client must take over the link (return true) rather than let the WebView
            // load it.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            AppStart.idle(2000);
            assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof com.wm.priberix.pages.pay.DMOrderPayPage);
            // Confirming on the pay page sends cashier/pay, which is awaited for up to 10 s.
            com.wm.priberix.pages.shopcart.orderconfirm.OrderConfirmJobTest.tagged(AppStart.top(), "onClickConfirmPay").performClick();
            standin.shop.ShopStandIn.Received pay = com.wm.priberix.pages.pay.PayJobTest.awaitPay(standIn, "cashier/pay", 10000);
            assertNotNull("no cashier/pay", pay);
            // c == cases[0] compares references, so only the pre-sale case expects the password in
            // the params. For example, the "246810" case must carry "password":"246810"; the other
            // site's "135790" must not appear.
            assertEquals(pay.formField("params"), c == cases[0], pay.formField("params").contains("\"password\":\"" + c[1] + "\""));
            // The idle time lets the payment finish before the next case opens its page.
            AppStart.idle(3000);
        }
    }

    /** True when the view's image layer (the hierarchy's third) holds a bitmap with pixels. */
    private static boolean drawn(NetImageView view) {
        // The top-level drawable wraps a FadeDrawable whose layer at index 2 is the image layer.
        // These casts throw if the hierarchy is built differently.
        Drawable d = ((FadeDrawable) ((DrawableParent) view.getTopLevelDrawable()).getDrawable()).getDrawable(2);
        // Wrapping drawables, such as scale or forwarding ones, are unwrapped until a leaf
        // remains; only a BitmapDrawable leaf can count as drawn.
        while (d instanceof DrawableParent) {
            d = ((DrawableParent) d).getDrawable();
        }
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
                && ((BitmapDrawable) d).getBitmap().getWidth() > 0;
    }
}
