package com.wm.priberix.pages.home;

import static com.wm.priberix.AppStart.all;
import static com.wm.priberix.AppStart.await;
import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.shown;
import static com.wm.priberix.AppStart.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.pages.home.storeaddr.util.RecentStoreCache;
import com.wm.priberix.pages.home.view.AddressStoreLayoutView;
import com.wm.priberix.pages.main.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.shop.ShopStandIn;

/**
 * Store jobs through the real pages: the online store sheet, the in-store store picker, the member code.
 * The backend stand-in answers from stubs/server/data/app/home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class StoreJobTest {

    /** "More stores" on the address page opens the store sheet with the stores and their tags, the pickup time on one line and the coupon's amount and whole date. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void switchOnlineStoreSheet() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        View page = AppStart.open("app://HomeSelectAddressPage?mEnterType=0&mShowSelectView=true");
        standIn.clearReceived();
        shown(page, AddressStoreLayoutView.class).findViewById(R.id.lo_more_store).performClick();
        ShopStandIn.Received asked = await("/home/onlineStoreTags", 15000);
        String param = asked.formField("param");
        assertTrue(param, param.contains("\"storeId\":\"1001\"") && param.contains("\"businessTypes\":[1]"));
        AppStart.idle(1000);
        View content = AppStart.dialogView();
        List<String> shown = AppStart.texts(content);
        assertTrue(shown.toString(), shown.contains("Stand-in Store") && shown.contains("1 Loopback Road") && shown.contains("$10"));
        assertEquals(1, textView(content, "Ready for pickup today").getLineCount());
        assertEquals(0, textView(content, "2026.12.01-2026.12.31").getLayout().getEllipsisCount(0));

        ListView stores = (ListView) shown(content, ListView.class);
        stores.performItemClick(stores.getChildAt(0), 0, 0);
        AppStart.idle(500);
        assertFalse(content.isShown());
        // opened again, the sheet closes by its Close button
        standIn.clearReceived();
        shown(page, AddressStoreLayoutView.class).findViewById(R.id.lo_more_store).performClick();
        await("/home/onlineStoreTags", 15000);
        AppStart.idle(1000);
        content = AppStart.dialogView();
        AppStart.touch(textView(content, "Close"));
        assertFalse(content.isShown());
    }

    /** A keyword finds in-store stores; picking one returns it to the page that asked. */
    @Test
    public void pickOfflineStoreBySearch() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        final List<Map<String, String>> returned = new ArrayList<>();
        Main.getInstance().getGANavigator().forward("app://DMOfflineSelectStorePage?onlySelectStore=true", returned::add);
        AppStart.idle(2500);
        View page = Main.getInstance().getGANavigator().getTopPage();
        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).contains("Stand-in Store"));

        ((EditText) shown(page, EditText.class)).setText("Harbour");
        String param = await("/home/searchOfflineStores", 15000).formField("param");
        assertTrue(param, param.contains("\"searchKey\":\"Harbour\""));
        AppStart.idle(1000);
        textView(page, "Harbour Store");
        ListView found = null;
        for (View v : all(page)) {
            if (v instanceof ListView && v.isShown() && ((ListView) v).getCount() == 1) {
                found = (ListView) v;
            }
        }
        found.performItemClick(found.getChildAt(0), 0, 0);
        await("/home/getStoreShowInfo", 15000);
        AppStart.idle(1500);
        assertEquals(1, returned.size());
        assertEquals("2002", returned.get(0).get("storeId"));
        assertEquals("Harbour Store", returned.get(0).get("storeName"));
    }

    /** A cleared search brings the store list back, the stores found before no longer shown over it. */
    @Test
    public void clearOfflineStoreSearch() throws Exception {
        AppStart.launch();
        Main.getInstance().getGANavigator().forward("app://DMOfflineSelectStorePage?onlySelectStore=true");
        AppStart.idle(2500);
        View page = Main.getInstance().getGANavigator().getTopPage();
        EditText search = (EditText) shown(page, EditText.class);
        search.setText("Harbour");
        await("/home/searchOfflineStores", 15000);
        AppStart.idle(1000);
        textView(page, "Harbour Store");
        search.setText("");
        AppStart.idle(500);
        List<String> texts = AppStart.texts(page);
        assertTrue(texts.toString(), texts.contains("Stand-in Store") && !texts.contains("Harbour Store"));
    }

    /** The member code page shows the member's balance, points and coupons from the server, each title its full line high. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void memberCodeShowsAssets() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        logIn();
        View page = AppStart.open("app://DMScanBarCodePage");
        await("/user/userphone", 15000);
        AppStart.idle(1500);
        List<String> shown = AppStart.texts(page);
        assertTrue(shown.toString(), shown.contains("$123.45") && shown.contains("Member balance"));
        assertTrue(shown.toString(), shown.contains("880") && shown.contains("Member points"));
        assertTrue(shown.toString(), shown.contains("3") && shown.contains("Store coupons"));
        for (String title : new String[]{"Member balance", "Member points", "Store coupons"}) {
            android.widget.TextView titleView = textView(page, title);
            assertTrue(title + " is " + titleView.getHeight() + " px high", titleView.getHeight() >= titleView.getLineHeight());
        }
    }

    /** The member code page lists four partner shops in rows of three, blank cells filling the last row and no row more. */
    @Test
    public void memberCodeListsPartnerShops() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        String vendor = "{\"imgUrl\":\"https://teststatic.retail.example:${PORT}/img/logo.png\",\"url\":\"app://DMShoppingListPage\"}";
        String answer = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/app/user/userphone.json")), java.nio.charset.StandardCharsets.UTF_8);
        standIn.answer("/app/user/userphone", answer.replace("\"venderImg\": []",
                "\"venderImg\": [" + String.join(",", vendor, vendor, vendor, vendor) + "]"));
        logIn();
        View page = AppStart.open("app://DMScanBarCodePage");
        await("/user/userphone", 15000);
        AppStart.idle(1500);
        androidx.recyclerview.widget.RecyclerView shops = (androidx.recyclerview.widget.RecyclerView) AppStart.tagged(page, "mCoopVenderView");
        assertTrue(AppStart.texts(page).toString(), shops.isShown() && AppStart.texts(page).contains("Partner shops"));
        // two rows of three cells, the last row filled with blank cells
        assertEquals(6, shops.getAdapter().getItemCount());
        assertEquals(6, shops.getChildCount());
    }

    /** The stores visited last are saved; after a restart the newest is still the last store and the first listed. */
    @Test
    public void recentStoresKeepTheirOrderAfterRestart() throws Exception {
        AppStart.launch();
        java.lang.reflect.Constructor<RecentStoreCache> start = RecentStoreCache.class.getDeclaredConstructor();
        start.setAccessible(true);
        RecentStoreCache before = start.newInstance();
        for (String id : new String[]{"3001", "3002", "3003", "3004", "3005"}) {
            StoreInfo store = new StoreInfo();
            store.storeId = id;
            before.addRecentStore(store);
        }
        before.saveRecentStores();

        RecentStoreCache after = start.newInstance();
        assertEquals("3005", after.getLastStore().storeId);
        assertEquals("3005", after.getRecentStores().get(0).storeId);
        assertEquals("3001", after.getRecentStores().get(4).storeId);
    }
}
