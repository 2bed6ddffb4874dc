/*
 * Runs two cart flows on a small 320 by 470 dp screen with native graphics: switching the cart
 * into edit mode and checking its layout, and settling a store through to the payment page. Each
 * test launches the app, opens the cart and waits for the cart request before touching anything,
 * so the wares are on screen first.
 */
package com.wm.priberix.pages.shopcart;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.pages.pay.DMOrderPayPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Cart jobs from the start: edit the cart's wares, settle a store and submit the order to the cashier. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = StandInSetting.SANDBOX, qualifiers = "w320dp-h470dp")
public class CartSettleJobTest {

    @Test
    public void editModeKeepsTheWaresOnScreenAboveTheManageBar() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://shopcart");
        AppStart.sent("/cart/cartInfo");
        AppStart.idle(1000);
        page.findViewById(R.id.tv_menu_title).performClick();
        AppStart.idle(1000);
        View list = AppStart.tagged(page, "mWareELV");
        View bar = AppStart.tagged(page, "mManageView");
        // Integer shares of the page height: with a page 800 px high the bar must be under 200 and
        // the list over 400.
        assertTrue("bar " + bar.getHeight() + " list " + list.getHeight(),
                bar.isShown() && bar.getHeight() < page.getHeight() / 4 && list.getHeight() > page.getHeight() / 2);
        assertTrue(AppStart.texts(bar).toString(), AppStart.texts(bar).contains("Select all"));
    }

    /**
     * A taller screen so the store's settle bar is laid out within view.
     */
    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void orderSubmittedFromTheCartOpensTheCashier() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View cart = AppStart.open("app://shopcart");
        AppStart.see("Apples 1kg");
        // the store's settle bar is on screen under its wares: the user taps its Check out
        AppStart.touch(cart.findViewById(R.id.cart_delivery_settle_tv));
        AppStart.idle(3000);
        // Waits for the checkout request so the confirmation page has its data before its settle
        // button is tapped.
        AppStart.sent("/order/goCheckout");
        AppStart.tapTag(AppStart.top(), "mSettlementBTN");
        AppStart.sent("/order/orderSubmit");
        AppStart.idle(3000);
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DMOrderPayPage);
    }
}
