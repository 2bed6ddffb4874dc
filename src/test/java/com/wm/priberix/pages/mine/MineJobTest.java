package com.wm.priberix.pages.mine;

import static com.wm.priberix.AppStart.joined;
import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.tapTag;
import static com.wm.priberix.AppStart.texts;
import static com.wm.priberix.AppStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.my.FavVO;
import com.wm.priberix.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * "Mine" jobs through the real pages: the personal centre, about, similar wares, life-record tags,
 * bargain floors and the customer-service entrance. The backend stand-in answers from stubs/server/data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class MineJobTest {

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A logged-in user opens the Mine tab and sees the greeting, the points and the cards from the backend; Member centre opens. */
    @Test
    public void mineTabShowsProfileAndAssets() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://mine");
        sent("/myPage/info");
        AppStart.idle(1500);
        String texts = joined(texts(page));
        assertTrue(texts, texts.contains("Hello, Ada Shopper"));
        assertTrue(texts, texts.contains("120"));
        assertEquals("1", ((android.widget.TextView) AppStart.tagged(page, "tvCard")).getText().toString());
        AppStart.touch(AppStart.textView(page, "Member centre"));
        assertTrue(String.valueOf(top()), top() instanceof com.wm.priberix.pages.mine.vip.DMMyVIPPage);
    }

    /** The Mine tab shows the newest order from the backend; a tap on it opens the order's detail. */
    @Test
    public void mineShowsNewestOrder() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://mine");
        sent("/apporder/myPageOrder");
        View order = AppStart.tagged(page, "newestOrderDisplay");
        String texts = joined(AppStart.waitText(order, "Out for delivery", 3000));
        assertTrue(texts, order.isShown() && texts.contains("Your order is on its way."));
        AppStart.touch(order);
        assertTrue(String.valueOf(top()), top() instanceof com.wm.priberix.pages.mine.order.orderdetail.DMOrderDetailsPage);
    }

    /** The about page shows the version; checking for an update asks the backend and says it is the newest. */
    @Test
    public void aboutPageChecksForUpdate() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMAboutPage");
        AppStart.see("About");
        assertTrue(joined(texts(page)), joined(texts(page)).contains(
                String.format(string(R.string.priberix_title_version), AppConfig.versionName)));
        StandInSetting.start().clearReceived();
        tapTag(page, "onClickVersion");
        assertTrue(sent("/version/latestVersion").contains(AppConfig.versionName));
        assertTrue(joined(texts(page)), joined(texts(page)).contains(string(R.string.priberix_this_is_newest_version)));

        // five quick taps on the logo open the debug dialog; its "pwd MD5" button switches the password hash
        tapQuickly(AppStart.tagged(page, "onClickLogo"), 5);
        View dialog = AppStart.dialogView();
        assertNotNull("no debug dialog", dialog);
        android.widget.TextView md5 = AppStart.textView(dialog, "pwd MD5");
        assertTrue(md5.getWidth() + "x" + md5.getHeight(), md5.getWidth() > 0 && md5.getHeight() >= md5.getLineHeight());
        try {
            AppStart.touch(md5);
            assertFalse("pwd MD5 did not switch the hash", com.wm.priberix.business.util.UserGate.useSha256);
        } finally {
            com.wm.priberix.business.util.UserGate.useSha256 = true;
        }
    }

    /** Taps view times times in quick succession at its middle, as a finger does. */
    private static void tapQuickly(View view, int times) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        for (int i = 0; i < times; i++) {
            long t = android.os.SystemClock.uptimeMillis();
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        }
    }

    /** For a favourite ware the page lists similar wares from the backend. */
    @Test
    public void similarWaresOfAFavourite() throws Exception {
        AppStart.launch();
        logIn();
        FavVO fav = new FavVO();
        fav.sku = "200101";
        fav.wareName = "Fresh Milk 1L";
        fav.imageUrl = "";
        fav.storeId = "7007";
        fav.venderId = "1";
        fav.priceDisplay = "12.90";
        DMSeeSimilarityPage.enter(fav);
        AppStart.idle(2000);
        assertTrue(sent("/fav/similarWareInfo").contains("200101"));
        AppStart.idle(1000);
        View page = top();
        assertTrue(joined(texts(page)), joined(texts(page)).contains("Oat Milk 1L"));
        View row = AppStart.textView(page, "Oat Milk 1L");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        android.graphics.Rect seen = new android.graphics.Rect();
        boolean whole = row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight();
        android.graphics.Rect bar = new android.graphics.Rect();
        AppStart.tagged(page, "mCustomActionBar").getGlobalVisibleRect(bar);
        assertTrue("row seen " + seen + " under the bar " + bar, whole && seen.top >= bar.bottom);
        AppStart.touch(page.findViewById(R.id.collection_choose_count));
        assertTrue(sent("/cart/addToCartBySimple").contains("300201"));
        AppStart.touch(AppStart.tagged(page, "onActionCart"));
        assertTrue(String.valueOf(top()), top() instanceof com.wm.priberix.pages.shopcart.DMShopcartPage);
    }

    /** A favourite that comes with its price in cents and no price text shows that price above its similar wares. */
    @Test
    public void similarWaresShowTheFavouritesOwnPrice() throws Exception {
        AppStart.launch();
        logIn();
        FavVO fav = new FavVO();
        fav.sku = "200101";
        fav.wareName = "Fresh Milk 1L";
        fav.imageUrl = "";
        fav.storeId = "7007";
        fav.venderId = "1";
        fav.price = 1290;
        DMSeeSimilarityPage.enter(fav);
        AppStart.idle(2000);
        View header = AppStart.find(top(), com.wm.priberix.pages.mine.user.view.FootPrintChildView.class);
        android.widget.TextView price = header.findViewById(R.id.collect_product_price);
        assertEquals("$12.90", price.getText().toString());
    }

    /** In the assistant the user switches to typing, types a message and touches Send; the message shows as a row. */
    @Test
    public void assistantSendsTypedMessage() throws Exception {
        AppStart.launch();
        logIn();
        View mine = AppStart.open("app://mine");
        AppStart.waitText(mine, "Assistant", 8000);
        AppStart.touch(AppStart.textView(mine, "Assistant"));
        View page = top();
        AppStart.touch(AppStart.tagged(page, "ivBottom"));
        android.widget.EditText box = (android.widget.EditText) AppStart.tagged(page, "etBottom");
        AppStart.touch(box);
        box.setText("Where is the milk?");
        AppStart.idle(300);
        AppStart.touch(AppStart.tagged(page, "ivBottomSend"));
        assertTrue(AppStart.textView(AppStart.tagged(page, "lvMsg"), "Where is the milk?").getHeight() > 0);
        assertEquals("", box.getText().toString());
    }

    /** On Mine the user touches a life-record tag's tile; its page shows the tag from the backend's tag-ware answer under the bar's title; the bar's cart icon opens the cart. */
    @Test
    public void lifeRecordTagWares() throws Exception {
        AppStart.launch();
        logIn();
        View mine = AppStart.open("app://mine");
        sent("/shoppingGuide/floorInfo");
        AppStart.idle(1500);
        // the life-record floor on Mine: the user touches the Baking tile
        AppStart.touch(AppStart.textView(mine, "Baking"));
        String tag = sent("/userTag/tagWareList");
        assertTrue(tag, tag.contains("T1") && !tag.contains("T5"));
        assertTrue(String.valueOf(top()), top() instanceof DMLifeRecordTagsDetailsPage);
        AppStart.idle(1000);
        String texts = joined(texts(top()));
        assertTrue(texts, texts.contains("Baking") && texts.contains("Bread and cakes"));
        // the bar over the header shows the page's title and the cart icon, which opens the cart
        assertTrue(texts, texts.contains("Life record"));
        AppStart.touch(top().findViewById(R.id.iv_menu_one));
        assertTrue(String.valueOf(top()), top() instanceof com.wm.priberix.pages.shopcart.DMShopcartPage);
    }

    /** On Mine a daily pick opens the daily picks and a hot ware of the cheap-grab floor opens the bargain floor; it lists the lowest-price wares, the first across the list, the others as cards; the second tab loads the hot sales and shows their title and wares; the bar's cart icon opens the cart. */
    @Test
    public void bargainAndHotSaleFloors() throws Exception {
        AppStart.launch();
        logIn();
        View mine = AppStart.open("app://mine");
        sent("/shoppingGuide/floorInfo");
        AppStart.idle(1500);
        View daily = AppStart.find(mine, com.wm.priberix.pages.mine.user.view.floor.MineDailyCheckFloor.class);
        View pick = AppStart.find(daily, com.wm.priberix.pages.mine.user.view.MineSingleImageViewWithMarkItem.class);
        assertTrue("daily pick " + pick.getWidth() + "x" + pick.getHeight(), pick.getWidth() >= 48 && pick.getHeight() >= 48);
        AppStart.touch(pick);
        assertTrue(String.valueOf(top()), top() instanceof DMDayMustLookPage);
        com.wm.priberix.pages.main.Main.getInstance().getGANavigator().backward();
        AppStart.idle(1000);
        View hotWares = AppStart.find(mine, com.wm.priberix.pages.mine.user.view.floor.MineGetCheapFloor.class).findViewById(R.id.llWareImgContainer);
        AppStart.touch(AppStart.find(hotWares, com.wm.priberix.pages.mine.user.view.MineSingleImageViewWithMarkItem.class));
        View page = top();
        assertTrue(String.valueOf(page), page instanceof DMRushCheapFloorPage);
        sent("/bargainGrab/cheapGrab");
        AppStart.idle(1500);
        assertTrue(joined(texts(page)), joined(texts(page)).contains("Fresh Milk 1L") && joined(texts(page)).contains("Sourdough Loaf"));
        View first = AppStart.textView(page, "Fresh Milk 1L");
        while (!(first.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            first = (View) first.getParent();
        }
        assertEquals("first ware's row width", ((View) first.getParent()).getWidth(), first.getWidth());
        AppStart.touch(AppStart.textView(page, "Hot"));
        sent("/bargainGrab/hotGrab");
        AppStart.idle(1500);
        assertTrue(joined(texts(page)), joined(texts(page)).contains("Selling fast"));
        String hot = joined(texts(AppStart.find(page, com.wm.priberix.pages.mine.user.view.HotSaleView.class)));
        assertTrue(hot, hot.contains("Rye Bread") && hot.contains("Sourdough Loaf"));
        AppStart.touch(page.findViewById(R.id.iv_menu_one));
        assertTrue(String.valueOf(top()), top() instanceof com.wm.priberix.pages.shopcart.DMShopcartPage);
        // back on Mine, the often-bought floor's cart control of "Milk 1L" adds that ware to the cart
        mine = AppStart.open("app://mine");
        AppStart.idle(1500);
        View ware = AppStart.textView(AppStart.find(mine, com.wm.priberix.pages.mine.user.view.floor.MineShoppingListFloor.class), "Milk 1L");
        while (!(ware instanceof com.wm.priberix.pages.mine.user.view.MineShoppingListItemView)) {
            ware = (View) ware.getParent();
        }
        StandInSetting.start().clearReceived();
        AppStart.touch(ware.findViewById(R.id.iv_cart));
        String added = sent("/cart/addToCartBySimple");
        assertTrue(added, added.contains("\"sku\":\"2002\""));
    }

    /** On the bargain floor the user touches a ware the backend sent without a picture; its detail page opens. */
    @Test
    public void bargainWareWithoutPictureOpensItsDetail() throws Exception {
        AppStart.launch();
        logIn();
        StandInSetting.start().answer("/app/bargainGrab/cheapGrab", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"subTitle\":\"Lowest prices this week\","
                + "\"itemArr\":[{\"skuId\":\"200101\",\"name\":\"Fresh Milk 1L\",\"promotionPrice\":\"9.90\",\"averagePrice\":\"12.90\","
                + "\"dropDegree\":\"23\",\"storeId\":\"7007\",\"venderId\":\"1\",\"imgUrlList\":[]}]}}");
        View page = AppStart.open("app://DMRushCheapFloorPage?firTabName=Bargains&secTabName=Hot&businessType=1");
        sent("/bargainGrab/cheapGrab");
        AppStart.idle(1500);
        AppStart.touch(AppStart.textView(page, "Fresh Milk 1L"));
        assertTrue(String.valueOf(top()), top() instanceof com.wm.priberix.pages.category.waredetail.WareDetailPage);
    }

    /** From the customer-service entrance the user calls the hotline in the dialer. */
    @Test
    public void customerServiceHotline() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://CustomerServiceEntrancePage?orderId=O1&venderId=1&storeId=7007");
        assertTrue(page instanceof CustomerServiceEntrancePage);
        AppStart.see("Customer service");
        tapTag(page, "onClickTelCs");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString(), dial.getDataString().startsWith("tel:"));
    }
}
