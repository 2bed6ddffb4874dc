package com.wm.priberix.pages.home.storeaddr;

import static com.wm.priberix.AppStart.all;
import static com.wm.priberix.AppStart.await;
import static com.wm.priberix.AppStart.dialogView;
import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.shown;
import static com.wm.priberix.AppStart.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.business.prefs.AddressCache;
import com.wm.priberix.pages.home.storeaddr.cache.AddrHistoryCache;
import com.wm.priberix.pages.main.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.shop.ShopStandIn;

/**
 * Delivery address jobs through the real pages: select, search, map pick, manage, edit, city.
 * The backend stand-in answers from stubs/server/data/app/address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class AddressJobTest {

    /** The city list comes from the server; a tap on a city returns province and city. */
    @Test
    public void pickCityReturnsProvinceAndCity() throws Exception {
        AppStart.launch();
        final List<Map<String, String>> returned = new ArrayList<>();
        Main.getInstance().getGANavigator().forward("app://DMSelectCityPage", returned::add);
        AppStart.idle(2500);
        View page = Main.getInstance().getGANavigator().getTopPage();
        List<String> shown = AppStart.texts(page);
        assertTrue(shown.toString(), shown.contains("Choose a city") && shown.contains("Kowloon") && shown.contains("Hong Kong Island"));
        assertTrue(shown.toString(), shown.contains("Central") && shown.contains("Wan Chai"));

        textView(page, "Mong Kok").performClick();
        AppStart.idle(1500);
        assertEquals(1, returned.size());
        assertEquals("Kowloon", returned.get(0).get("province"));
        assertEquals("Mong Kok", returned.get(0).get("city"));
    }

    /** The saved addresses are listed; a long press and OK deletes one on the server. */
    @Test
    public void manageAddressesListsAndDeletes() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        logIn();
        View page = AppStart.open("app://DMAddressManagePage");
        List<String> shown = AppStart.texts(page);
        assertTrue(shown.toString(), shown.contains("Ada Shopper") && shown.contains("Bob Buyer"));

        ListView list = (ListView) shown(page, ListView.class);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        dialogView().findViewById(R.id.btn2).performClick();
        ShopStandIn.Received sent = await("/address/delAddress", 15000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.formField("param").contains("\"addressId\":\"502\""));
    }

    /** The located place and the saved addresses show; a tap on a saved one makes it the delivery address, which the cart reads in full. */
    @Test
    public void selectSavedAddressForDelivery() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        logIn();
        View page = AppStart.open("app://HomeSelectAddressPage?mEnterType=0");
        AppStart.idle(1500);
        List<String> shown = AppStart.texts(page);
        assertTrue(shown.toString(), shown.contains("Harbour View Plaza"));
        assertTrue(shown.toString(), shown.contains("Ada Shopper") && shown.contains("Bob Buyer"));

        standIn.clearReceived();
        ListView saved = (ListView) shown(page, com.twotoasters.jazzylistview.JazzyListView.class);
        saved.performItemClick(saved.getChildAt(1), 1, 1);
        assertNotNull(await("/home/business", 15000));
        AppStart.idle(1500);
        assertEquals("502", AddressCache.getInstance().addrBean.addressId);
        assertEquals("Garden Court", AddressCache.getInstance().addrBean.snippet);
        // the cart delivers there, the address read with its area
        String cart = AppStart.joined(AppStart.waitText(AppStart.open("app://shopcart"), "Garden Court", 5000));
        assertTrue(cart, cart.contains("Garden Court, Wan Chai"));
    }

    /** A typed keyword lists places from the server; a tap on one sets it as the address and keeps it in history. */
    @Test
    public void searchAddressByKeyword() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        View page = AppStart.open("app://HomeSearchAddressPage?mEnterType=0");
        standIn.clearReceived();
        ((EditText) shown(page, EditText.class)).setText("Garden");
        ShopStandIn.Received sent = await("/googleMap/getNearbyPoi", 15000);
        String param = sent.formField("param");
        assertTrue(param, param.contains("\"keyword\":\"Garden\"") && param.contains("\"queryFlag\":\"textSearch\""));
        AppStart.idle(1500);
        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).contains("Garden Court"));

        ListView results = (ListView) shown(page, com.twotoasters.jazzylistview.JazzyListView.class);
        results.performItemClick(results.getChildAt(1), 1, 1);
        assertNotNull(await("/home/business", 15000));
        AppStart.idle(1500);
        assertEquals("Garden Court", AddressCache.getInstance().addrBean.snippet);
        assertEquals("Garden Court", AddrHistoryCache.getHistories().get(0).getSnippet());
    }

    /** A place chosen before is listed in the search history; Clear empties the history and hides it. */
    @Test
    public void clearSearchHistory() throws Exception {
        AppStart.launch();
        // the place as the search page keeps it when the user chose it
        AddrHistoryCache.saveHistory("20 Example Street", "Wan Chai", 1.31, 103.81, "place-garden", "Garden Court",
                "Hong Kong Island", "Wan Chai");
        View page = AppStart.open("app://HomeSearchAddressPage?mEnterType=0");
        View history = AppStart.tagged(page, "mHistoryLayout");
        assertTrue(AppStart.texts(page).toString(), history.isShown() && AppStart.texts(history).contains("Garden Court"));
        AppStart.touch(textView(history, "Clear"));
        assertTrue("history still shown", !history.isShown());
    }

    /** Editing a saved address loads it into the form; save sends the changed detail. */
    @Test
    public void editAddressAndSave() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        logIn();
        View page = AppStart.open("app://AddressCreatePage?mEnterType=2&mAddressId=501");
        AppStart.idle(1500);
        List<String> shown = AppStart.texts(page);
        assertTrue(shown.toString() + standIn.received(), shown.contains("Ada Shopper") && shown.contains("91234567"));
        assertTrue(shown.toString(), shown.contains("Harbour View"));

        textView(page, "Flat 12A, 8 Loopback Road").setText("Flat 15B, 8 Loopback Road");
        // back asks before leaving; "Keep editing" keeps the page and the edit
        ((android.app.Activity) page.getContext()).onBackPressed();
        AppStart.tapText(dialogView(), "Keep editing");
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() == page);
        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).contains("Flat 15B, 8 Loopback Road"));
        standIn.clearReceived();
        for (View v : all(page)) {
            if ("mSureBTN,saveAddress".equals(v.getTag())) {
                v.performClick();
            }
        }
        ShopStandIn.Received sent = await("/address/saveAddress", 15000);
        assertNotNull(sent);
        String param = sent.formField("param");
        assertTrue(param, param.contains("\"consigneeAddress\":\"Flat 15B, 8 Loopback Road\"") && param.contains("\"webAddressId\":\"501\""));
    }

    /** On checkout's map page a place found by keyword is checked for the store's delivery and returned to checkout, with its area. */
    @Test
    public void pickAddressOnMapPage() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        final List<Map<String, String>> returned = new ArrayList<>();
        Main.getInstance().getGANavigator().forward("app://HomeMapPage?mEnterType=4&storeId=1001&venderId=1&businessId=1", returned::add);
        AppStart.idle(2500);
        View page = Main.getInstance().getGANavigator().getTopPage();
        // a touch on the search box opens the text search over the map
        EditText box = shown(page, EditText.class);
        AppStart.touch(box);
        box.setText("Garden");
        await("/googleMap/getNearbyPoi", 15000);
        AppStart.idle(1500);
        ListView results = null;
        for (View v : all(page)) {
            if (v instanceof ListView && v.isShown() && ((ListView) v).getCount() == 2) {
                results = (ListView) v;
            }
        }
        results.performItemClick(results.getChildAt(1), 1, 1);
        await("/googleMap/getLocationByPlaceId", 15000);
        String check = await("/address/checkAddressValidForStore", 15000).formField("param");
        assertTrue(check, check.contains("\"storeId\":\"1001\""));
        AppStart.idle(1500);
        assertEquals(1, returned.size());
        String address = returned.get(0).get("addrBeanJsonStr");
        assertTrue(address, address.contains("Garden Court") && address.contains("Wan Chai"));
    }
}
