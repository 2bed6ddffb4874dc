package com.wm.priberix.pages.home;

import static com.wm.priberix.AppStart.all;
import static com.wm.priberix.AppStart.find;
import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.homepage.adapter.bean.ShoppingHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.shop.ShopStandIn;

/**
 * Home-area jobs through the real pages: activity floor pages and their interactive floors, the
 * home floating advert, theme recommendations and the shopping-list note. The backend stand-in
 * answers from stubs/server/data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class HomeJobTest {

    /** The user types an item in the shopping list, presses Done, and it stays listed. */
    @Test
    public void keepShoppingListNote() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMShoppingListPage");
        assertTrue(page instanceof DMShoppingListPage);
        EditText input = (EditText) find(page, EditText.class);
        input.setText("Oat milk");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppStart.idle(500);

        List<ShoppingHistory> saved = LitePal.findAll(ShoppingHistory.class);
        assertEquals(1, saved.size());
        assertEquals("Oat milk", saved.get(0).getTitle());
        List<String> shown = new ArrayList<>();
        for (View v : all(page)) {
            if (v instanceof EditText && v != input) {
                shown.add(((EditText) v).getText().toString());
            }
        }
        assertTrue(shown.toString(), shown.contains("Oat milk"));
    }

    /** The user edits a note, then scrolls the list back; the edited note keeps the text typed. */
    @Test
    public void editShoppingListNoteThenScroll() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMShoppingListPage");
        EditText input = (EditText) find(page, EditText.class);
        for (int i = 1; i <= 12; i++) {
            input.setText("Note " + i);
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        AppStart.idle(500);
        EditText last = (EditText) AppStart.textView(page, "Note 12");
        AppStart.touch(last);
        last.setText("Oat milk");
        android.widget.ListView list = AppStart.shown(page, android.widget.ListView.class);
        list.scrollListBy(-list.getHeight() / 2);
        AppStart.idle(500);

        List<ShoppingHistory> saved = LitePal.findAll(ShoppingHistory.class);
        assertEquals("Oat milk", saved.get(11).getTitle());
    }

    /** A ware popup (Native type 24): a touch on its shopping-list button keeps the ware on the list, a second opens the list. */
    @Test
    public void addWareToShoppingListFromPopup() throws Exception {
        AppStart.launch();
        String info = "{\"name\":\"Apples 1kg\",\"skuId\":\"2001\",\"price\":\"4.99\",\"promotionPrice\":\"3.99\","
                + "\"rotationChat\":[\"https://teststatic.retail.example:" + StandInSetting.start().port() + "/img/ware1.png\"]}";
        AppStart.open("app://Native?type=24&info=" + java.net.URLEncoder.encode(info, "UTF-8"));
        View popup = AppStart.dialogView();
        AppStart.touch(AppStart.textView(popup, "加入购物清单"));
        List<ShoppingHistory> saved = LitePal.findAll(ShoppingHistory.class);
        assertEquals(1, saved.size());
        assertEquals("Apples 1kg", saved.get(0).getTitle());
        AppStart.touch(AppStart.textView(popup, "查看购物清单"));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DMShoppingListPage);
    }

    /** A CMS link opens an activity floor page, which loads that activity's floors. */
    @Test
    public void viewActivityFloorPage() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        standIn.clearReceived();
        View page = AppStart.open("app://DMFloorPage?activityId=A1&isMainPage=false&title=Week");
        assertTrue(page instanceof DMFloorPage);
        ShopStandIn.Received sent = standIn.await("/activity/secPage/getActivityUrl", 10000);
        assertNotNull(sent);
        assertEquals("activityId=A1", sent.query);
        AppStart.idle(1500);
        List<String> texts = AppStart.texts(page);
        assertTrue(texts.toString(), texts.contains("Week") && texts.contains("Week deals"));
        assertTrue(texts.toString(), texts.contains("Bread") && texts.contains("Apples 1kg"));
        // the wares floor's title and subtitle stand side by side
        View title = AppStart.textView(page, "Week deals"), subtitle = AppStart.textView(page, "Fresh picks");
        assertTrue(title.getLeft() + title.getWidth() <= subtitle.getLeft());
    }

    /** An activity page with no floors yet shows the empty view; its Refresh loads the floors served since. */
    @Test
    public void refreshEmptyActivityFloorPage() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        standIn.answer("/app/activity/secPage/getActivityUrl",
                "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"indexConfig\":[]}}");
        View page = AppStart.open("app://DMFloorPage?activityId=A1&isMainPage=false&title=Week");
        assertTrue(AppStart.waitText(page, "Nothing here yet", 10000).toString(), AppStart.texts(page).contains("Refresh"));
        standIn.clearAnswers();
        standIn.clearReceived();
        AppStart.touch(AppStart.textView(page, "Refresh"));
        assertNotNull(standIn.await("/activity/secPage/getActivityUrl", 10000));
        List<String> texts = AppStart.waitText(page, "Week deals", 10000);
        assertTrue(texts.toString(), texts.contains("Week deals"));
    }

    /**
     * A floor page opened as the store's main page loads the store's floors; scrolled
     * through, the seckill, always-buy and brand floors show what their calls answer, and the
     * seckill's "more" opens its page.
     */
    @Test
    public void viewStoreMainFloorPage() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMFloorPage?isMainPage=true");
        AppStart.sent("/app/web/ysjson/1/1001");
        android.widget.ListView floors = AppStart.shown(page, android.widget.ListView.class);
        Set<String> seen = new HashSet<>();
        int sale = -1;
        for (int i = floors.getCount() - 1; i >= 0; i--) {
            floors.setSelection(i);
            AppStart.idle(1500);
            seen.addAll(AppStart.texts(page));
            View countDown = find(page, com.wm.priberix.views.CountDownView.class);
            sale = countDown != null && countDown.isShown() ? floors.getPositionForView(countDown) : sale;
        }
        // the sale's count-down shows its hours, minutes and seconds in full
        floors.setSelection(sale);
        AppStart.idle(1500);
        for (View v : all(find(page, com.wm.priberix.views.CountDownView.class))) {
            android.graphics.Rect seenPart = new android.graphics.Rect();
            assertTrue(v + " cut", !(v instanceof android.widget.TextView) || v.getGlobalVisibleRect(seenPart)
                    && seenPart.height() >= ((android.widget.TextView) v).getLineHeight());
        }
        assertTrue(AppStart.sent("/app/activity/indexSeckill"), seen.contains("Ends in") && seen.contains("$2.99"));
        assertTrue(AppStart.sent("/customerBuy/alwaysBuy"), seen.contains("Bread"));
        assertTrue(AppStart.sent("/app/brand/queryMyBrandInfos"), seen.contains("Acme Farms"));
        AppStart.touch(AppStart.textView(page, "More deals"));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DMFloorPage && AppStart.top() != page);
        assertNotNull(StandInSetting.start().await("/activity/secPage/getActivityUrl", 10000));
    }

    /** The main floor page opened for a store loads the floors of that store of the vender. */
    @Test
    public void viewMainFloorPageOfAStore() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        standIn.clearReceived();
        View page = AppStart.open("app://DMFloorPage?isMainPage=true&pageVenderId=1&pageStoreId=1001");
        assertTrue(page instanceof DMFloorPage);
        assertNotNull(String.valueOf(standIn.received()), standIn.await("/app/web/ysjson/1/1001", 10000));
    }

    /** Native type 12: a link shows a tip on the home page; the user sees it and touches it, and its action opens. */
    @Test
    public void touchHomeFloatTip() throws Exception {
        AppStart.launch();
        AppStart.open("app://Native?type=12&message=Your%20list%20is%20ready&action="
                + java.net.URLEncoder.encode("app://DMShoppingListPage", "UTF-8"));
        // the tip shows below the home bar, hiding none of the bar's search row
        View tip = AppStart.textView(AppStart.top(), "Your list is ready");
        View bar = AppStart.top().findViewById(com.wm.priberix.R.id.nav_bar_root);
        int[] tipAt = new int[2], barAt = new int[2];
        tip.getLocationInWindow(tipAt);
        bar.getLocationInWindow(barAt);
        assertTrue(tipAt[1] + " on the bar", tipAt[1] >= barAt[1] + bar.getHeight());
        AppStart.touch(tip);
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DMShoppingListPage);
    }

    /** The user taps a ware's add button on a goods floor; the ware goes to the cart. */
    @Test
    public void addWareFromGoodsFloor() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        standIn.clearReceived();
        View page = AppStart.open("app://DMFloorPage?activityId=A1&isMainPage=false");
        AppStart.idle(1500);
        View ware = null;
        for (View v : all(page)) {
            if (v instanceof com.wm.priberix.views.homepage.HomePageListItemViewChild
                    && AppStart.texts(v).contains("Apples 1kg")) {
                ware = v;
            }
        }
        assertNotNull(AppStart.texts(page).toString(), ware);
        // the ware's add button: the shown image button of the cell that takes taps
        View add = null;
        for (int i = 0; i < ((ViewGroup) ware).getChildCount(); i++) {
            View v = ((ViewGroup) ware).getChildAt(i);
            if (v instanceof android.widget.ImageView && v.isShown() && v.hasOnClickListeners()) {
                add = v;
            }
        }
        assertNotNull(add);
        add.performClick();
        ShopStandIn.Received sent = standIn.await("/cart/addToCartBySimple", 10000);
        assertNotNull(sent);
        assertTrue(sent.formField("param"), sent.formField("param").contains("\"sku\":\"2001\""));
    }

    /** On a floor page the store coupon floor lists the store's coupons; the user draws one. */
    @Test
    public void drawStoreCouponFromFloor() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        logIn();
        standIn.clearReceived();
        View page = AppStart.open("app://DMFloorPage?activityId=A1&isMainPage=false");
        assertNotNull(standIn.await("/coupon/list", 10000));
        AppStart.idle(1500);
        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).contains("Over $30"));
        tapText(page, "Get it");
        ShopStandIn.Received draw = standIn.await("/coupon/process", 10000);
        assertNotNull(draw);
        assertTrue(draw.formField("param"), draw.formField("param").contains("501"));
        AppStart.idle(1000);
        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).contains("Received"));
    }

    /** An activity page's hot-label floor shows its labels beside an activity cell that has no pictures; a label opens its link. */
    @Test
    public void openLinkFromHotLabelFloor() throws Exception {
        AppStart.launch();
        StandInSetting.start().answer("/app/activity/secPage/getActivityUrl", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"indexConfig\":["
                + "{\"id\":41,\"type\":42,\"templateId\":42,\"subConfigList\":["
                + "{\"id\":411,\"type\":42,\"itemType\":\"10\",\"hotLabels\":[{\"label\":\"Fruit\",\"forward\":\"app://DMShoppingListPage\"}]},"
                + "{\"id\":412,\"type\":42,\"itemType\":\"11\",\"imgActivities\":[]}]}]}}");
        View page = AppStart.open("app://DMFloorPage?activityId=A1&isMainPage=false");
        List<String> texts = AppStart.waitText(page, "Fruit", 10000);
        assertTrue(texts.toString(), texts.contains("Fruit"));
        AppStart.touch(AppStart.textView(page, "Fruit"));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DMShoppingListPage);
    }

    /** The home page's video floor has no video yet; the user scrolls down the home floors and back up. */
    @Test
    public void scrollPastEmptyVideoFloor() throws Exception {
        String floors = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/app/home/floors.json")), java.nio.charset.StandardCharsets.UTF_8);
        View window = AppStart.launch("/app/home/floors", floors.replace("\"indexConfig\": [",
                "\"indexConfig\": [{\"id\":30,\"type\":57,\"templateId\":57,\"subConfigList\":[]},")).getWindow().getDecorView();
        android.widget.ListView list = AppStart.shown(AppStart.top(), android.widget.ListView.class);
        list.setSelection(list.getCount() - 1);
        AppStart.idle(1500);
        list.setSelection(0);
        AppStart.idle(1500);
        assertTrue(AppStart.texts(window).toString(), AppStart.texts(window).contains("Apples 1kg"));
    }

    /** The home page's video floor comes without the video's size; the floor shows its title and its video. */
    @Test
    public void showHomeWithVideoFloorOfNoSize() throws Exception {
        String floors = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/app/home/floors.json")), java.nio.charset.StandardCharsets.UTF_8);
        View window = AppStart.launch("/app/home/floors", floors.replace("\"indexConfig\": [",
                "\"indexConfig\": [{\"id\":30,\"type\":57,\"templateId\":57,\"subConfigList\":[{\"id\":301,\"type\":57,"
                + "\"spTitle\":\"Clip\",\"videoUrl\":\"https://127.0.0.1:${PORT}/img/ware1.png\"}]},")).getWindow().getDecorView();
        AppStart.idle(1500);
        assertTrue(AppStart.texts(window).toString(), AppStart.texts(window).contains("Clip"));
        assertTrue(AppStart.shown(window, com.wm.priberix.views.media.base.NCNativeVideoPlayer.class).getHeight() > 0);
    }

    /** The home page shows the floating advert from the pops call; tapping it opens its link. */
    @Test
    public void openHomeFloatingAdvert() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        assertNotNull(standIn.await("/home/pops", 10000));
        View home = Main.getInstance().getGANavigator().getTopPage();
        assertTrue(home instanceof HomePage);
        View image = home.findViewById(com.wm.priberix.R.id.image_float_view);
        assertTrue(image.isShown());
        // a collapsed advert expands on the first tap (and collapses again a few seconds later);
        // a tap on the expanded advert opens its link
        if (image.getTranslationX() != 0) {
            image.performClick();
            AppStart.idle(200);
            assertEquals(0f, image.getTranslationX(), 0f);
        }
        image.performClick();
        AppStart.idle(1000);
        assertTrue(Main.getInstance().getGANavigator().getTopPage() instanceof DMShoppingListPage);
    }

    /** The theme page shows the theme tabs and the chosen theme's wares, their names drawn on the cells. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void browseThemeRecommendations() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        standIn.clearReceived();
        View page = AppStart.open("app://DMThemeRecommendPage?pageStoreId=1001&pageVenderId=1&businessType=1"
                + "&themeName=Party&themeId=T2");
        assertTrue(page instanceof DMThemeRecommendPage);
        assertNotNull(standIn.await("/themeBuy/detailBannerThemeList", 10000));
        ShopStandIn.Received tab = standIn.await("/theme/page", 10000);
        assertNotNull(tab);
        assertTrue(tab.formField("param"), tab.formField("param").contains("T2"));
        AppStart.idle(1500);
        List<String> texts = AppStart.texts(page);
        assertTrue(texts.toString(), texts.contains("Breakfast") && texts.contains("Party"));
        assertTrue(texts.toString(), texts.contains("Orange Juice"));
        // the ware's name is drawn on its cell, not covered: its box shows more than one colour
        View name = AppStart.textView(page, "Orange Juice");
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shot));
        int[] at = new int[2];
        int[] origin = new int[2];
        name.getLocationInWindow(at);
        page.getLocationInWindow(origin);
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < name.getWidth(); x++) {
            for (int y = 0; y < name.getHeight(); y++) {
                colours.add(shot.getPixel(at[0] - origin[0] + x, at[1] - origin[1] + y));
            }
        }
        assertTrue("name covered", colours.size() > 1);
    }

    /** The theme's wares fill more than the screen; scrolled to the end, the next page's wares follow it and the list ends with its last ware. */
    @Test
    public void scrollThemeRecommendationsToNextPage() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        String ware = "{\"name\":\"%s\",\"storeId\":\"1001\",\"venderId\":\"1\",\"skuId\":\"%s\","
                + "\"imgUrl\":\"https://127.0.0.1:${PORT}/img/ware2.png\",\"promotionPrice\":250,\"originalPrice\":250,\"stock\":10}";
        String page1 = "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"bannerUrl\":\"https://127.0.0.1:${PORT}/img/banner.png\","
                + "\"pageInfo\":{\"hasMore\":true,\"nextPage\":2},\"makeUpDate\":[";
        for (int i = 1; i <= 6; i++) {
            page1 += (i > 1 ? "," : "") + String.format(ware, "Juice " + i, "22" + i);
        }
        standIn.answer("/theme/page", page1 + "]}}");
        View page = AppStart.open("app://DMThemeRecommendPage?pageStoreId=1001&pageVenderId=1&businessType=1"
                + "&themeName=Party&themeId=T2");
        AppStart.idle(1500);
        androidx.recyclerview.widget.RecyclerView list = null;
        for (View v : all(page)) {
            if (v instanceof androidx.recyclerview.widget.RecyclerView && v.isShown()
                    && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() instanceof com.wm.priberix.pages.home.adapter.ThemeRecommendAdapter) {
                list = (androidx.recyclerview.widget.RecyclerView) v;
            }
        }
        assertNotNull(list);
        final androidx.recyclerview.widget.RecyclerView.Adapter<?> wares = list.getAdapter();
        final List<String> pastTheEnd = new ArrayList<>();
        final int[] inserted = {0};
        wares.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                if (start + count > wares.getItemCount()) {
                    pastTheEnd.add(start + "+" + count + " of " + wares.getItemCount());
                }
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] += count;
            }
        });
        standIn.answer("/theme/page", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"pageInfo\":{\"hasMore\":false,\"nextPage\":3},\"makeUpDate\":["
                + String.format(ware, "Bagel", "2301") + "," + String.format(ware, "Muffin", "2302") + "]}}");
        standIn.clearReceived();
        // the user drags the list up to its end, twice: the first drag reaches the end of the first page
        for (int drag = 0; drag < 2; drag++) {
            for (int n = 0; n < 10 && list.canScrollVertically(1); n++) {
                int[] at = new int[2];
                list.getLocationInWindow(at);
                float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() * 0.8f;
                float step = list.getHeight() * 0.06f;
                long t = android.os.SystemClock.uptimeMillis();
                list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                for (int i = 1; i <= 10; i++) {
                    list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * i, android.view.MotionEvent.ACTION_MOVE, x, y - step * i, 0));
                }
                list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y - step * 10, 0));
                AppStart.idle(800);
            }
            AppStart.idle(1000);
        }
        ShopStandIn.Received next = standIn.await("/theme/page", 10000);
        assertNotNull(next);
        assertTrue(next.formField("param"), next.formField("param").contains("\"curPage\":2"));
        List<String> texts = AppStart.texts(page);
        assertTrue(texts.toString(), texts.contains("Muffin") && texts.contains("No more wares"));
        // the list hears of the next page's rows as inserted, and of no row past its end
        assertTrue("changed " + pastTheEnd + ", inserted " + inserted[0], pastTheEnd.isEmpty() && inserted[0] > 0);
    }

    /** The home page's double content floor comes with no contents; the floor stays hidden and the other floors show. */
    @Test
    public void showHomeWithEmptyDoubleContentFloor() throws Exception {
        String floors = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/app/home/floors.json")), java.nio.charset.StandardCharsets.UTF_8);
        View window = AppStart.launch("/app/home/floors", floors.replace("\"indexConfig\": [",
                "\"indexConfig\": [{\"id\":31,\"type\":53,\"templateId\":53,\"groupFeature\":{\"showTitle\":true,\"titleNew\":\"Good reads\"},\"subConfigList\":[]},"))
                .getWindow().getDecorView();
        AppStart.idle(1500);
        List<String> texts = AppStart.texts(window);
        assertTrue(texts.toString(), texts.contains("Apples 1kg") && !texts.contains("Good reads"));
    }

    /** The brand floor's pager gets fewer brands than the pages it holds; only the new brands' pages stay. */
    @Test
    public void brandPagerShowsOnlyTheNewBrands() throws Exception {
        android.app.Activity activity = AppStart.launch();
        androidx.viewpager.widget.ViewPager pager = new androidx.viewpager.widget.ViewPager(activity);
        com.wm.priberix.views.homepage.adapter.BrandRecommendPagerAdapter adapter =
                new com.wm.priberix.views.homepage.adapter.BrandRecommendPagerAdapter(activity);
        pager.setAdapter(adapter);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(pager, new ViewGroup.LayoutParams(320, 400));
        adapter.setData("Brands", null, brands("Acme Farms", "Bay Dairy", "Cove Bakery"));
        AppStart.idle(500);
        assertTrue(AppStart.texts(pager).toString(), AppStart.texts(pager).contains("Cove Bakery"));

        adapter.setData("Brands", null, brands("Dale Orchards"));
        AppStart.idle(500);
        List<String> texts = AppStart.texts(pager);
        assertTrue(texts.toString(), texts.contains("Dale Orchards") && !texts.contains("Bay Dairy") && !texts.contains("Cove Bakery"));
    }

    private static List<com.wm.priberix.business.dto.homepage.BrandInfoSku> brands(String... names) {
        List<com.wm.priberix.business.dto.homepage.BrandInfoSku> brands = new ArrayList<>();
        for (String name : names) {
            com.wm.priberix.business.dto.homepage.BrandInfoSku brand = new com.wm.priberix.business.dto.homepage.BrandInfoSku();
            brand.brandInfoResponseVo = new com.wm.priberix.business.dto.BrandInfo();
            brand.brandInfoResponseVo.name = name;
            brands.add(brand);
        }
        return brands;
    }
}
