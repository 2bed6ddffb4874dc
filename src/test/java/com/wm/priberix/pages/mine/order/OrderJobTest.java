package com.wm.priberix.pages.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.shop.ShopStandIn;

/**
 * Order jobs through the real pages, logged in, with the backend stand-in answering
 * from stubs/server/data/app/apporder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class OrderJobTest {

    /** The order list shows the stand-in's order; its buttons confirm receipt and buy again. */
    @Test
    public void orderListShowsOrdersAndConfirmsReceipt() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderListPage");
        List<String> texts = AppStart.waitText(page, "Out for delivery", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Out for delivery"));
        assertTrue(AppStart.joined(texts), texts.contains("Confirm receipt"));
        assertNotNull(standIn.await("/apporder/floatingLayer", 8000));
        AppStart.idle(1000);
        assertTrue(page.findViewById(com.wm.priberix.R.id.image_float_view).isShown());

        // "Buy again" without a link of its own asks the server to put the wares in the cart
        AppStart.tapText(page, "Buy again");
        ShopStandIn.Received sent = standIn.await("/cart/buyAgain", 8000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("5001"));
        AppStart.tapText(page, "Confirm receipt");
        sent = standIn.await("/apporder/confirm", 8000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("5001"));
        AppStart.idle(1500); // the answer closes the loading dialog
    }

    /** Cancelling the unpaid order in the list asks the server, and its row then shows it cancelled. */
    @Test
    public void orderListCancelsUnpaidOrder() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderListPage");
        AppStart.waitText(page, "Awaiting payment", 8000);
        AppStart.textView(page, "Items in total: 1");
        AppStart.touch(AppStart.textView(page, "Cancel order"));
        AppStart.touch(AppStart.textView(AppStart.dialogView(), "Confirm"));
        assertTrue(AppStart.sent("/apporder/confirmReceipt").contains("5003"));
        assertTrue(AppStart.sent("/apporder/singleOrderInfo").contains("5003"));
        List<String> texts = AppStart.waitText(page, "Cancelled", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Cancelled") && !texts.contains("Awaiting payment"));
    }

    /** Once receipt is confirmed in the list, the order's row shows the status the server then gives it. */
    @Test
    public void orderListRowShowsStatusAfterConfirmingReceipt() throws Exception {
        AppStart.launch("/app/apporder/singleOrderInfo", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"frontOrderVO\":{"
                + "\"orderId\":\"5001\",\"orderStatus\":5,\"orderStatusName\":\"Completed\",\"orderStatusColor\":\"#999999\","
                + "\"shopName\":\"Harbour Store\",\"orderWareCount\":\"2\",\"orderPrice\":\"58.00\",\"frontOrderType\":0,"
                + "\"orderBtnInfoList\":[{\"btnShow\":true,\"btnTitle\":\"Buy again\",\"btnTag\":61,\"refreshType\":0}],"
                + "\"itemList\":[{\"wareId\":\"w1\",\"wareName\":\"Fresh milk 1L\",\"wareImg\":\"\",\"warePrice\":2900,"
                + "\"warePromotionPrice\":2900,\"wareCount\":2,\"wareType\":1,\"sku\":\"1001\"}]}}}");
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderListPage");
        AppStart.waitText(page, "Out for delivery", 8000);
        AppStart.tapText(page, "Confirm receipt");
        assertTrue(AppStart.sent("/apporder/confirm").contains("5001"));
        List<String> texts = AppStart.waitText(page, "Completed", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Completed") && !texts.contains("Out for delivery")
                && !texts.contains("Confirm receipt"));
    }

    /**
     * On the detail page of an order opened from the list, "Call courier" shows the
     * courier's number and dials it, "Confirm receipt" (under "…") shows the server's answer, and
     * "Void payment" closes the page on a list without the order.
     */
    @Test
    public void orderDetailActions() throws Exception {
        AppStart.launch();
        // a new process holds no button the list's earlier taps left to refresh
        com.wm.priberix.pages.mine.order.orderlist.OrderRefreshHolder.refreshBtnInfo = null;
        AppStart.logIn();
        View list = AppStart.open("app://DMOrderListPage");
        AppStart.waitText(list, "Out for delivery", 8000);
        AppStart.touch(AppStart.textView(list, "Fresh milk 1L"));
        View page = AppStart.top();
        AppStart.waitText(page, "Call courier", 8000);
        // the ware's row shows its picture, and beside it the name, and the price with the count
        android.graphics.Rect picture = bounds(page.findViewById(com.wm.priberix.R.id.sv_image));
        android.graphics.Rect name = bounds(AppStart.textView(page, "Fresh milk 1L"));
        android.graphics.Rect price = bounds(AppStart.textView(page, "$29.00"));
        android.graphics.Rect count = bounds(AppStart.textView(page, "x2"));
        assertTrue(picture + " " + name + " " + price + " " + count, picture.height() >= name.height()
                && name.left >= picture.right && name.top < picture.bottom && price.left >= picture.right
                && count.left > price.right && count.top < price.bottom && price.top < count.bottom);
        AppStart.touch(AppStart.textView(page, "Call courier"));
        assertTrue(AppStart.sent("/apporder/concatDelivery").contains("5001"));
        AppStart.touch(AppStart.textView(AppStart.dialogView(), "95550301"));
        android.content.Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:95550301", String.valueOf(dial.getData()));

        AppStart.touch(AppStart.textView(page, "…"));
        android.widget.PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppStart.tapRow(more.getContentView(), "Confirm receipt");
        View answer = AppStart.dialogView();
        AppStart.textView(answer, "Thanks, your order is received. How was it?");
        AppStart.touch(AppStart.textView(answer, "Later"));

        AppStart.touch(AppStart.textView(page, "Void payment"));
        AppStart.touch(AppStart.textView(AppStart.dialogView(), "Confirm"));
        assertTrue(AppStart.sent("/apporder/confirmReceipt").contains("5001"));
        AppStart.idle(1500);
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() == list);
        List<String> texts = AppStart.texts(list);
        assertTrue(AppStart.joined(texts), texts.contains("Awaiting payment") && !texts.contains("Out for delivery"));
    }

    /**
     * The order detail page asks for the order and shows its status and description; at
     * 320dp (text measured as on a device) the delivery tip stays clear of the status, and the
     * fourth action is reached by "…", which the row keeps on screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void orderDetailShowsStatus() throws Exception {
        AppStart.launch("/app/apporder/orderdetail", "{\"code\":\"0000\",\"data\":{\"frontOrderVO\":{\"orderId\":\"5001\","
                + "\"orderStatus\":1,\"orderStatusName\":\"Awaiting delivery\",\"orderStatusDesc\":\"Your order is being packed\","
                + "\"orderTrackingVO\":{\"trackInfoTip\":\"Your courier is on the way and arrives in about 20 minutes\"},"
                + "\"orderBtnInfoList\":[{\"btnTitle\":\"Cancel order\",\"btnTag\":91},{\"btnTitle\":\"Delete order\",\"btnTag\":25},"
                + "{\"btnTitle\":\"Call courier\",\"btnTag\":56},{\"btnTitle\":\"Buy again\",\"btnTag\":61}],\"itemList\":[]}}}");
        ShopStandIn standIn = StandInSetting.start();
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderDetailsPage?orderId=5001&mInType=0");
        List<String> texts = AppStart.waitText(page, "Your order is being packed", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Awaiting delivery"));
        assertTrue(AppStart.joined(texts), texts.contains("Your order is being packed"));
        ShopStandIn.Received sent = standIn.await("/apporder/orderdetail", 1000);
        assertTrue(sent.body, sent.body.contains("5001"));
        assertFalse("tip over status", bounds(AppStart.tagged(page, "tvDeliveryTip")).intersect(bounds(AppStart.tagged(page, "tvTitleStatus"))));
        assertEquals(1, AppStart.textView(page, "Call courier").getLineCount());
        // the row fits the screen: "…" is in sight without swiping it
        View dots = AppStart.textView(page, "…");
        assertTrue(String.valueOf(bounds(dots)), bounds(dots).right <= page.getRootView().getWidth());
        AppStart.touch(dots);
        android.widget.PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppStart.tapRow(more.getContentView(), "Buy again");
        assertTrue(standIn.await("/cart/buyAgain", 8000).body.contains("5001"));
        AppStart.idle(1500); // the answer closes the loading dialog
    }

    private static android.graphics.Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * "Cancel order" on the detail page of an order placed with others opens the cancel page
     * listing them; cancel all with a chosen reason sends it.
     */
    @Test
    public void cancelRelatedOrdersWithReason() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        AppStart.logIn();
        View detail = AppStart.open("app://DMOrderDetailsPage?orderId=5001&mInType=0");
        AppStart.waitText(detail, "Cancel order", 8000);
        AppStart.tapText(detail, "Cancel order");
        assertNotNull(standIn.await("/apporder/relatedOrderList", 8000));
        AppStart.idle(2000);
        View page = com.wm.priberix.pages.main.Main.getInstance().getGANavigator().getTopPage();
        assertTrue(String.valueOf(page), page instanceof OrderCancelPage);
        List<String> texts = AppStart.waitText(page, "5002", 8000);
        assertTrue(AppStart.joined(texts), AppStart.joined(texts).contains("5002") && texts.contains("Cancel order"));
        // the tip shows its line, and the orders stand on screen one under the other
        android.widget.TextView tip = AppStart.textView(page, "These orders were placed together and are cancelled together");
        assertTrue("tip " + tip.getHeight(), tip.getHeight() >= tip.getLineHeight());
        android.graphics.Rect first = bounds(AppStart.textView(page, "Order number: 5001"));
        android.graphics.Rect second = bounds(AppStart.textView(page, "Order number: 5002"));
        assertTrue(first + " " + second, second.top >= first.bottom && second.bottom <= bounds(page).bottom);
        // each ware shows its name, price and count apart
        android.graphics.Rect name = bounds(AppStart.textView(page, "Fresh milk 1L"));
        android.graphics.Rect price = bounds(AppStart.textView(page, "$29.00"));
        assertFalse(name + " " + price, name.intersect(price) || price.intersect(bounds(AppStart.textView(page, "x2"))));
        // "3 more items" unfolds the order's other wares under the first
        AppStart.touch(AppStart.textView(page, "3 more items"));
        android.graphics.Rect eggs = bounds(AppStart.textView(page, "Free-range eggs 10 pack"));
        assertTrue(name + " " + eggs, eggs.top >= name.bottom);
        AppStart.textView(page, "Collapse");

        AppStart.touch(AppStart.textView(page, page.getContext().getString(com.wm.priberix.R.string.order_cancel_all)));
        View dialog = null;
        for (long end = System.currentTimeMillis() + 8000; dialog == null && System.currentTimeMillis() < end; ) {
            AppStart.idle(200);
            dialog = AppStart.dialogView();
        }
        assertNotNull("no reason dialog", dialog);
        AppStart.tapText(dialog, "Delivery takes too long");
        ShopStandIn.Received sent = standIn.await("/apporder/cancelAfterConfirm", 8000);
        assertNotNull(sent);
        String param = sent.formField("param");
        assertTrue(param, param.contains("\"orderId\":\"5001\"") && param.contains("\"causeId\":12"));
        AppStart.idle(1500); // the answer closes the loading dialog and the page
    }

    /** When the reasons come back with no body, "cancel all" still opens the reason picker. */
    @Test
    public void cancelReasonsWithEmptyAnswer() throws Exception {
        AppStart.launch("/app/common/dict", "{\"code\":\"0000\",\"result\":\"success\",\"data\":null}");
        AppStart.logIn();
        View detail = AppStart.open("app://DMOrderDetailsPage?orderId=5001&mInType=0");
        AppStart.waitText(detail, "Cancel order", 8000);
        AppStart.tapText(detail, "Cancel order");
        AppStart.idle(2000);
        View page = com.wm.priberix.pages.main.Main.getInstance().getGANavigator().getTopPage();
        AppStart.waitText(page, "5002", 8000);
        AppStart.touch(AppStart.textView(page, page.getContext().getString(com.wm.priberix.R.string.order_cancel_all)));
        AppStart.sent("/common/dict");
        AppStart.idle(1000);
        assertNotNull("no reason dialog", AppStart.dialogView());
    }

    /** The e-invoice page shows the order's PDF and its share menu hands the PDF to another app. */
    @Test
    public void invoiceShowsPdfAndShares() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMInvoicePage?orderId=5001&customerId=1");
        AppStart.see("E-invoice");
        assertTrue(AppStart.tagged(page, "pdfView").getHeight() > page.getHeight() / 2);
        // a new process holds no FileProvider roots: drop those of an earlier test's files folder
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        AppStart.touch(page.findViewById(com.wm.priberix.R.id.menu_one));
        android.content.Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(android.content.Intent.EXTRA_STREAM));
    }

    /** The courier page shows the courier the stand-in names for the delivery. */
    @Test
    public void courierProfileShowsCourier() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        AppStart.logIn();
        View page = AppStart.open("app://DMCourierHomePage?deliveryId=301&orderId=5001");
        List<String> texts = AppStart.waitText(page, "Kit Courier", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Kit Courier") && texts.contains("Your courier"));
        assertTrue(AppStart.joined(texts), texts.contains("Mong Kok Station"));
        assertTrue(standIn.await("/apporder/deliveryInfo", 1000).body.contains("301"));
    }

    /** The pickup code page shows the order number with its QR code and barcode drawn. */
    @Test
    public void orderCodesShowOrderNumber() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderQrcodeBarcodePage?orderId=5001&title=Pickup%20code&subTitle=Order%205001");
        List<String> texts = AppStart.texts(page);
        assertTrue(AppStart.joined(texts), texts.contains("Pickup code"));
        assertTrue(AppStart.joined(texts), texts.contains("Order 5001"));
        int drawn = 0;
        for (View v : AppStart.all(page)) {
            if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable()
                    instanceof android.graphics.drawable.BitmapDrawable) {
                drawn++;
            }
        }
        assertTrue("codes drawn: " + drawn, drawn >= 2);
    }

    /** An order-info row with a countdown, bound again with another item, shows that item's value. */
    @Test
    public void orderInfoRowBoundAgainShowsNewValue() throws Exception {
        android.app.Activity activity = AppStart.launch();
        com.wm.priberix.pages.mine.order.orderdetail.view.SimpleDoubleTextViewItem row =
                new com.wm.priberix.pages.mine.order.orderdetail.view.SimpleDoubleTextViewItem(activity);
        com.wm.priberix.business.dto.OrderItemVO item = new com.wm.priberix.business.dto.OrderItemVO();
        item.itemTitle = "Pay within";
        item.itemContent = "60000";
        item.itemType = 1;
        row.bindItem(item);
        item = new com.wm.priberix.business.dto.OrderItemVO();
        item.itemTitle = "Payment";
        item.itemContent = "Paid";
        row.bindItem(item);
        AppStart.idle(1500);
        List<String> texts = AppStart.texts(row);
        assertTrue(AppStart.joined(texts), texts.contains("Paid"));
    }
}
