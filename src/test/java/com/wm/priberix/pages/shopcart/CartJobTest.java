package com.wm.priberix.pages.shopcart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.orderconfirm.DMOrderConfirmPage2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.shop.ShopStandIn;

/** Cart jobs: view and edit the cart, go to checkout from a store of the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX, qualifiers = "w400dp-h1200dp")
public class CartJobTest {

    @Test
    public void cartShowsTheWaresAndUnchecksAStore() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        standIn.clearReceived();
        View page = AppStart.open("app://shopcart");
        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).contains("Apples 1kg"));

        // the user unticks the store's "select all" in its settle bar
        page.findViewById(R.id.cart_selectall_layout).performClick();
        ShopStandIn.Received update = AppStart.await("/cart/updateCartItem", 10000);
        assertNotNull(update);
        assertTrue(update.body, update.body.contains("2001"));
    }

    @Test
    public void aWareCountIsRaisedWithTheRowsPlus() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        View page = AppStart.open("app://shopcart");
        AppStart.sent("/cart/cartInfo");
        AppStart.see("Apples 1kg");
        standIn.clearReceived();
        // the ware's row shows its count between minus and plus; the user taps plus
        AppStart.touch(page.findViewById(R.id.plus_container));
        String sent = AppStart.sent("/cart/updateCartItem").replace(" ", "");
        assertTrue(sent, sent.contains("2001") && sent.contains("\"count\":3"));
    }

    @Test
    public void theEditBarDeletesTheChosenWare() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://shopcart");
        AppStart.see("Apples 1kg");
        // the user taps Edit, ticks all, taps Delete and confirms
        AppStart.touch(AppStart.textView(page, "Edit"));
        AppStart.touch(page.findViewById(R.id.cart_manage_selectall_container));
        AppStart.touch(page.findViewById(R.id.cart_manage_delete));
        AppStart.tapText(AppStart.dialogView(), "Confirm");
        assertTrue(AppStart.sent("/cart/removeCartItem").contains("2001"));
        AppStart.see("Your cart is empty");
        assertFalse(AppStart.texts(page).contains("Apples 1kg"));
    }

    @Test
    // a sandbox of its own: the cart state other tests of the run leave in the app's statics
    @Config(instrumentedPackages = "standin.shop.cart", qualifiers = "w400dp-h1200dp")
    public void settlingAStoreOpensTheOrderConfirmation() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://shopcart");
        page.findViewById(R.id.cart_delivery_settle_tv).performClick();
        AppStart.idle(3000);

        assertTrue(String.valueOf(Main.getInstance().getGANavigator().getTopPage()),
                Main.getInstance().getGANavigator().getTopPage() instanceof DMOrderConfirmPage2);
        ShopStandIn.Received checkout = AppStart.await("/order/goCheckout", 10000);
        assertNotNull(checkout);
        assertTrue(checkout.body, checkout.body.contains("tc1") && checkout.body.contains("1001"));
    }

    /** Under its wares the cart recommends wares for them. */
    @Test
    public void cartRecommendsWaresUnderItsOwn() throws Exception {
        AppStart.launch();
        AppStart.open("app://shopcart");
        AppStart.see("Apples 1kg", "Milk 1L", "Bread");
        assertTrue(AppStart.sent("/cartRec/cartRecData").contains("2001"));
    }

    /** A recommended ware that has no picture opens its detail page when the user taps its card's picture. */
    @Test
    public void aRecommendedWareWithoutPictureOpensItsDetail() throws Exception {
        AppStart.launch();
        StandInSetting.start().answer("/app/cartRec/cartRecData", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"data\":[{"
                + "\"skuId\":\"2003\",\"name\":\"Bread\",\"storeId\":\"1001\",\"venderId\":\"1\",\"promotionPrice\":220,"
                + "\"originalPrice\":220,\"showOriginalPrice\":false,\"stock\":99}]}}");
        View page = AppStart.open("app://shopcart");
        AppStart.see("Apples 1kg", "Bread");
        View card = AppStart.textView(page, "Bread");
        while (!(card instanceof com.wm.priberix.views.cart.CartRecommendItemView)) {
            card = (View) card.getParent();
        }
        AppStart.touch(card.findViewById(R.id.iv_img));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof com.wm.priberix.pages.category.waredetail.WareDetailPage);
    }

    /** With a saved address chosen for delivery, the cart's Check out has it checked and opens the checkout. */
    @Test
    public void checkOutToASavedAddressChecksItFirst() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View select = AppStart.open("app://HomeSelectAddressPage?mEnterType=0");
        AppStart.see("Bob Buyer");
        ListView saved = (ListView) AppStart.shown(select, com.twotoasters.jazzylistview.JazzyListView.class);
        saved.performItemClick(saved.getChildAt(1), 1, 1);
        AppStart.sent("/home/business");
        View page = AppStart.open("app://shopcart");
        AppStart.see("Apples 1kg");
        AppStart.touch(page.findViewById(R.id.cart_delivery_settle_tv));
        String sent = AppStart.sent("/address/validateAddress");
        assertTrue(sent, sent.contains("502"));
        AppStart.idle(3000);
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DMOrderConfirmPage2);
    }
}
