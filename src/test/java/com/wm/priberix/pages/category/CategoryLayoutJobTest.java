package com.wm.priberix.pages.category;

import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.textView;
import static com.wm.priberix.AppStart.top;
import static com.wm.priberix.AppStart.touch;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Category, search and add-on lists used by touch, as on a phone (stand-in: app/search, app/CMS, page/coudan). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class CategoryLayoutJobTest {

    /** J27: the category tab's wares show on the screen; a touch on the search box searches. */
    @Test
    public void browseCategoryWares() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://category?selectedBusinessCode=0");
        sent("/search/wareSearch");
        AppStart.waitText(page, "Apples 1kg", 5000);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(textView(page, "Apples 1kg").getGlobalVisibleRect(seen) && seen.bottom <= page.getHeight());
        touch(AppStart.tagged(page, "mNavSearchView"));
        assertTrue(String.valueOf(top()), top() instanceof DMSearchHistoryPage);
    }

    /** J20: the store's shelf lists its wares on the screen; + on a ware in stock adds it to the cart. */
    @Test
    public void addFromStoreShelf() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMOfflineCategoryPage");
        sent("/CMS/search/CMSWareSearch");
        AppStart.waitText(page, "Store Orange juice 1L", 5000);
        touch(plus(textView(page, "Store Orange juice 1L")));
        sent("/cart/addToCartBySimple");
    }

    /** J28: a nearby store's ware list shows its wares on the screen beside the menu. */
    @Test
    public void nearbyStoreShowsWares() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMNearByCategoryPage?pageStoreId=1001&pageVenderId=1&mBusinessCode=1");
        sent("/search/wareSearch");
        AppStart.waitText(page, "Apples 1kg", 5000);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(textView(page, "Apples 1kg").getGlobalVisibleRect(seen) && seen.bottom <= page.getHeight());
    }

    /** J30: the search results show on the screen; + on a ware in stock adds it to the cart. */
    @Test
    public void addFromSearchResults() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMWareSearchPage?keyword=juice&pageStoreId=1001&pageVenderId=1&mBusinessCode=1");
        AppStart.waitText(page, "Orange juice 1L", 8000);
        touch(plus(textView(page, "Orange juice 1L")));
        sent("/cart/addToCartBySimple");
    }

    /** J31: the add-on page shows its progress; the sort tabs sort the wares by price. */
    @Test
    public void sortAddOnItems() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMAddOnItemPage?mType=1&mValue=5&mStoreId=1001&mVenderId=1&mTitle=Reach%20%2410");
        AppStart.waitText(page, "Buy $2.00 more to save $5", 5000);
        StandInSetting.start().clearReceived();
        touch(textView(page, "Price"));
        String asked = sent("/page/coudan");
        assertTrue(asked, asked.contains("\"orderField\":3"));
    }

    /** The + of the list row that shows the ware's name. */
    private static View plus(View name) {
        View row = name;
        while (AppStart.all(row).stream().noneMatch(v -> v instanceof NumberAddButton)) {
            row = (View) row.getParent();
        }
        View button = AppStart.shown(row, NumberAddButton.class);
        return AppStart.shown(button, ImageView.class);
    }
}
