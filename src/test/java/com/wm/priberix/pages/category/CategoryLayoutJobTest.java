package com.wm.priberix.pages.category;

import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.textView;
import static com.wm.priberix.AppStart.top;
import static com.wm.priberix.AppStart.touch;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreMappingInfo;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.category.waredetail.WareDetailPage;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.orderconfirm.DMOrderConfirmPage2;
import com.wm.priberix.views.cart.LightShopCartView;
import com.wm.priberix.views.categorypage.home.NumberAddButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Category, search and add-on lists used by touch, as on a phone (stand-in: app/search, app/CMS, page/coudan). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class CategoryLayoutJobTest {

    /** The category tab's wares show on the screen with their prices; a touch on a ware opens it, on the search box searches. */
    @Test
    public void browseCategoryWares() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://category?selectedBusinessCode=0");
        sent("/search/wareSearch");
        AppStart.waitText(page, "Apples 1kg", 5000);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(textView(page, "Apples 1kg").getGlobalVisibleRect(seen) && seen.bottom <= page.getHeight());
        textView(page, "$3.99");
        // when the page lays all categories over the wares (first visit), the user closes them
        if (AppStart.texts(page).contains("Close")) {
            touch(textView(page, "Close"));
        }
        touch(textView(page, "Apples 1kg"));
        assertTrue(String.valueOf(top()), top() instanceof WareDetailPage);
        Main.getInstance().getGANavigator().backward();
        AppStart.idle(1500);
        touch(AppStart.tagged(page, "mNavSearchView"));
        assertTrue(String.valueOf(top()), top() instanceof DMSearchHistoryPage);
    }

    /** On the category tab, Sort above the wares opens the sort choices; a touch on one sorts the wares by it; Brand beside it then opens the brands. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sortCategoryWares() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://category?selectedBusinessCode=0");
        AppStart.waitText(page, "Apples 1kg", 5000);
        // when the page lays all categories over the wares (first visit), the user closes them
        if (AppStart.texts(page).contains("Close")) {
            touch(textView(page, "Close"));
        }
        touch(textView(page, "Sort"));
        StandInSetting.start().clearReceived();
        touch(textView(page, "Price: low to high"));
        String asked = sent("/search/wareSearch");
        assertTrue(asked, asked.contains("\"sortKey\":1") && asked.contains("\"sortRule\":1"));
        touch(textView(page, "Brand"));
        assertTrue(AppStart.tagged(page, "filterBrandLayout").isShown() && !AppStart.tagged(page, "filterSortLayout").isShown());
    }

    /** The store's shelf lists its wares on the screen with their prices; + on a ware in stock adds it to the cart, a touch on it opens it. */
    @Test
    public void addFromStoreShelf() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMOfflineCategoryPage");
        sent("/CMS/search/CMSWareSearch");
        AppStart.waitText(page, "Store Orange juice 1L", 5000);
        textView(page, "$2.50");
        touch(plus(textView(page, "Store Orange juice 1L")));
        sent("/cart/addToCartBySimple");
        touch(textView(page, "Store Orange juice 1L"));
        assertTrue(String.valueOf(top()), top() instanceof WareDetailPage);
    }

    /**
     * After + on a store shelf ware, the light cart floating over the in-store page shows the
     * count and price of the store's cart; a touch on it slides up the ware list, and its Check out
     * opens the order confirmation of the store's trade link.
     */
    @Test
    public void lightCartShowsTheStoreCartAndChecksOut() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        // the store's cart as the add answers it in full form (in-store business, the current store)
        StandInSetting.start().answer("/app/cart/addToCartBySimple", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{"
                + "\"cartId\":\"c1\",\"wareCount\":2,\"rangeGroup\":[{\"inRange\":true,\"businessGroup\":[{\"businessType\":1,"
                + "\"storeGroup\":[{\"storeId\":\"1001\",\"venderId\":\"1\",\"businessType\":1,\"storeName\":\"Stand-in Store\","
                + "\"discountPrice\":500,\"discountPriceForUser\":500,\"discountAmountForUser\":0,\"checkedSum\":2,"
                + "\"checkedCountWithoutGift\":2,\"count\":2,\"tradeUrl\":\"app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001\","
                + "\"expenseDescInfo\":{\"aroundTip\":\"Free delivery over $20\",\"aroundDesc\":\"Add more\"},"
                + "\"wareGroup\":[{\"giftWares\":[],\"wares\":[{\"sku\":\"2004\",\"name\":\"Store Orange juice 1L\",\"storeId\":\"1001\","
                + "\"venderId\":\"1\",\"count\":2,\"checked\":1,\"promotionSkuType\":1,\"unitDiscountPrice\":250,\"stock\":99}]}]}]}]}]}}");
        View page = AppStart.open("app://DMOfflineCategoryPage");
        AppStart.waitText(page, "Store Orange juice 1L", 8000);
        touch(plus(textView(page, "Store Orange juice 1L")));
        sent("/cart/addToCartBySimple");
        AppStart.idle(1000);

        LightShopCartView cart = Main.getInstance().getSmartCartView();
        View bar = cart.findViewById(R.id.settle_layout);
        String seen = AppStart.joined(AppStart.texts(cart));
        assertTrue(seen, seen.contains("$5.00") && AppStart.texts(cart.findViewById(R.id.cart_logo_view)).contains("2"));
        assertTrue("bar " + bar.getHeight(), bar.getHeight() > 0 && bar.getHeight() < page.getHeight() / 4);
        touch(bar);
        View list = cart.findViewById(R.id.list_view);
        assertTrue("list " + list.getHeight(), list.isShown() && list.getHeight() > page.getHeight() / 4);
        android.graphics.Rect row = new android.graphics.Rect(), under = new android.graphics.Rect();
        assertTrue(AppStart.joined(AppStart.texts(list)), bar.getGlobalVisibleRect(under)
                && textView(list, "Store Orange juice 1L").getGlobalVisibleRect(row) && row.bottom <= under.top);

        touch(cart.findViewById(R.id.go_checkout));
        AppStart.idle(2000);
        assertTrue(String.valueOf(top()), top() instanceof DMOrderConfirmPage2);
        assertTrue(sent("/order/goCheckout").contains("tc1"));
    }

    /** On the store's category page the floating cart shows the count of the wares the shipped cart holds. */
    @Test
    public void lightCartShowsTheShippedCartsCount() throws Exception {
        AppStart.launch();
        AppStart.open("app://DMOfflineCategoryPage");
        AppStart.idle(1000);
        LightShopCartView cart = Main.getInstance().getSmartCartView();
        String seen = AppStart.joined(AppStart.texts(cart));
        assertTrue(seen, cart.findViewById(R.id.cart_logo_view).isShown() && AppStart.texts(cart.findViewById(R.id.cart_logo_view)).contains("2"));
    }

    /** A nearby store's ware list shows its wares with their prices on the screen beside the menu. */
    @Test
    public void nearbyStoreShowsWares() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMNearByCategoryPage?pageStoreId=1001&pageVenderId=1&mBusinessCode=1");
        sent("/search/wareSearch");
        AppStart.waitText(page, "Apples 1kg", 5000);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(textView(page, "Apples 1kg").getGlobalVisibleRect(seen) && seen.bottom <= page.getHeight());
        textView(page, "$3.99");
    }

    /** The search results show on the screen; + on a ware in stock adds it to the cart, a touch on it opens it. */
    @Test
    public void addFromSearchResults() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMWareSearchPage?keyword=juice&pageStoreId=1001&pageVenderId=1&mBusinessCode=1");
        AppStart.waitText(page, "Orange juice 1L", 8000);
        touch(plus(textView(page, "Orange juice 1L")));
        sent("/cart/addToCartBySimple");
        touch(textView(page, "Orange juice 1L"));
        assertTrue(String.valueOf(top()), top() instanceof WareDetailPage);
    }

    /** The add-on page shows its progress; the sort tabs sort the wares by price and by recommendation. */
    @Test
    public void sortAddOnItems() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMAddOnItemPage?mType=1&mValue=5&mStoreId=1001&mVenderId=1&mTitle=Reach%20%2410");
        AppStart.waitText(page, "Buy $2.00 more to save $5", 5000);
        StandInSetting.start().clearReceived();
        touch(textView(page, "Price"));
        String asked = sent("/page/coudan");
        assertTrue(asked, asked.contains("\"orderField\":3"));
        StandInSetting.start().clearReceived();
        touch(textView(page, "Recommended"));
        asked = sent("/page/coudan");
        assertTrue(asked, asked.contains("\"orderField\":1"));
    }

    /** A typed word is searched by the Search button; it then shows under Recent searches, where a touch searches it again. */
    @Test
    public void searchTypedWordThenFromHistory() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMSearchHistoryPage");
        ((EditText) page.findViewById(R.id.et_search)).setText("juice");
        touch(textView(page, "Search"));
        assertTrue(String.valueOf(top()), top() instanceof DMWareSearchPage);
        assertTrue(sent("/app/search/multiSearch").contains("\"keyword\":\"juice\""));
        page = AppStart.open("app://DMSearchHistoryPage");
        textView(page, "Recent searches");
        StandInSetting.start().clearReceived();
        touch(textView(page, "juice"));
        assertTrue(String.valueOf(top()), top() instanceof DMWareSearchPage);
        assertTrue(sent("/app/search/multiSearch").contains("\"keyword\":\"juice\""));
    }

    /** A store mapped to two shops, where only one shop has the searched wares: that shop's logo shows above its results. */
    @Test
    public void mappedStoreSearchShowsTheShopLogo() throws Exception {
        AppStart.launch();
        StoreInfo store = StoreManager.getInstance().currentStore;
        store.mappingType = 1;
        store.storeMappingList = new java.util.ArrayList<>();
        for (String shop : new String[] {"1001", "1002"}) {
            StoreMappingInfo mapping = new StoreMappingInfo();
            mapping.masterShopId = "1001";
            mapping.slaveShopId = shop;
            mapping.venderId = "1";
            mapping.storeLogo = store.storeLogo;
            store.storeMappingList.add(mapping);
        }
        // the shop's logo was loaded before (it is in the image cache on disk)
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/img/logo.png"));
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache()
                .insert(new com.facebook.cache.common.SimpleCacheKey(store.storeLogo), out -> out.write(png));
        StandInSetting.start().answer("/app/search/multiSearch", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"data\":["
                + "{\"store\":{\"venderId\":\"1\",\"erpStoreId\":\"1001\",\"businessCode\":1},\"wareList\":[]},"
                + "{\"store\":{\"venderId\":\"1\",\"erpStoreId\":\"1002\",\"businessCode\":1,\"defaultChosed\":true},"
                + "\"pageInfo\":{\"pageNum\":1,\"pageSize\":20,\"total\":1},"
                + "\"wareList\":[{\"sku\":\"2004\",\"wareName\":\"Orange juice 1L\",\"storeId\":\"1002\",\"venderId\":\"1\",\"priceDisplay\":\"2.50\"}]}]}}");
        View page = AppStart.open("app://DMWareSearchPage?keyword=juice&pageStoreId=1001&pageVenderId=1&mBusinessCode=1");
        AppStart.waitText(page, "Orange juice 1L", 8000);
        ImageView logo = (ImageView) AppStart.tagged(page, "storeIv");
        assertTrue("logo not drawn", logo.isShown() && logo.getDrawable() != null && logo.getHeight() > 0);
    }

    /** The trial page's apply bar at the bottom takes a touch and submits a trial order. */
    @Test
    public void applyForTrialByTouch() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMFreshTrialDetailPage?id=5");
        assertTrue(AppStart.joined(AppStart.waitText(page, "Apply for trial", 5000)).contains("Free trial"));
        touch(textView(page, "Apply for trial"));
        assertTrue(sent("/app/fresh/actOrderSubmit").contains("\"actId\":\"5\""));
    }

    /** The + of the list row that shows the ware's name. */
    static View plus(View name) {
        View row = name;
        while (AppStart.all(row).stream().noneMatch(v -> v instanceof NumberAddButton)) {
            row = (View) row.getParent();
        }
        View button = AppStart.shown(row, NumberAddButton.class);
        return AppStart.shown(button, ImageView.class);
    }
}
