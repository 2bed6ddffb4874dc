/*
 * Mounts BasePage subclasses in a GANavigator inside a Robolectric AppCompatActivity. TrackedPage
 * adds a public skuId field and a CustomActionBar whose back listener counts presses, so the first
 * test can open it by URL and check that query values reach both its own field and inherited ones,
 * that titleBar is bound but hidden, and that the bar's back icon reaches the page. The second
 * test exercises CustomActionBar's cart badge alone with counts of 100, 7 and 0.
 */
package com.priberix.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.navigator.GANavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A BasePage opened by URL gets the base layout (title bar slot bound by tag), its query
 * values in its fields and the tracking fields taken from the URL when it is shown; the title bar
 * of a page reports back presses to it.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePageJobTest {

    /**
     * Test page whose back presses are counted and whose skuId is filled from the URL query.
     */
    public static class TrackedPage extends BasePage {
        public String skuId;
        /**
         * Raised once per back press the action bar reports.
         */
        int backs;
        final CustomActionBar actionBar;

        public TrackedPage(Context context) {
            super(context);
            // Built in the constructor so the bar already exists when BasePage asks for it through
            // getActionBarView.
            actionBar = new CustomActionBar(context, null);
            actionBar.setBackListener(new CustomActionBar.BackListener() {
                @Override
                public void back() {
                    backs++;
                }
            });
        }

        /**
         * Hands BasePage this page's own bar, so its back listener receives the bar's back events.
         */
        @Override
        public View getActionBarView() {
            return actionBar;
        }
    }

    @Test
    public void pageOpensWithItsLayoutFieldsAndTrackingSource() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        // as the app's start does: the Firebase manager BasePage reports screens to
        FbPointManager.getInstance().init(activity);
        GANavigator navigator = new GANavigator(activity);
        activity.setContentView(navigator);
        GANavigator.registAppPage(TrackedPage.class);

        navigator.forward("app://TrackedPage?skuId=9&pageSkuId=9&refSource=home&tpc=t1&@animate=null");
        // Runs work the forward posted to the main looper, so the page is shown and its fields are
        // set before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        TrackedPage page = (TrackedPage) navigator.getTopPage();
        assertEquals("9", page.skuId);
        // pageSkuId, refSource and tpc are fields inherited from BasePage, filled from the same
        // query.
        assertEquals("9", page.pageSkuId);
        assertEquals("home", page.refSource);
        assertEquals("t1", page.tpc);
        assertNotNull(page.titleBar);
        assertEquals(View.GONE, page.titleBar.getVisibility());

        // A click on the bar's back icon goes to the BackListener, raising backs from 0 to 1.
        page.actionBar.findViewById(R.id.iv_back).performClick();
        assertEquals(1, page.backs);
    }

    @Test
    public void cartBadgeCapsAtNinetyNine() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        CustomActionBar bar = new CustomActionBar(activity, null);
        android.widget.TextView badge = bar.findViewById(R.id.num);

        // The cart view is made visible first, so only the count decides what the badge shows.
        bar.setCartViewVisible(true);
        // 100 is over 99, so the badge reads "99+"; 7 is shown as is, and 0 hides the badge.
        bar.setCartCount(100);
        assertEquals("99+", badge.getText().toString());
        bar.setCartCount(7);
        assertEquals("7", badge.getText().toString());
        bar.setCartCount(0);
        assertTrue(badge.getVisibility() != View.VISIBLE);
    }
}
