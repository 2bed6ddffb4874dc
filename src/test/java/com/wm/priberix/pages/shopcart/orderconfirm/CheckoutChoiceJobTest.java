/*
 * Opens two checkout sub-pages directly by their app URLs, each after launch and login, and drives
 * them against the ShopStandIn server. The coupon test goes from the order confirmation to the
 * coupon page and back, checking that the chosen code rides on the next checkout request. The
 * invoice test fills a company invoice from the server's suggestions and checks what is sent for
 * validation.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.priberix.framework.network.StandInSetting;
import com.priberix.gacommon.base.UrlEncoder;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Checkout choices from the start: coupons for the order and the invoice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = StandInSetting.SANDBOX, qualifiers = "w320dp-h470dp")
public class CheckoutChoiceJobTest {

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void couponChosenForTheOrderReachesCheckout() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View checkout = AppStart.open("app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001");
        // Waiting for the first checkout request lets the page fill in before the coupon row is
        // clicked.
        AppStart.sent("/order/goCheckout");
        checkout.findViewById(R.id.coupon_layout).performClick();
        AppStart.idle(2000);
        View coupons = AppStart.top();
        assertTrue(String.valueOf(coupons), coupons instanceof CouponSelectPage);
        AppStart.see("Select a coupon");
        // the bar's word shows the coupons' usage rules; the user closes them
        AppStart.touch(AppStart.textView(coupons, "Usage rules"));
        View rules = AppStart.dialogView();
        assertTrue("no rules dialog", rules != null);
        assertTrue(AppStart.joined(AppStart.texts(rules)), AppStart.texts(rules).contains("Coupon rules")
                && AppStart.texts(rules).contains("One coupon per order. A coupon is used up once the order is paid."));
        AppStart.touch(AppStart.textView(rules, "Got it"));
        ListView list = (ListView) coupons.findViewById(R.id.item_list);
        // Clicks the first list row as position 0, with the adapter's id for that position.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        AppStart.sent("/order/checkCoupon");
        AppStart.idle(1000);
        // Clears what the server received so the checkout request awaited below is the one sent
        // after confirming, not the one from opening the page.
        StandInSetting.start().clearReceived();
        AppStart.tapTag(coupons, "actionConfirm");
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() == checkout);
        String sent = AppStart.sent("/order/goCheckout");
        // Spaces are stripped so the match holds whatever spacing the JSON is written with.
        assertTrue(sent, sent.replace(" ", "").contains("\"couponCodeList\":[\"C100\"]"));
    }

    @Test
    public void companyInvoiceIsTakenFromTheSuggestionsAndChecked() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        String info = "{\"invoiceCarrierObjs\":[{\"code\":\"1\",\"title\":\"Paper invoice\",\"notice\":\"Posted to you\"},"
                + "{\"code\":\"2\",\"title\":\"E-invoice\"}],\"invoiceContentObjs\":[{\"code\":\"1\",\"title\":\"Goods details\"}],"
                + "\"invoiceNoticeUrl\":\"https://a.shop.example/act/invoice-notice.html\"}";
        // Both JSON strings travel as escaped query parameters, and the plain values are
        // percent-encoded, %20 being a space.
        View page = AppStart.open("app://OrderInvoicePage?mInvoiceInfoJsonStr=" + UrlEncoder.escape(info)
                + "&mNativeInvoiceInfoJsonStr=" + UrlEncoder.escape("{\"isSwithOn\":true}")
                + "&mPostAddress=Stand-in%20Road%201&mAddressName=Tester&mAddressPhone=91234567");
        AppStart.see("Invoice");
        // the bar's notice word opens the invoice notice the answer links to
        AppStart.touch(AppStart.textView(page, "Invoice notice"));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof com.wm.priberix.pages.web.CommonWebViewPage);
        // Pops the notice page off the navigator; the idle lets the invoice page come back on top.
        com.wm.priberix.pages.main.Main.getInstance().getGANavigator().backward();
        AppStart.idle(1000);
        AppStart.touch(AppStart.textView(page, "Company"));
        ((EditText) AppStart.tagged(page, "mInvoiceTitle")).setText("Stand-in");
        // The suggestions request is awaited after typing the title; the row tapped next comes
        // from its answer.
        AppStart.sent("/order/getInvoiceTitleInfoList");
        AppStart.idle(1000);
        AppStart.tapRow(page, "Stand-in Trading Ltd");
        AppStart.tapTag(page, "selectInvoiceType");
        AppStart.tapRow(page, "E-invoice");
        ((EditText) AppStart.tagged(page, "mInvoiceAddressContentET")).setText("tester@retail.example");
        AppStart.tapTag(page, "mSaveInvoice");
        String sent = AppStart.sent("/order/checkInvoice");
        assertTrue(sent, sent.contains("Stand-in Trading Ltd") && sent.contains("91110000STANDIN")
                && sent.contains("tester@retail.example"));
    }
}
