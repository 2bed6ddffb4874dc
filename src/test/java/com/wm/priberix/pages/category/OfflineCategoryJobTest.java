/*
 * Drives three in-store category flows through the real pages, rendered with native graphics. The
 * first scans the in-store home floors from bottom to top. It collects the poster floor's texts
 * and looks for the store-pick floor that lists "Apples 1kg", then taps that ware and expects the
 * category page and its category request. The second puts two extra poster floors ahead of the
 * served floors and scrolls down. It then checks the pager of the last poster floor. The third
 * opens the category page directly and checks its request parameters, the category names, the ware
 * rows and that a price is not covered by the add button. Each test launches the app on its own.
 */
package com.wm.priberix.pages.category;

import static com.wm.priberix.AppStart.all;
import static com.wm.priberix.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import standin.shop.ShopStandIn;

/**
 * In-store category job through the real page. The backend stand-in answers from
 * stubs/server/data/app/CMS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineCategoryJobTest {

    /**
     * On the in-store home the store-pick and poster floors list the wares their calls
     * answer; a touch on a picked ware opens the store's shelves at that ware.
     */
    @Test
    public void openShelvesFromInStoreFloors() throws Exception {
        View window = AppStart.launch().getWindow().getDecorView();
        AppStart.logIn();
        AppStart.touch(window.findViewById(com.wm.priberix.R.id.scene_change_view));
        AppStart.sent("/app/home/storeFloors");
        AppStart.idle(1500);
        ListView floors = AppStart.shown(AppStart.top(), ListView.class);
        List<String> poster = new ArrayList<>();
        View pick = null;
        // Walks from the last position up and stops once the pick floor is found. Poster texts
        // gathered on earlier passes stay in the list, possibly more than once, which is harmless
        // because only contains is checked.
        for (int i = floors.getCount() - 1; i >= 0 && pick == null; i--) {
            // Selecting a position brings its row into the layout, so its floor view exists before
            // the views are scanned.
            floors.setSelection(i);
            AppStart.idle(1500);
            for (View v : all(AppStart.top())) {
                // Only shown floors count, so views the list keeps off screen are skipped.
                if (v instanceof com.wm.priberix.views.homepage.HomePageListItemElecPosterFloor && v.isShown()) {
                    poster.addAll(AppStart.texts(v));
                } else if (v instanceof com.wm.priberix.views.homepage.HomePageListItemStorePickFloor && v.isShown()
                        && AppStart.texts(v).contains("Apples 1kg")) {
                    pick = v;
                }
            }
        }
        // On failure, the message carries the poster request that was sent and the texts
        // collected.
        assertTrue(AppStart.sent("/coupon/poster") + poster, poster.contains("This week") && poster.contains("Bread"));
        assertTrue(AppStart.sent("/coupon/selfTake"), pick != null);
        AppStart.touch(AppStart.textView(pick, "Apples 1kg"));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DMOfflineCategoryPage);
        assertTrue(await("/CMS/wareCategory/list", 15000) != null);
    }

    /** The in-store home holds two poster floors of three promotions above one of one; scrolled down, the last floor's pager holds its one page alone. */
    @Test
    public void scrollToPosterFloorOfFewerPromotions() throws Exception {
        // Three %d slots fill the id suffix, the tab number and the promotion id. With 1,1,1 then
        // 2,2,2 then 3,3,3 this gives ids 551 to 553, "Tab 1" to "Tab 3" and P1 to P3.
        String promotion = "{\"id\":55%d,\"type\":60,\"promotion\":{\"tabText\":\"Tab %d\",\"limitCount\":\"6\",\"searchType\":\"1\",\"promotionType\":\"1\",\"promotionIds\":\"P%d\"}}";
        // The trailing comma lets the floor sit in front of the array's existing first entry.
        String poster = "{\"id\":55,\"type\":60,\"templateId\":60,\"subConfigList\":["
                + String.format(promotion + "," + promotion + "," + promotion, 1, 1, 1, 2, 2, 2, 3, 3, 3) + "]},";
        String floors = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/app/home/storeFloors.json")), java.nio.charset.StandardCharsets.UTF_8);
        // The replace needs the exact text with its space after the colon. If that text is
        // missing, nothing is inserted and only the served floors load.
        View window = AppStart.launch("/app/home/storeFloors", floors.replace("\"indexConfig\": [", "\"indexConfig\": [" + poster + poster))
                .getWindow().getDecorView();
        AppStart.logIn();
        AppStart.touch(window.findViewById(com.wm.priberix.R.id.scene_change_view));
        AppStart.sent("/app/home/storeFloors");
        AppStart.idle(1500);
        ListView list = AppStart.shown(AppStart.top(), ListView.class);
        // Fifteen scrolls of a third of the height each move about five screen heights down.
        for (int i = 0; i < 15; i++) {
            list.scrollListBy(list.getHeight() / 3);
            AppStart.idle(300);
        }
        View last = null;
        // Keeps the last match in traversal order. The inserted floors carry only "Tab" texts, so
        // this is a floor from the served data.
        for (View v : all(list)) {
            if (v instanceof com.wm.priberix.views.homepage.HomePageListItemElecPosterFloor && AppStart.texts(v).contains("This week")) {
                last = v;
            }
        }
        assertEquals(1, AppStart.shown(last, androidx.viewpager.widget.ViewPager.class).getChildCount());
    }

    /** The store's category tree and the wares of its first category show, with their prices whole. */
    @Test
    public void browseStoreCategories() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        View page = AppStart.open("app://DMOfflineCategoryPage");
        String param = await("/CMS/wareCategory/list", 15000).formField("param");
        assertTrue(param, param.contains("1001"));
        ShopStandIn.Received list = await("/CMS/search/CMSWareSearch", 15000);
        // String.valueOf keeps the message from failing on null, and the null check runs before
        // formField.
        assertTrue(String.valueOf(list), list != null && list.formField("param").contains("311"));
        AppStart.idle(1500);
        List<String> shown = AppStart.texts(page);
        assertTrue(shown.toString(), shown.contains("Shelf Fruit") && shown.contains("Shelf Dairy"));
        // the rows of the ware list as the list builds them for the screen
        List<String> rows = new ArrayList<>();
        for (View v : all(page)) {
            // The exact class match leaves out subclasses of ListView.
            if (v.getClass() == ListView.class) {
                ListView wares = (ListView) v;
                for (int i = 0; i < wares.getAdapter().getCount(); i++) {
                    // Building each row from the adapter with no recycled view covers every item,
                    // including rows off screen.
                    rows.addAll(AppStart.texts(wares.getAdapter().getView(i, null, wares)));
                }
            }
        }
        assertTrue(rows.toString(), rows.contains("Store Apples 1kg") && rows.contains("Store Bread"));
        // the price of a ware in stock reads whole beside the list's menu: its + covers none of it
        View price = AppStart.textView(page, "$2.50");
        // The price's grandparent is the row group that also holds the add button.
        View plus = AppStart.shown((View) price.getParent().getParent(), NumberAddButton.class);
        Rect priceSeen = new Rect(), plusSeen = new Rect();
        // getGlobalVisibleRect returns false for a view with no visible part, so both must be on
        // screen.
        assertTrue(price.getGlobalVisibleRect(priceSeen) && plus.getGlobalVisibleRect(plusSeen));
        assertFalse(priceSeen + " under " + plusSeen, Rect.intersects(priceSeen, plusSeen));
    }
}
