package com.wm.priberix.pages.selfcheckout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.shop.ShopStandIn;

/** Scan and go: a ware code typed in the store is looked up, previewed in the count dialog and added to the self-checkout cart. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX, qualifiers = "w400dp-h1200dp")
public class ScanGoJobTest {

    @Test
    public void typedWareCodeIsPreviewedAndAddedToTheCart() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        standIn.clearReceived();
        DMCheckoutScanPage page = (DMCheckoutScanPage) AppStart.open(
                "app://DMCheckoutScanPage?storeCode=1001&tempId=t1&carNumberMax=10&cart_show_price=true");
        CheckoutInputCodeView input = (CheckoutInputCodeView) com.wm.priberix.pages.shopcart.orderconfirm
                .OrderConfirmJobTest.tagged(page, "mCheckoutInputCodeView");
        // the action bar's "Input code" turns the scanner off for the typed code's entry
        AppStart.touch(AppStart.textView(page, "Input code"));
        input.mManualInputET.setText("6901234567892");
        AppStart.touch(input.findViewById(2131298360));
        ShopStandIn.Received tryGet = AppStart.await("/cart/tryget", 10000);
        assertNotNull(tryGet);
        assertTrue(tryGet.body, tryGet.body.contains("6901234567892"));
        // the count dialog previews the ware; its right button adds it
        View dialog = AppStart.dialogView();
        assertTrue(AppStart.joined(AppStart.texts(dialog)), AppStart.texts(dialog).contains("Sparkling Water 500ml"));
        TextView addButton = dialog.findViewById(com.priberix.framework.R.id.btn2);
        // its word shows: the button's padding leaves room for the word's line
        assertTrue(addButton.getHeight() + " px high, padded " + addButton.getTotalPaddingTop() + "+" + addButton.getTotalPaddingBottom(),
                addButton.getHeight() - addButton.getTotalPaddingTop() - addButton.getTotalPaddingBottom() >= addButton.getLayout().getHeight());
        AppStart.touch(addButton);
        ShopStandIn.Received add = AppStart.await("/cart/add", 10000);
        assertNotNull(add);
        assertTrue(add.body, add.body.contains("u-6901") && add.body.contains("6901234567892"));
        AppStart.idle(1000);
        TextView sum = (TextView) com.wm.priberix.pages.shopcart.orderconfirm.OrderConfirmJobTest.tagged(page, "mTvCartSum");
        assertEquals("1", sum.getText().toString());
    }

    /** A ware already in the self-checkout cart is scanned again; its count goes up by one in the cart, and its price shows in dollars and cents. */
    @Test
    public void aWareScannedAgainIsUpdatedInTheCart() throws Exception {
        AppStart.launch();
        String cart = "{\"store\":{\"storeId\":1001,\"count\":1,\"sum\":1,\"wares\":[{\"barCode\":\"6901234567892\","
                + "\"wareCode\":\"6901234567892\",\"uuid\":\"u-6901\",\"type\":1,\"name\":\"Sparkling Water 500ml\","
                + "\"count\":1,\"unitOriginPrice\":250,\"unitOffPrice\":250}]}}";
        DMCheckoutScanPage page = (DMCheckoutScanPage) AppStart.open("app://DMCheckoutScanPage?storeCode=1001&tempId=t1"
                + "&carNumberMax=10&cart_show_price=true&carCountNumber=1&cartData=" + java.net.URLEncoder.encode(cart, "UTF-8"));
        // the scanner reads the ware's code
        page.handleResult("6901234567892");
        String sent = AppStart.sent("/cart/update").replace(" ", "");
        assertTrue(sent, sent.contains("u-6901") && sent.contains("\"count\":2"));
        AppStart.idle(1000);
        TextView sum = (TextView) AppStart.tagged(page, "mTvCartSum");
        assertEquals("2", sum.getText().toString());
        assertEquals("$2.50", ((TextView) AppStart.tagged(page, "mDisplayPriceTV")).getText().toString());
    }

    /** A ware on offer is scanned: the panel shows the offer price, and the original price struck through. */
    @Test
    public void aWareOnOfferShowsItsOfferPrice() throws Exception {
        AppStart.launch();
        String cart = "{\"store\":{\"storeId\":1001,\"count\":1,\"sum\":1,\"wares\":[{\"barCode\":\"6901234567892\","
                + "\"wareCode\":\"6901234567892\",\"uuid\":\"u-6901\",\"type\":1,\"name\":\"Sparkling Water 500ml\","
                + "\"count\":1,\"unitOriginPrice\":300,\"unitOffPrice\":250}]}}";
        DMCheckoutScanPage page = (DMCheckoutScanPage) AppStart.open("app://DMCheckoutScanPage?storeCode=1001&tempId=t1"
                + "&carNumberMax=10&cart_show_price=true&carCountNumber=1&cartData=" + java.net.URLEncoder.encode(cart, "UTF-8"));
        page.handleResult("6901234567892");
        AppStart.sent("/cart/update");
        AppStart.idle(1000);
        assertEquals("$2.50", ((TextView) AppStart.tagged(page, "mDisplayPriceTV")).getText().toString());
        assertEquals("$3.00", ((TextView) AppStart.tagged(page, "mOriginPriceTV")).getText().toString());
    }
}
