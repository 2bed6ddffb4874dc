package com.wm.priberix.pages.category;

import static com.wm.priberix.AppStart.see;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.tapText;
import static com.wm.priberix.AppStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.priberix.framework.network.StandInSetting;
import com.priberix.ganetwork.GAHttpClient;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Categories, a nearby store's categories, search, search results, add-on items. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class CategoryJobTest {

    /** The Category tab shows the store's category rails and asks for the first category's wares. */
    @Test
    public void categoryTabShowsCategoriesAndLoadsWares() throws Exception {
        AppStart.launch();
        AppStart.open("app://category");
        see("Fruit", "Dairy", "Apples");
        assertTrue(top() instanceof CategoryPageV1);
        assertTrue(sent("/app/wareCategory/multi/list").contains("\"erpStoreId\":\"1001\""));
        assertTrue(sent("/app/search/wareSearch").contains("\"erpStoreId\":\"1001\""));
    }

    /** A touch on the second first-level category asks its wares with that category's own type. */
    @Test
    public void secondCategoryLoadsWaresWithItsType() throws Exception {
        AppStart.launch();
        // the shipped categories share one type; here Dairy is a type-2 (global) category
        StandInSetting.start().answer("/app/wareCategory/multi/list", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"data\":[{"
                + "\"needReload\":false,\"defaultChosed\":true,\"showTrack\":false,\"store\":{\"venderId\":\"1\",\"erpStoreId\":\"1001\","
                + "\"businessCode\":1,\"name\":\"Stand-in Store\",\"defaultChosed\":true},\"categoryList\":["
                + "{\"categoryId\":\"10\",\"categoryName\":\"Fruit\",\"categoryType\":1,\"childCategoryList\":[{\"categoryId\":\"101\",\"categoryName\":\"Apples\"}]},"
                + "{\"categoryId\":\"20\",\"categoryName\":\"Dairy\",\"categoryType\":2,\"globalSelection\":true,"
                + "\"childCategoryList\":[{\"categoryId\":\"201\",\"categoryName\":\"Milk\"}]}]}]}}");
        AppStart.open("app://category");
        see("Fruit", "Dairy", "Apples");
        sent("/app/search/wareSearch");
        StandInSetting.start().clearReceived();
        tapText(top(), "Dairy");
        String param = sent("/app/search/wareSearch");
        assertTrue(param, param.contains("\"categoryId\":\"201\"") && param.contains("\"categoryType\":2"));
    }

    /** A nearby store's page shows the store header and its category menu. */
    @Test
    public void nearbyStoreShowsHeaderAndCategories() throws Exception {
        AppStart.launch();
        AppStart.open("app://DMNearByCategoryPage?pageStoreId=1001&pageVenderId=1&mBusinessCode=1");
        see("Riverside Market", "Delivery in 30 min", "Fruit", "Dairy");
        assertTrue(sent("/app/nearbyStore").contains("\"storeId\":\"1001\""));
    }

    /** From home, the search page shows hot words; tapping one shows its results, sorted by the choice picked under Sort; the keyword box leads back to the search page. */
    @Test
    public void hotWordSearchesAndShowsResults() throws Exception {
        AppStart.launch().getWindow().getDecorView().findViewById(com.wm.priberix.R.id.nav_bar_search_view).performClick();
        see("strawberries", "oat milk");
        tapText(top(), "strawberries");
        see("3 wares");
        assertTrue(top() instanceof DMWareSearchPage);
        assertTrue(sent("/app/search/multiSearch").contains("\"keyword\":\"strawberries\""));
        AppStart.touch(AppStart.textView(top(), "Sort"));
        android.widget.PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppStart.tapRow(sort.getContentView(), "Price: low to high");
        String sorted = sent("/app/search/wareSearch");
        assertTrue(sorted, sorted.contains("\"sortKey\":1") && sorted.contains("\"sortRule\":1") && sorted.contains("strawberries"));
        AppStart.touch(AppStart.tagged(top(), "etSearch"));
        see("strawberries", "oat milk");
        assertTrue(String.valueOf(top()), top() instanceof DMSearchHistoryPage);
    }

    /** A member's search shows the coupons for the keyword; a touch on one's button claims it. */
    @Test
    public void claimSearchCoupon() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        AppStart.open("app://DMWareSearchPage?keyword=strawberries&pageStoreId=1001&pageVenderId=1&mBusinessCode=1");
        sent("/app/search/multiSearch");
        android.view.View coupons = AppStart.dialogView();
        assertTrue(String.valueOf(coupons), coupons != null && AppStart.texts(coupons).contains("Over $10"));
        AppStart.touch(AppStart.textView(coupons, "Get it"));
        assertTrue(sent("/app/search/getSearchCoupons").contains("601"));
        AppStart.idle(1000);
        assertTrue(AppStart.texts(coupons).toString(), AppStart.texts(coupons).contains("Received"));
    }

    /** A search without results shows the shop's tip, which may start with the keyword, and its recommended wares. */
    @Test
    public void searchWithoutResultsShowsTipAndRecommendations() throws Exception {
        AppStart.launch();
        StandInSetting.start().answer("/app/search/multiSearch", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"data\":[{"
                + "\"store\":{\"venderId\":\"1\",\"erpStoreId\":\"1001\",\"businessCode\":1,\"name\":\"Stand-in Store\",\"defaultChosed\":true},"
                + "\"wareList\":[],\"noResultData\":{\"resultTip\":\"strawberries are sold out, you may like\",\"resultObject\":[{"
                + "\"title\":\"You may like\",\"loadMore\":false,\"storeId\":\"1001\",\"venderId\":\"1\",\"bizCode\":1,\"wareInfo\":["
                + "{\"sku\":\"2001\",\"wareName\":\"Apples 1kg\",\"storeId\":\"1001\",\"venderId\":\"1\",\"warePrice\":399,\"wareStatus\":1}]}]}}]}}");
        AppStart.open("app://DMWareSearchPage?keyword=strawberries&pageStoreId=1001&pageVenderId=1&mBusinessCode=1");
        sent("/app/search/multiSearch");
        see("strawberries are sold out, you may like", "Apples 1kg");
    }

    /** Typing in the search box asks for suggestions for the typed text and lists them. */
    @Test
    public void typingShowsSuggestions() throws Exception {
        AppStart.launch();
        AppStart.open("app://DMSearchHistoryPage");
        android.view.View page = see("strawberries");
        android.widget.EditText box = first(page);
        box.setText("app");
        assertTrue(sent("/app/searchapi/multiSuggestions").contains("\"keyword\":\"app\""));
        see("apple juice", "apple pie");
    }

    private static android.widget.EditText first(android.view.View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = first(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The add-on page lists the promotion's wares with their prices and its progress, for the promotion it was given; + adds a ware to the cart and asks the progress again. */
    @Test
    public void addOnItemsListWaresForThePromotion() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMAddOnItemPage?mType=1&mValue=5&mStoreId=1001&mVenderId=1&mTitle=Reach%20%2410");
        see("Orange juice 1L", "Granola 500g", "Under $5", "$2.50");
        String param = sent("/page/coudan");
        assertTrue(param, param.contains("\"value\":\"5\"") && param.contains("\"type\":\"1\""));
        sent("/page/coudan/process");
        StandInSetting.start().clearReceived();
        AppStart.touch(CategoryLayoutJobTest.plus(AppStart.textView(page, "Orange juice 1L")));
        assertTrue(sent("/cart/addToCartBySimple").contains("2101"));
        sent("/page/coudan/process");
    }

    /**
     * On a promotion that swaps wares, View exchangeable items opens the panel: a ware's count
     * stands apart from its price, and the wares that can't be exchanged show under their header.
     */
    @Test
    public void exchangePanelListsTheWares() throws Exception {
        AppStart.launch();
        // the shipped progress has no swap promotion
        StandInSetting.start().answer("/page/coudan/process", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{"
                + "\"reach\":false,\"templet\":\"Buy [] more to swap\",\"contents\":[\"$2.00\"],\"promotionType\":\"1\","
                + "\"promotionSubType\":331,\"displayMainPrice\":\"3.00\",\"tradeStatusDesc\":\"Swap a ware for $2\","
                + "\"goodVO\":{\"maxTradeQty\":1,\"optTradeSkus\":["
                + "{\"sku\":\"2201\",\"name\":\"Butter 250g\",\"count\":1,\"skuTradeStatus\":8,\"unitDiscountPrice\":200,\"unitOriginPrice\":200},"
                + "{\"sku\":\"2202\",\"name\":\"Cheese 200g\",\"count\":1,\"skuTradeStatus\":16,\"unitDiscountPrice\":300,\"unitOriginPrice\":450}]}}}");
        View page = AppStart.open("app://DMAddOnItemPage?mType=1&mValue=5&mStoreId=1001&mVenderId=1&mTitle=Reach%20%2410");
        AppStart.waitText(page, "View exchangeable items", 5000);
        AppStart.touch(AppStart.textView(page, "View exchangeable items"));
        View panel = AppStart.tagged(page, "exchangeListDialog");
        View price = AppStart.textView(panel, "$2.00");
        View row = price;
        while (row.getId() != com.wm.priberix.R.id.rl_ware_info) {
            row = (View) row.getParent();
        }
        View count = row.findViewById(com.wm.priberix.R.id.tv_ware_number);
        int[] p = new int[2], c = new int[2];
        price.getLocationInWindow(p);
        count.getLocationInWindow(c);
        assertTrue("count at " + c[0] + ", price ends at " + (p[0] + price.getWidth()),
                c[0] - p[0] - price.getWidth() >= 8 * page.getResources().getDisplayMetrics().density);
        View header = AppStart.textView(panel, "Items that can't be exchanged");
        View disabled = AppStart.textView(panel, "Cheese 200g");
        AppStart.textView(panel, "$4.50"); // its struck original price, 450 cents
        header.getLocationInWindow(p);
        disabled.getLocationInWindow(c);
        assertTrue("header at " + p[1] + ", ware at " + c[1], p[1] + header.getHeight() <= c[1]);
    }

    /** A sort picked while the next page still loads lists the sorted wares only: the old sort's late page is not added to them. */
    @Test
    public void sortWhileNextPageLoadsListsTheSortedWaresOnly() throws Exception {
        String coudan = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/page/coudan.json")), "UTF-8");
        AppStart.launch("/page/coudan", coudan.replace("\"hasMore\": false", "\"hasMore\": true"));
        View page = AppStart.open("app://DMAddOnItemPage?mType=1&mValue=5&mStoreId=1001&mVenderId=1&mTitle=Reach%20%2410");
        see("Orange juice 1L", "Granola 500g");
        // the next page (offset 2) answers 3 s late, as on a slow line
        final java.util.concurrent.atomic.AtomicBoolean asked = new java.util.concurrent.atomic.AtomicBoolean();
        okhttp3.OkHttpClient http = ReflectionHelpers.getStaticField(GAHttpClient.class, "mOkHttpClient");
        ReflectionHelpers.setStaticField(GAHttpClient.class, "mOkHttpClient", http.newBuilder().addInterceptor(chain -> {
            okio.Buffer body = new okio.Buffer();
            if (chain.request().body() != null) {
                chain.request().body().writeTo(body);
            }
            if (body.readUtf8().contains("offset%22%3A2")) {
                asked.set(true);
                java.util.concurrent.locks.LockSupport.parkNanos(3_000_000_000L);
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            // the user drags the list up to its end, then picks the price sort before the next page came
            ListView list = (ListView) AppStart.tagged(page, "mListView");
            int[] at = new int[2];
            list.getLocationInWindow(at);
            float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() * 0.7f;
            long t = SystemClock.uptimeMillis();
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 5; i++) {
                list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
            }
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - 150, 0));
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - 150, 0));
            for (long end = System.currentTimeMillis() + 10000; !asked.get() && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
            }
            assertTrue("the next page was not asked", asked.get());
            StandInSetting.start().clearReceived();
            AppStart.tapTag(page, "onSortPrice");
            assertTrue(sent("/page/coudan").contains("\"orderField\":3"));
            assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        } finally {
            ReflectionHelpers.setStaticField(GAHttpClient.class, "mOkHttpClient", http);
        }
    }
}
