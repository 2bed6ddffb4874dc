/*
 * Runs a GANavigator as an activity's content, with three registered page classes and a listener
 * that records refused urls in notForwarded. setUp forwards to NavHomePage, so each test starts
 * with a one-page stack. Urls carry @animate=null except in the animation test, so most forwards
 * complete without idling the looper. tearDown clears the static redirect registry and manager so
 * they cannot reach other tests.
 */
package com.priberix.garouter.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.UrlInfo;
import com.priberix.garouter.protocol.annotation.GAPageStyle;
import com.priberix.garouter.protocol.annotation.GAPageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The navigator opens registered pages with their query in their fields, goes back with a
 * result, follows flows and redirects, and refuses what it cannot open.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigatorJobTest {

    public static class NavHomePage extends Page {
        public NavHomePage(Context context) {
            super(context);
        }
    }

    /**
     * Public fields are filled from the url query by name, with count converted from text to int.
     */
    public static class NavDetailPage extends Page {
        public String skuId;
        public int count;

        public NavDetailPage(Context context) {
            super(context);
        }
    }

    /**
     * Marked single: forwarding to it again reuses the existing instance instead of pushing a new
     * one.
     */
    @GAPageStyle(getPageType = GAPageType.single)
    public static class NavSinglePage extends Page {
        public NavSinglePage(Context context) {
            super(context);
        }
    }

    private GANavigator navigator;
    /**
     * Urls the navigator refused, in order, as reported through canNotForward.
     */
    private final List<String> notForwarded = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        navigator = new GANavigator(activity);
        activity.setContentView(navigator);
        GANavigator.registAppPage(NavHomePage.class);
        GANavigator.registAppPage(NavDetailPage.class);
        GANavigator.registAppPage(NavSinglePage.class);
        // The listener leaves every decision to the navigator: no class override, every forward
        // allowed, and no page caching.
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
                notForwarded.add(url);
            }

            public void initPageArguments(View pageFrom, View pageTo) {
            }

            public void onPageWillChangeTo(String pageUrl) {
            }

            public void onPageDidChangedTo(String pageUrl) {
            }
        });
        navigator.forward("app://NavHomePage?@animate=null");
    }

    @After
    public void tearDown() {
        GANavigator.registRedirectManager(null);
        GANavigator.getRedirectRegistry().clear();
    }

    @Test
    public void forwardFillsFieldsAndBackwardHandsResultBack() {
        final Map<String, String> returned = new HashMap<>();
        // The lambda receives the parameters the detail page hands to backward.
        navigator.forward("app://NavDetailPage?skuId=42&count=3&@animate=null", params -> returned.putAll(params));

        NavDetailPage detail = (NavDetailPage) navigator.getTopPage();
        assertEquals("42", detail.skuId);
        assertEquals(3, detail.count);
        // With no animation, the new page is already the navigator's child at index 0.
        assertSame(detail, navigator.getChildAt(0));

        // The backward query becomes the result map, so "picked=7" reaches the lambda and the
        // detail page leaves the stack.
        detail.backward("picked=7&@animate=null");

        assertEquals("7", returned.get("picked"));
        assertTrue(navigator.getTopPage() instanceof NavHomePage);
        assertEquals(1, navigator.getPageStack().size());
    }

    @Test
    public void popFlowReturnsToThePageThatStartedTheFlow() {
        View home = navigator.getTopPage();
        // @pushflow=true marks the skuId=1 page as the start of a flow. popFlow removes it and the
        // two pages above it, leaving home on top of a one-page stack.
        navigator.forward("app://NavDetailPage?skuId=1&@pushflow=true&@animate=null");
        navigator.forward("app://NavDetailPage?skuId=2&@animate=null");
        navigator.forward("app://NavDetailPage?skuId=3&@animate=null");

        navigator.popFlow("@animate=null");

        assertSame(home, navigator.getTopPage());
        assertEquals(1, navigator.getPageStack().size());
    }

    @Test
    public void unknownPagesAndNonPageClassesAreRefused() {
        // Neither url names a registered Page class, so both go to canNotForward and the stack
        // stays at one page.
        navigator.forward("app://NoSuchPage?@animate=null");
        navigator.forward("app://java.lang.String?@animate=null");

        assertEquals(2, notForwarded.size());
        assertEquals(1, navigator.getPageStack().size());
    }

    @Test
    public void redirectsRewriteAndTheRedirectManagerCanStop() {
        // The redirect swaps the url's page part and keeps its query, so skuId=9 reaches
        // NavDetailPage.
        GANavigator.registRedirect("app://OldDetail", "app://NavDetailPage");
        navigator.forward("app://OldDetail?skuId=9&@animate=null");
        assertEquals("9", ((NavDetailPage) navigator.getTopPage()).skuId);

        // The manager sees the forward url, and returning null stops the forward. The blocked
        // forward therefore leaves the stack at two: home and the redirected detail page.
        GANavigator.registRedirectManager((url, params) -> url.contains("blocked") ? null : url);
        navigator.forward("app://NavHomePage?blocked=1&@animate=null");
        assertEquals(2, navigator.getPageStack().size());
    }

    @Test
    public void singlePageIsReusedAndMovedToTop() {
        // The stack after these forwards is home, single, detail. Forwarding to single again moves
        // it above detail instead of adding a fourth page, so the size stays 3.
        navigator.forward("app://NavSinglePage?@animate=null");
        View single = navigator.getTopPage();
        navigator.forward("app://NavDetailPage?@animate=null");

        navigator.forward("app://NavSinglePage?@animate=null");

        assertSame(single, navigator.getTopPage());
        assertEquals(3, navigator.getPageStack().size());
    }

    @Test
    public void animatedForwardEndsWithOnlyTheNewPageShown() {
        // Without @animate=null the forward animates. Idling the main looper for two seconds lets
        // the animation end, after which only the new page remains a child.
        navigator.forward("app://NavDetailPage?skuId=5");
        assertTrue(navigator.isPageAnimating());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertFalse(navigator.isPageAnimating());
        assertEquals(1, navigator.getChildCount());
        assertSame(navigator.getTopPage(), navigator.getChildAt(0));
    }
}
