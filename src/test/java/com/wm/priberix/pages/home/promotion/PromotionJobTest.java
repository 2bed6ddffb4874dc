package com.wm.priberix.pages.home.promotion;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.DMShopcartPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.shop.ShopStandIn;

/**
 * The store's promotions through the real pages: the promotion list, a promotion's wares and
 * adding one of them to the cart. The backend stand-in answers from stubs/server/data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class PromotionJobTest {

    /** The promotion list shows the store's promotions; a tap opens that promotion. */
    @Test
    public void browsePromotionList() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        standIn.clearReceived();
        View page = AppStart.open("app://DMDetailOfSubject?pageStoreId=1001&pageVenderId=1");
        assertTrue(page instanceof DMDetailOfSubject);
        ShopStandIn.Received sent = standIn.await("/app/saleList", 10000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.formField("param").contains("\"pageNum\":\"1\""));
        AppStart.idle(1000);
        List<String> texts = AppStart.texts(page);
        assertTrue(texts.toString(), texts.contains("Fruit Week") && texts.contains("Dairy Days") && texts.contains("Promotions"));

        ListView list = (ListView) page.findViewWithTag("mListView");
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppStart.idle(1500);
        assertTrue(Main.getInstance().getGANavigator().getTopPage() instanceof DMDetailOfActivity);
        ShopStandIn.Received detail = standIn.await("/app/sale", 10000);
        assertNotNull(detail);
        assertTrue(detail.body, detail.formField("param").contains("\"idAesStr\":\"P100\""));
    }

    /**
     * A promotion shows its period, text and wares; the user taps a ware's add icon
     * and the ware goes to the cart; the bar's cart icon opens the cart.
     */
    @Test
    public void addPromotionWareToCart() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        standIn.clearReceived();
        View page = AppStart.open("app://DMDetailOfActivity?idString=P100&mInActionType=-1"
                + "&pageStoreId=1001&pageVenderId=1");
        assertTrue(page instanceof DMDetailOfActivity);
        assertNotNull(standIn.await("/app/sale", 10000));
        AppStart.idle(1000);
        List<String> texts = AppStart.texts(page);
        assertTrue(texts.toString(), texts.contains("Every fruit 20% off"));
        assertTrue(texts.toString(), texts.contains("Apples 1kg") && texts.contains("Pears 1kg"));
        assertTrue(texts.toString(), texts.contains("Sold by weight"));

        // in the two-column grid a ware's name reads whole, its price, old price and + side by side
        TextView name = AppStart.textView(page, "Apples 1kg");
        assertTrue("name " + name.getWidth() + " px wide", name.getWidth() >= name.getPaint().measureText("Apples 1kg"));
        TextView price = AppStart.textView(page, "$3.19"), old = AppStart.textView(page, "$3.99");
        View plus = page.findViewById(R.id.ivAddCar);
        assertTrue("old price " + old.getWidth() + " px wide", old.getWidth() >= old.getPaint().measureText("$3.99"));
        assertTrue("+ over a price", !Rect.intersects(at(price), at(old)) && !Rect.intersects(at(price), at(plus))
                && !Rect.intersects(at(old), at(plus)));

        AppStart.touch(plus);
        ShopStandIn.Received add = standIn.await("/cart/addToCartBySimple", 10000);
        assertNotNull(add);
        assertTrue(add.body, add.formField("param").contains("\"sku\":\"2001\""));

        AppStart.idle(1000);
        AppStart.touch(page.findViewById(R.id.iv_menu_one));
        assertTrue(String.valueOf(Main.getInstance().getGANavigator().getTopPage()),
                Main.getInstance().getGANavigator().getTopPage() instanceof DMShopcartPage);
    }

    private static Rect at(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }
}
