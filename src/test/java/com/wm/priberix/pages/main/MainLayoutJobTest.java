package com.wm.priberix.pages.main;

import static com.wm.priberix.AppStart.top;
import static com.wm.priberix.AppStart.touch;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.pages.category.CategoryPageV1;
import com.wm.priberix.pages.focus.DMFocusPage;
import com.wm.priberix.pages.home.DMOfflineHomePage;
import com.wm.priberix.pages.home.HomePage;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.mine.MinePage;
import com.wm.priberix.pages.shopcart.DMShopcartPage;
import com.wm.priberix.views.MainNavBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The tab bar and the online/in-store badge, used by touch as on a phone (stand-in: app/home/business). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainLayoutJobTest {

    /** Every tab shows its label, and a touch on the label opens that tab's page. */
    @Test
    public void tapTabsByTheirLabels() throws Exception {
        View window = AppStart.launch().getWindow().getDecorView();
        assertTrue("labels not drawn", drawn(window, label(window, "Category")));
        touch(label(window, "Category"));
        assertTrue(String.valueOf(top()), top() instanceof CategoryPageV1);
        touch(label(window, "Cart"));
        assertTrue(String.valueOf(top()), top() instanceof DMShopcartPage);
        touch(label(window, "Me"));
        assertTrue(String.valueOf(top()), top() instanceof MinePage);
        touch(label(window, "Home"));
        assertTrue(String.valueOf(top()), top() instanceof HomePage);
    }

    /** The store allows switching: the badge sits over the home tab, the other tabs stay reachable, a touch on it goes in-store. */
    @Test
    public void switchToInStoreByTheBadge() throws Exception {
        View window = AppStart.launch().getWindow().getDecorView();
        View badge = window.findViewById(R.id.scene_change_view);
        assertTrue(badge.isShown() && badge.getHeight() < window.getHeight() / 4);
        touch(label(window, "Category"));
        assertTrue(String.valueOf(top()), top() instanceof CategoryPageV1);
        touch(label(window, "Home"));
        touch(window.findViewById(R.id.scene_change_view));
        assertFalse(StoreManager.getInstance().isOnline());
        assertTrue(String.valueOf(top()), top() instanceof DMOfflineHomePage);
    }

    /** The store's bottom menu gives the Focus tab; a touch on it opens the Focus page. */
    @Test
    public void openFocusFromItsTab() throws Exception {
        View window = AppStart.launch().getWindow().getDecorView();
        touch(label(window, "Focus"));
        assertTrue(String.valueOf(top()), top() instanceof DMFocusPage);
        AppStart.see("Fresh picks", "Kitchen");
    }

    /** The shown tab label of the tab bar that reads text. */
    private static TextView label(View window, String text) {
        for (View v : AppStart.all(AppStart.shown(window, MainNavBarView.class))) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no tab " + text);
    }

    /** True when the screen shows some dark pixel (the text) where the view is. */
    private static boolean drawn(View window, View view) {
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                if (Color.red(screen.getPixel(x, y)) < 160) {
                    return true;
                }
            }
        }
        return false;
    }
}
