/*
 * Puts a GalleonJS on a Robolectric activity whose content is a GANavigator, then feeds
 * handleIntercept the url and payload an H5 page would send. Storage calls use form-encoded text,
 * navigator calls use JSON with a handlerName, and garun calls use url-encoded JSON naming the
 * module, service and method. The page context lives in the test's pageContext map, which
 * GalleonJS reads and replaces through the callback.
 */
package com.priberix.gabridge.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.priberix.gabridge.page.Page;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.gastorage.GAStorage;
import com.priberix.module.ModuleLifeCycle;
import com.priberix.run.GAServices;
import com.priberix.run.IResult;
import com.priberix.run.annotation.ServiceClass;
import com.priberix.run.annotation.ServiceMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Messages an H5 page sends through AndroidMessageProxy reach storage, the navigator, the
 * page context and module services.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleonBridgeJobTest {
    /**
     * The three urls handleIntercept is given, one each for storage, navigator and garun messages.
     */
    private static final String STORAGE = "https://bridge.example/bridge/storage";
    private static final String NAVIGATOR = "https://bridge.example/bridge/navigator";
    private static final String GARUN = "https://bridge.example/bridge/garun";

    /**
     * A page the bridge can open; the navigator fills its public from field from the url query.
     */
    public static class BridgeTargetPage extends Page {
        public String from;

        public BridgeTargetPage(Context context) {
            super(context);
        }
    }

    /**
     * Marked as a service so GAServices can call sum by name. The answer goes back through
     * IResult, not through a return value.
     */
    @ServiceClass
    public static class SumService {
        @ServiceMethod
        public void sum(IResult result, int a, int b) {
            result.result(a + b);
        }
    }

    private GANavigator navigator;
    private GalleonJS galleonJS;
    /**
     * Starts empty and is replaced whole when setContext arrives, so getContext answers with the
     * last context set.
     */
    private Map<String, Object> pageContext = new HashMap<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // GAStorage is initialised before any storage message reads or writes it.
        GAStorage.init(activity.getApplicationContext());
        navigator = new GANavigator(activity);
        activity.setContentView(navigator);
        GANavigator.registAppPage(BridgeTargetPage.class);
        galleonJS = new GalleonJS(activity, navigator, null, null, new GalleonJS.WebviewContextParamsCallback() {
            @Override
            public void contextParams(Map<String, Object> contextParams) {
                pageContext = contextParams;
            }

            @Override
            public Map<String, Object> getContextParams() {
                return pageContext;
            }
        });
    }

    @Test
    public void storageNavigatorAndContextMessagesReachTheApp() {
        // Both the get answer and GAStorage itself show "Lyon", so the bridge writes the app's
        // shared storage.
        galleonJS.handleIntercept(STORAGE, "method=set&keyName=city&valueData=Lyon");
        assertEquals("Lyon", galleonJS.handleIntercept(STORAGE, "method=get&keyName=city"));
        assertEquals("Lyon", GAStorage.getInstance().get("city"));

        // @animate=null lets the forward complete without an animation, so the top page can be
        // checked at once.
        galleonJS.handleIntercept(NAVIGATOR, "{\"handlerName\":\"galleon.navigator.forward\","
                + "\"data\":{\"url\":\"app://BridgeTargetPage?from=h5&@animate=null\"}}");
        assertTrue(navigator.getTopPage() instanceof BridgeTargetPage);
        assertEquals("h5", ((BridgeTargetPage) navigator.getTopPage()).from);

        // The context object is stored, and getContext returns it serialised as JSON text, here
        // {"orderId":"A7"}.
        galleonJS.handleIntercept(NAVIGATOR, "{\"handlerName\":\"galleon.navigator.setContext\","
                + "\"data\":{\"context\":{\"orderId\":\"A7\"}}}");
        assertEquals("{\"orderId\":\"A7\"}",
                galleonJS.handleIntercept(NAVIGATOR, "{\"handlerName\":\"galleon.navigator.getContext\"}"));
    }

    @Test
    public void callbackStyleServiceGetsItsParamsAndAnswers() throws Exception {
        // The service is registered under a module that this test registers first, with empty
        // life-cycle hooks.
        GAServices.registerModule("moduleBridgeTest", new ModuleLifeCycle() {
            @Override
            public void init() {
            }

            @Override
            public void onDestroy() {
            }
        });
        GAServices.registService("moduleBridgeTest", "sum", SumService.class, new SumService());
        // With isUseCallbackParam true, the IResult fills sum's first parameter and params [2,3]
        // fill a and b. The expected answer is therefore "5".
        final String message = URLEncoder.encode("{\"moduleName\":\"moduleBridgeTest\",\"serviceName\":\"sum\","
                + "\"methodName\":\"sum\",\"params\":[2,3],\"isUseCallbackParam\":true}", "utf-8");

        // handleIntercept runs off the test thread, as from a JavaScript bridge thread, and may
        // wait for the callback's answer. The 5-second get bounds that wait.
        ExecutorService jsThread = Executors.newSingleThreadExecutor();
        Future<String> answer = jsThread.submit(() -> galleonJS.handleIntercept(GARUN, message));

        assertEquals("5", answer.get(5, TimeUnit.SECONDS));
        jsThread.shutdownNow();
    }
}
