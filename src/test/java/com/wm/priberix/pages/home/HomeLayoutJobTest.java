package com.wm.priberix.pages.home;

import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.top;
import static com.wm.priberix.AppStart.touch;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.pages.category.DMSearchHistoryPage;
import com.wm.priberix.pages.home.scan.DMScanPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Home and in-store jobs used by touch, as on a phone (stand-in: app/home, themeBuy, app/common). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeLayoutJobTest {

    /** J7: the theme floor at the end of the home floors shows the themes; a touch on one opens its page. */
    @Test
    public void openThemeFromItsFloor() throws Exception {
        View window = AppStart.launch().getWindow().getDecorView();
        sent("/themeBuy/themeList");
        ListView floors = AppStart.shown(top(), ListView.class);
        floors.setSelection(floors.getCount() - 1);
        AppStart.idle(1500);
        /*SHOT*/ AppStart.screenshot(window.getRootView(), new java.io.File("/tmp/home/theme_floor.png"));
        touch(AppStart.shownText(window, "Breakfast"));
        assertTrue(String.valueOf(top()), top() instanceof DMThemeRecommendPage);
    }

    /** J29: a touch on the home search box opens the search page. */
    @Test
    public void searchFromTheHomeBox() throws Exception {
        View window = AppStart.launch().getWindow().getDecorView();
        touch(window.findViewById(R.id.nav_bar_search_view));
        assertTrue(String.valueOf(top()), top() instanceof DMSearchHistoryPage);
    }

    /** J15, J18, J16: in store, the header's entries and the floors show at once; the entries and the store name lead on. */
    @Test
    public void useTheInStoreHome() throws Exception {
        View window = AppStart.launch().getWindow().getDecorView();
        AppStart.logIn();
        touch(window.findViewById(R.id.scene_change_view));
        assertTrue(String.valueOf(top()), top() instanceof DMOfflineHomePage);
        sent("/app/home/storeFloors");
        AppStart.idle(1500);
        /*SHOT*/ AppStart.screenshot(window.getRootView(), new java.io.File("/tmp/home/instore_home.png"));
        touch(AppStart.shownText(window, "In-store deals"));
        touch(AppStart.shownText(window, "Scan"));
        assertTrue(String.valueOf(top()), top() instanceof DMScanPage);
        /*SHOT*/ AppStart.screenshot(window.getRootView(), new java.io.File("/tmp/home/scan_page.png"));
        AppStart.idle(500);
        com.wm.priberix.pages.main.Main.getInstance().getGANavigator().backward();
        AppStart.idle(1500);
        touch(AppStart.shownText(top(), "Stand-in Store"));
        assertTrue(String.valueOf(top()), top() instanceof DMOfflineSelectStorePage);
        /*SHOT*/ AppStart.screenshot(window.getRootView(), new java.io.File("/tmp/home/select_store.png"));
        touch(AppStart.shownText(top(), "Harbour Store"));
        sent("/home/getStoreShowInfo");
    }

    /** J17: the member code page shows the barcode and the QR code on the screen, from the start of the page. */
    @Test
    public void showMemberCode() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMScanBarCodePage");
        sent("/user/userphone");
        AppStart.idle(1500);
        ImageView barcode = (ImageView) AppStart.tagged(page, "mBarcodeImage");
        assertNotNull(barcode.getDrawable());
        /*SHOT*/ AppStart.screenshot(page.getRootView(), new java.io.File("/tmp/home/member_code.png"));
        touch(barcode);
        touch(AppStart.tagged(page, "mBalanceCount"));
    }
}
