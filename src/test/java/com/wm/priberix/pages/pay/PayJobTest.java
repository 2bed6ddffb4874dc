/*
 * Runs the pay flows in Robolectric on a tall screen, each test logged in: the cashier paying by
 * wallet and by card, card binding and its retry, the card verify page with and without an order,
 * the web cashier, the pay result, the card pay page and the pay-confirm page. Pay gateway calls
 * are told apart by the functionId form field, which awaitPay polls for; other requests are found
 * by path through AppStart. Tests that reuse the recorded list clear it before the step they
 * check, and canned answers set with answer() stay until clearAnswers.
 */
package com.wm.priberix.pages.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.dfpay.page.DFBindCardInfoPage;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.order.orderdetail.DMOrderDetailsPage;
import com.wm.priberix.pages.shopcart.orderconfirm.OrderConfirmJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import standin.shop.ShopStandIn;

/** Pay jobs: the cashier, card binding from it, web cashier, pay result. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX, qualifiers = "w400dp-h1200dp")
public class PayJobTest {

    /**
     * The cashier link for order 900001, shared by the tests that start from the cashier or need
     * it below another page.
     */
    private static final String CASHIER = "app://DMOrderPayPage?orderId=900001&orderType=1&pageStoreId=1001"
            + "&pageVenderId=1&saleType=1";

    /** Waits for a request to the pay gateway with the given method (functionId); null if none came. */
    public static ShopStandIn.Received awaitPay(ShopStandIn standIn, String functionId, long ms) throws Exception {
        // Scans the whole recorded list on each pass, idling 100 ms between passes until the
        // wall-clock deadline; a request recorded before the call matches too, so callers clear
        // the list first when an earlier request would mislead.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            for (ShopStandIn.Received r : standIn.received()) {
                // The method is read from the functionId form field, not from the path.
                if (functionId.equals(r.formField("functionId"))) {
                    return r;
                }
            }
            AppStart.idle(100);
        }
        return null;
    }

    /**
     * The navigator's top page, typed Object because tests check it with instanceof or cast it to
     * View.
     */
    private static Object top() {
        return Main.getInstance().getGANavigator().getTopPage();
    }

    @Test
    public void cashierPaysWithTheWalletAndShowsTheResult() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        // Drops what launch sent so only later requests are looked at.
        standIn.clearReceived();
        AppStart.logIn();
        View page = AppStart.open(CASHIER);
        AppStart.idle(2000);
        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).toString().contains("Wallet balance"));
        AppStart.see("Payment");

        // The confirm control is found by its tag, through OrderConfirmJobTest's helper.
        OrderConfirmJobTest.tagged(page, "onClickConfirmPay").performClick();
        ShopStandIn.Received pay = awaitPay(standIn, "cashier/pay", 10000);
        assertNotNull(pay);
        // With no method picked, the cashier/pay params must carry payWay 2.
        assertTrue(pay.formField("params"), pay.formField("params").contains("\"payWay\":2"));
        AppStart.idle(3000);
        // The wallet payment must end with the result page on top.
        assertTrue(String.valueOf(top()), top() instanceof DMPaymentResultPage);
        // the bar's right icon shows a picture, and the user touches it to go home
        android.widget.ImageView home = ((View) top()).findViewById(com.wm.priberix.R.id.ivRight);
        // A null drawable means the icon shows nothing; the touch below must then open the home
        // page.
        assertNotNull("the home icon shows no picture", home.getDrawable());
        AppStart.touch(home);
        assertTrue(String.valueOf(top()), top() instanceof com.wm.priberix.pages.home.HomePage);
    }

    @Test
    public void cardPayWithoutASavedCardOpensCardBinding() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open(CASHIER);
        AppStart.idle(2000);
        // the user picks the bank card and confirms
        android.widget.ExpandableListView list =
                (android.widget.ExpandableListView) OrderConfirmJobTest.tagged(page, "mPayListLV");
        boolean picked = false;
        // Only laid-out children are searched, and the loop stops at the first row whose click is
        // handled.
        for (int i = 0; i < list.getChildCount() && !picked; i++) {
            View row = list.getChildAt(i);
            if (AppStart.texts(row).toString().contains("Bank card")) {
                // Turns a child index into an adapter position: with position 2 first visible and
                // i = 1, pos is 3.
                int pos = list.getFirstVisiblePosition() + i;
                picked = list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
            }
        }
        assertTrue(picked);
        AppStart.idle(500);
        OrderConfirmJobTest.tagged(page, "onClickConfirmPay").performClick();
        AppStart.idle(3000);
        // Confirming with no saved card must put the bind-card info page on top, which then looks
        // up the merchant.
        assertTrue(String.valueOf(top()), top() instanceof DFBindCardInfoPage);
        assertNotNull(awaitPay(standIn, "dfpay/queryMerchantInfo", 10000));
    }

    /** A merchant lookup the gateway refuses offers the retry view; a retry that goes through shows the card page. */
    @Test
    public void failedMerchantLookupOffersARetryThatLoadsTheCardPage() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        AppStart.logIn();
        // Every /client answer now carries code 5000, so the merchant lookup fails.
        standIn.answer("/client", "{\"code\":\"5000\",\"result\":\"busy\",\"data\":null}");
        View page = AppStart.open("app://DFBindCardInfoPage?@pushflow=true");
        // The first lookup must be recorded before the empty view is checked.
        assertNotNull(awaitPay(standIn, "dfpay/queryMerchantInfo", 10000));
        AppStart.idle(1000);
        View empty = AppStart.tagged(page, "mEmptyView");
        View retry = empty.findViewById(com.wm.priberix.R.id.paper_button);
        assertTrue("the failed lookup offers no retry", empty.isShown() && retry.isShown());

        // Normal answers come back, and the list is cleared so the next awaitPay finds the retried
        // lookup, not the failed one.
        standIn.clearAnswers();
        standIn.clearReceived();
        AppStart.touch(retry);
        assertNotNull(awaitPay(standIn, "dfpay/queryMerchantInfo", 10000));
        AppStart.idle(1000);
        // Success is judged by views: the card web view shows and the empty view is gone.
        assertTrue("the retried lookup does not show the card page",
                AppStart.tagged(page, "mWebView").isShown() && !empty.isShown());
    }

    @Test
    public void boundCardIsVerifiedAndPaysTheOrder() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        standIn.clearReceived();
        AppStart.logIn();
        // the gateway's card page reports the entered card as the bind page passes it on
        String bound = "{\"refer\":1,\"cardNumber\":\"411111******1111\",\"sessionId\":\"S-standin-1\","
                + "\"cardScheme\":\"VISA\",\"isSaveCardNo\":1,\"cardNo\":411111,\"payWay\":800,"
                + "\"payChannelId\":800000,\"orderNo\":\"900001\",\"userId\":\"10086\",\"vendorId\":\"1\","
                + "\"storeId\":\"1001\",\"orderType\":1,\"saleType\":1}";
        // The bound-card params go URL-encoded in the link so their JSON survives as one query
        // value.
        View page = AppStart.open("app://DFBindCardVerifyPage?params=" + java.net.URLEncoder.encode(bound, "UTF-8"));
        // The page asks for promotions on open; the order amount is checked after that answer.
        assertNotNull(awaitPay(standIn, "dfpay/queryPromotion", 10000));
        AppStart.idle(1000);
        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).toString().contains("7.98"));

        // Confirm must lead to bindCardAndPay with the session id, a 3DS enrollment check and
        // authorizePay; awaitPay checks that each is recorded, not their order.
        OrderConfirmJobTest.tagged(page, "onConfirmClick").performClick();
        ShopStandIn.Received bind = awaitPay(standIn, "dfpay/bindCardAndPay", 10000);
        assertNotNull(bind);
        assertTrue(bind.formField("params"), bind.formField("params").contains("S-standin-1"));
        assertNotNull(awaitPay(standIn, "dfpay/check3dsEnrollment", 10000));
        ShopStandIn.Received pay = awaitPay(standIn, "dfpay/authorizePay", 10000);
        assertNotNull(pay);
        // T900002 is not in the bound params, so authorizePay takes it from an earlier answer.
        assertTrue(pay.formField("params"), pay.formField("params").contains("T900002"));
    }

    /** A card entered only to keep (not to pay an order) is bound, passes the check and is added. */
    @Test
    public void cardBoundWithoutPayingIsAdded() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        // Unlike the paying case, refer is 2 and no order fields are given.
        String bound = "{\"refer\":2,\"cardNumber\":\"411111******1111\",\"sessionId\":\"S-standin-1\","
                + "\"cardScheme\":\"VISA\",\"isSaveCardNo\":1,\"cardNo\":411111}";
        View page = AppStart.open("app://DFBindCardVerifyPage?params=" + java.net.URLEncoder.encode(bound, "UTF-8"));
        AppStart.see("Bind card");
        AppStart.tapTag(page, "onConfirmClick");
        // Without an order, confirm sends dfpay/bindCard rather than bindCardAndPay, then
        // authorizePay.
        ShopStandIn.Received bind = AppStart.sentPay("dfpay/bindCard", 10000);
        assertNotNull("no dfpay/bindCard", bind);
        assertTrue(bind.formField("params"), bind.formField("params").contains("S-standin-1"));
        assertNotNull("no dfpay/authorizePay", AppStart.sentPay("dfpay/authorizePay", 10000));
        // The latest toast's view must show the added-card text.
        assertTrue(AppStart.texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains("Card added"));
    }

    @Test
    public void webCashierLoadsThePayPageAndReportsAPaidTrade() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        standIn.clearReceived();
        AppStart.logIn();
        AppStart.open(CASHIER);
        View page = AppStart.open("app://DMWebPayPage?title=Web%20cashier&tradeNo=T900001"
                + "&loadUrl=https://testpay.retail.example/webcashier.html&callbackUrl=https://testpay.retail.example/done");
        android.webkit.WebView web = (android.webkit.WebView) OrderConfirmJobTest.tagged(page, "mWebView");
        // The web view must have been asked to load the loadUrl from the link.
        assertEquals("https://testpay.retail.example/webcashier.html", shadowOf(web).getLastLoadedUrl());

        // the user leaves the web cashier and confirms: the app asks for the trade's state
        AppStart.touch(page.findViewById(com.wm.priberix.R.id.iv_back));
        // Back shows a leave dialog; clickText finds its Confirm text and clicks it.
        assertTrue(clickText(AppStart.dialogView(), "Confirm"));
        assertNotNull(awaitPay(standIn, "trade/queryTradeRecord", 10000));
        AppStart.idle(3000);
        assertTrue(String.valueOf(top()), top() instanceof DMPaymentResultPage);
        // the trade is paid: the result page shows without the leave dialog over it
        View left = AppStart.dialogView();
        // A leftover dialog fails the test, with its texts as the message.
        assertTrue(left == null ? "" : AppStart.joined(AppStart.texts(left)), left == null);
    }

    @Test
    public void paymentResultShowsThePaidOrder() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMPaymentResultPage?orderId=900001&resultType=1000");
        AppStart.idle(1000);
        // The result page must ask for the order after pay before its texts are read.
        assertNotNull(AppStart.await("/apporder/orderafterpay", 10000));
        // the order of Apples 1kg x 2 at $3.99 paid $7.98
        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).contains("$7.98"));
    }

    @Test
    public void dpayLooksUpTheTypedCardAndAsksForItsDetails() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        AppStart.logIn();
        // The card pay page opens on its own; typing a number and going forward sends
        // dpay/queryCardInfo with it.
        View page = AppStart.open("app://PriberixPayPage?mPayNo=P900001&mOrderNo=900001&mPayAmount=7.98");
        AppStart.see("Pay by card");
        ((android.widget.EditText) page.findViewById(com.wm.priberix.R.id.input_no)).setText("6222020200001111");
        page.findViewById(com.wm.priberix.R.id.forward).performClick();
        ShopStandIn.Received query = awaitPay(standIn, "dpay/queryCardInfo", 10000);
        assertNotNull(query);
        assertTrue(query.formField("params"), query.formField("params").contains("6222020200001111"));
        AppStart.idle(1000);
        // The bank name must show once the lookup is answered.
        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).contains("Stand-in Bank"));
    }

    /** A card number pasted after its first digits is grouped in fours; the input does not crash. */
    @Test
    public void cardNumberPastedAfterItsFirstDigitsIsGrouped() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://PriberixPayPage?mPayNo=P900001&mOrderNo=900001&mPayAmount=7.98");
        AppStart.see("Pay by card");
        android.widget.EditText input = (android.widget.EditText) page.findViewById(com.wm.priberix.R.id.input_no);
        input.setText("62");
        // The caret sits after the two digits, so the insert lands at the end as a paste would.
        input.setSelection(2);
        input.getText().insert(2, "220202");
        // 62 plus 220202 makes 62220202, shown as two groups of four: 6222 0202.
        assertEquals("6222 0202", input.getText().toString());
    }

    /** The pay confirm answer: the card is paid and topped up, the order's payment still runs. */
    private static final String PAY_CONFIRM = "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"orderPayProgressVO\":{"
            + "\"orderId\":900001,\"vcRelatedOrderId\":900002,\"virtualCardPaySuccessText\":\"Card paid\","
            + "\"virtualCardRechargeSuccessText\":\"Card topped up\",\"vcPayOrderSuccessText\":\"Order paid\","
            + "\"leftPageTip\":\"You can leave this page\",\"orderAfterPayBtnVOList\":[{\"btnText\":\"View my order\","
            + "\"btnTextColor\":\"#222222\",\"btnBackgroundColor\":\"#999999\","
            + "\"btnUrl\":\"app://DMOrderDetailsPage?orderId=900001&vcRelatedOrderId=900002\"}],"
            + "\"loopTotalTime\":60,\"loopTime\":5,\"vcOrderRechargeStatus\":1,\"vcPayOrderStatus\":0,"
            + "\"loopTimeOutUrl\":\"app://DMOrderDetailsPage?orderId=900001\","
            + "\"orderPaySuccessUrl\":\"app://DMOrderDetailsPage?orderId=900001\"}}}";

    /** The pay confirm page (its app:// link) asks for the order's payment, shows the steps and the order button, which opens the order. */
    @Test
    public void payConfirmShowsTheStepsAndOpensTheOrder() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        android.app.Activity activity = AppStart.launch();
        AppStart.logIn();
        standIn.clearReceived();
        View page = AppStart.open("app://DMPayConfirmPage?orderId=900001&vcRelatedOrderId=900002");
        // the user comes back to the app from paying: the page asks while the app is in front
        android.app.Instrumentation app = new android.app.Instrumentation();
        // A pause and resume of the activity act as coming back from paying; the page must then
        // send payConfirm with both order ids.
        app.callActivityOnPause(activity);
        app.callActivityOnResume(activity);
        String sent = AppStart.sent("/apporder/payConfirm");
        assertTrue(sent, sent.contains("900001") && sent.contains("900002"));
        List<String> texts = AppStart.waitText(page, "Order paid", 8000);
        // Each step text and the button text must appear once the answer is shown.
        assertTrue(AppStart.joined(texts), texts.containsAll(Arrays.asList("Payment status", "Card paid", "Card topped up", "Order paid",
                "You can leave this page", "View my order")));
        AppStart.touch(AppStart.textView(page, "View my order"));
        assertTrue(String.valueOf(top()), top() instanceof DMOrderDetailsPage);
    }

    /** The app goes to the background while the page asks and comes back; the page goes on asking and shows the paid order. */
    @Test
    public void payConfirmAsksOnAfterTheAppComesBackAndShowsThePaidOrder() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        android.app.Activity activity = AppStart.launch();
        // Set before the page opens, so every payConfirm ask gets PAY_CONFIRM until it is
        // replaced.
        standIn.answer("/app/apporder/payConfirm", PAY_CONFIRM);
        AppStart.logIn();
        View page = AppStart.open("app://DMPayConfirmPage?orderId=900001&vcRelatedOrderId=900002");
        AppStart.waitText(page, "View my order", 8000);
        // the user leaves the app while the page asks, and comes back
        android.app.Instrumentation app = new android.app.Instrumentation();
        app.callActivityOnPause(activity);
        // Cleared between pause and resume, so the await below sees only an ask made after coming
        // back.
        standIn.clearReceived();
        app.callActivityOnResume(activity);
        assertNotNull(AppStart.await("/apporder/payConfirm", 10000));
        AppStart.idle(1000);
        // meanwhile the order is paid: a later ask hears it and the page shows the paid order
        standIn.clearReceived();
        // The new answer flips vcPayOrderStatus from 0 to 1 and points orderPaySuccessUrl at the
        // payment result page; the page's next ask must then open that page.
        standIn.answer("/app/apporder/payConfirm", PAY_CONFIRM.replace("\"vcPayOrderStatus\":0", "\"vcPayOrderStatus\":1")
                .replace("\"orderPaySuccessUrl\":\"app://DMOrderDetailsPage?orderId=900001\"",
                        "\"orderPaySuccessUrl\":\"app://DMPaymentResultPage?orderId=900001&resultType=1000\""));
        assertNotNull(AppStart.await("/apporder/payConfirm", 10000));
        AppStart.see("$7.98");
        assertTrue(String.valueOf(top()), top() instanceof DMPaymentResultPage);
    }

    /**
     * Clicks the first view, in depth-first order, whose TextView text equals text exactly;
     * returns false when none matches, including for a null view.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            View v = view;
            // Climbs to the nearest clickable ancestor; with none, v ends at the topmost View
            // parent and that one is clicked.
            while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            // Rows of an AdapterView are clicked through the list, with the row's position and id,
            // so the item listener runs.
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                return list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
            }
            return v.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                // Stops at the first child subtree that clicked.
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
