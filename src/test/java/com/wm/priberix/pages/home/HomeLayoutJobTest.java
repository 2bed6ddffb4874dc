package com.wm.priberix.pages.home;

import static com.wm.priberix.AppStart.joined;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.top;
import static com.wm.priberix.AppStart.touch;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.pages.category.DMSearchHistoryPage;
import com.wm.priberix.pages.category.waredetail.WareDetailPage;
import com.wm.priberix.pages.home.scan.DMScanPage;
import com.wm.priberix.pages.main.Main;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Home and in-store jobs used by touch, as on a phone (stand-in: app/home, themeBuy, app/common). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class HomeLayoutJobTest {

    /** The theme floor at the end of the home floors shows the themes, each title in full; a touch on one opens its page, its back arrow leads home. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void openThemeFromItsFloor() throws Exception {
        View window = AppStart.launch().getWindow().getDecorView();
        sent("/themeBuy/themeList");
        ListView floors = AppStart.shown(top(), ListView.class);
        floors.setSelection(floors.getCount() - 1);
        AppStart.idle(1500);
        // the wide cell and the narrow third cell show their whole titles
        android.widget.TextView title = AppStart.textView(window, "Breakfast");
        assertTrue(title.getWidth() + " px", title.getWidth() >= title.getPaint().measureText("Breakfast"));
        TextView third = AppStart.textView(window, "Lunch box");
        assertTrue(third.getWidth() + " px", third.getLayout().getEllipsisCount(0) == 0);
        touch(third);
        assertTrue(String.valueOf(top()), top() instanceof DMThemeRecommendPage);
        // the page's own back arrow leads home again
        touch(AppStart.tagged(top(), "mBackImage"));
        assertTrue(String.valueOf(top()), top() instanceof HomePage);
    }

    /** Scrolled down, the bar shows the address once, in the store picker; a touch on it opens the address choice. */
    @Test
    public void changeAddressFromTheScrolledBar() throws Exception {
        View window = AppStart.launch().getWindow().getDecorView();
        ListView floors = AppStart.shown(top(), ListView.class);
        floors.setSelection(floors.getCount() - 1);
        AppStart.idle(1500);
        String address = ((TextView) window.findViewById(R.id.nav_bar_address)).getText().toString();
        List<View> seen = new java.util.ArrayList<>();
        for (View v : AppStart.all(window)) {
            if (v instanceof TextView && v.isShown() && address.equals(((TextView) v).getText().toString())
                    && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                seen.add(v);
            }
        }
        assertTrue(seen.toString(), seen.size() == 1);
        touch(seen.get(0));
        assertTrue(String.valueOf(top()), top() instanceof com.wm.priberix.pages.home.storeaddr.HomeSelectAddressPage);
    }

    /** The home search box shows with its width and height; a tap on it opens the search page. */
    @Test
    public void searchFromTheHomeBox() throws Exception {
        View box = AppStart.launch().getWindow().getDecorView().findViewById(R.id.nav_bar_search_view);
        assertTrue(box.getWidth() + "x" + box.getHeight(), box.isShown() && box.getWidth() > 100 && box.getHeight() > 20);
        box.performClick();
        AppStart.idle(1500);
        assertTrue(String.valueOf(top()), top() instanceof DMSearchHistoryPage);
    }

    /**
     * A ware on the home floors opens its detail; in store, the header's entries (in full) and the floors
     * show at first sight, the in-store deals with their deal prices; a floor ware, the scan entry and the store name lead on; another store picked shows its floors.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void useTheInStoreHome() throws Exception {
        View window = AppStart.launch().getWindow().getDecorView();
        touch(AppStart.textView(window, "Apples 1kg"));
        assertTrue(String.valueOf(top()), top() instanceof WareDetailPage);
        Main.getInstance().getGANavigator().backward();
        AppStart.logIn();
        touch(window.findViewById(R.id.scene_change_view));
        assertTrue(String.valueOf(top()), top() instanceof DMOfflineHomePage);
        sent("/app/home/storeFloors");
        AppStart.idle(1500);
        TextView member = window.findViewById(R.id.store_entry_menu_right_title);
        assertTrue(member.getText() + " cut", member.isShown() && member.getLayout().getEllipsisCount(0) == 0);
        AppStart.textView(window, "$1.29");
        touch(AppStart.textView(window, "Milk 1L"));
        assertTrue(String.valueOf(top()), top() instanceof WareDetailPage);
        Main.getInstance().getGANavigator().backward();
        AppStart.idle(1500);
        touch(AppStart.textView(window, "Scan"));
        assertTrue(String.valueOf(top()), top() instanceof DMScanPage);
        AppStart.idle(500);
        Main.getInstance().getGANavigator().backward();
        AppStart.idle(1500);
        touch(top().findViewById(R.id.store_name_tv));
        assertTrue(String.valueOf(top()), top() instanceof DMOfflineSelectStorePage);
        AppStart.textView(top(), "Stand-in Store");
        ((EditText) AppStart.shown(top(), EditText.class)).setText("Harbour");
        sent("/home/searchOfflineStores");
        AppStart.idle(1000);
        StandInSetting.start().clearReceived();
        touch(AppStart.textView(top(), "Harbour Store"));
        sent("/app/home/storeFloors");
        AppStart.idle(1500);
        AppStart.textView(top(), "Harbour Store");
        AppStart.textView(top(), "Milk 1L");
    }

    /** A home floor ware whose link names the detail page without a query opens the detail of its own ware. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openWareWhoseLinkHasNoQuery() throws Exception {
        String floors = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/app/home/floors.json")), java.nio.charset.StandardCharsets.UTF_8);
        View window = AppStart.launch("/app/home/floors", floors.replace(
                "app://DMWareDetailPage?sku=2001&storeId=1001", "app://DMWareDetailPage")).getWindow().getDecorView();
        StandInSetting.start().clearReceived();
        touch(AppStart.textView(window, "Apples 1kg"));
        assertTrue(String.valueOf(top()), top() instanceof WareDetailPage);
        assertTrue(sent("/app/wareDetail/baseinfo").contains("\"sku\":\"2001\""));
    }

    /** The member code page shows the barcode and the balance on the screen, each taking a touch; leaving it shows the store's advert. */
    @Test
    public void showMemberCode() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMScanBarCodePage");
        sent("/user/userphone");
        AppStart.idle(1500);
        ImageView barcode = (ImageView) AppStart.tagged(page, "mBarcodeImage");
        assertNotNull(barcode.getDrawable());
        touch(barcode);
        touch(AppStart.tagged(page, "mBalanceCount"));
        // back from the balance, leaving the page shows the store's advert; a touch on it opens the advert's page
        sent("/app/advert/info");
        Main.getInstance().getGANavigator().backward();
        AppStart.idle(1500);
        touch(AppStart.tagged(page, "onClickBack"));
        View advert = AppStart.dialogView();
        assertNotNull(advert);
        touch(AppStart.shown(advert, com.priberix.framework.views.NetImageView.class));
        assertTrue(String.valueOf(top()), top() instanceof DMFloorPage);
    }

    /** The start-up coupon pop-up lists its coupons; closed, the advert follows, and a touch on its image opens the advert. */
    @Test
    public void useTheHomePopUps() throws Exception {
        AppStart.launch();
        StandInSetting.start().answer("/app/home/pops", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"reqTime\":0,"
                + "\"coupon\":{\"backgroundColor\":\"ff8800\",\"couponVOList\":["
                + "{\"frontDisplayName\":\"Fruit coupon\",\"displayValue\":\"5\",\"preValue\":\"$\",\"outActivityLink\":\"app://DMShoppingListPage\"},"
                + "{\"frontDisplayName\":\"Milk coupon\",\"displayValue\":\"2\",\"preValue\":\"$\",\"outActivityLink\":\"app://DMShoppingListPage\"}]},"
                + "\"largeAdvertInfo\":{\"name\":\"Shopping list\",\"imageUrl\":\"https://teststatic.retail.example:${PORT}/img/logo.png\","
                + "\"resource\":\"app://DMShoppingListPage\",\"resourceType\":\"0\",\"imageWidth\":290,\"imageHeight\":350}}}");
        StandInSetting.start().clearReceived();
        AppStart.logIn();
        sent("/app/home/pops");
        AppStart.idle(1500);
        View coupons = AppStart.dialogView();
        // the in-store shopping tip of the store near the address goes first: the user closes it
        if (coupons != null && coupons.findViewById(R.id.iv_close) != null) {
            touch(coupons.findViewById(R.id.iv_close));
            coupons = AppStart.dialogView();
        }
        assertNotNull(coupons);
        List<String> texts = AppStart.waitText(coupons, "Milk coupon", 3000);
        assertTrue(joined(texts), texts.contains("Fruit coupon") && texts.contains("Milk coupon"));
        // closed (the pop-up of each home page the app still holds goes too), the advert follows
        View advert = coupons;
        while (advert != null && advert.findViewById(R.id.nivHeader) != null) {
            touch(AppStart.textView(advert, advert.getContext().getString(R.string.home_advert_close)));
            advert = AppStart.dialogView();
        }
        assertNotNull(advert);
        touch(advert.findViewById(R.id.dm_common_dialog_advert));
        assertTrue(String.valueOf(top()), top() instanceof DMShoppingListPage);
    }
}
