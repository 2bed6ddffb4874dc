/*
 * Drives the order-confirmation page against the ShopStandIn server: each test launches the app,
 * usually logs in, opens the page by its app URL with a trade id and store id, then acts on it and
 * checks the request the server received. Many tests first replace the server's checkout answer
 * with a copy of the stored JSON whose modules are edited in place, so one fixture file yields the
 * pickup, no-address, notes, address-list, coupon and invoice variants. The static tagged finder
 * is public and is also called from other tests to reach views by the names in their tags.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.pages.shopcart.orderconfirm.view.CheckoutPickupView;
import com.wm.priberix.pages.main.Main;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.shop.ShopStandIn;

/** Checkout jobs: confirm and submit the order. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX, qualifiers = "w400dp-h1200dp")
public class OrderConfirmJobTest {

    /** The first view below root whose tag names the given field or method. */
    public static View tagged(View root, String name) {
        // Searches depth first, the root before its children and children in index order, so the
        // first match in that order wins. A tag is read as a comma-separated list of names and
        // must hold the name as a whole item: a tag "a,b" matches "b" but not "a,b". Null and
        // non-string tags never match.
        Object tag = root.getTag();
        if (tag instanceof String && java.util.Arrays.asList(((String) tag).split(",")).contains(name)) {
            return root;
        }
        // Only groups are descended into; a leaf without a matching tag ends its branch.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tagged(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the subtree matches.
        return null;
    }

    @Test
    public void confirmedOrderIsSubmittedWithTheChosenDelivery() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        // Clearing after launch drops the start-up requests, so what is awaited below comes from
        // this test's own steps.
        standIn.clearReceived();
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001");
        // Gives the page time to get and show the checkout answer.
        AppStart.idle(2000);

        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).contains("Apples 1kg"));

        // performClick runs the button's click handling directly, without a touch sequence.
        tagged(page, "mSettlementBTN").performClick();
        ShopStandIn.Received submit = AppStart.await("/order/orderSubmit", 10000);
        assertNotNull(submit);
        assertTrue(submit.body, submit.body.contains("tc1") && submit.body.contains("2026-12-15"));
    }

    @Test
    public void couponPickedForTheOrderIsCheckedWithTheServer() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        standIn.clearReceived();
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001");
        AppStart.idle(1000);
        page.findViewById(com.wm.priberix.R.id.coupon_layout).performClick();
        AppStart.idle(2000);
        // The coupon page is read from the navigator's top, not from a return value.
        View coupons = Main.getInstance().getGANavigator().getTopPage();
        assertTrue(String.valueOf(coupons), coupons instanceof CouponSelectPage);
        assertTrue(AppStart.texts(coupons).toString(), AppStart.texts(coupons).contains("$1"));

        // the user ticks the coupon: the app asks the server whether the choice holds
        android.widget.ListView list = (android.widget.ListView) coupons.findViewById(com.wm.priberix.R.id.item_list);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        ShopStandIn.Received check = AppStart.await("/order/checkCoupon", 10000);
        assertNotNull(check);
        assertTrue(check.body, check.body.contains("C100"));
        // Waits up to 3000 ms for a text holding the phrase, since the tip is looked for only
        // after the check request went out.
        String tips = AppStart.joined(AppStart.waitText(coupons, "you save", 3000));
        assertTrue(tips, tips.contains("Coupons chosen: 1, you save $1.00"));
    }
    /** The stand-in's checkout answer, its modules changed by edit. */
    private static String checkout(java.util.function.Consumer<JSONObject> edit) throws Exception {
        // Reads the stored answer afresh on each call, so edits in one test never reach another;
        // the path is relative to the working directory and a missing file throws. edit gets the
        // modules object of the parsed tree and changes it in place before the whole answer is
        // turned back into a string.
        JSONObject answer = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/app/order/goCheckout.json")), StandardCharsets.UTF_8));
        edit.accept(answer.getJSONObject("data").getJSONObject("tradeResponse").getJSONObject("modules"));
        return answer.toString();
    }

    @Test
    public void pickupOrderIsSubmittedWithTheContactTyped() throws Exception {
        AppStart.launch();
        // The edited answer is registered before login and before the page opens, so the page's
        // first checkout request already gets it.
        StandInSetting.start().answer("/app/order/goCheckout", checkout(modules -> {
            try {
                JSONObject shipment = modules.getJSONObject("shipment");
                // Delivery is unchecked and pickup checked, so pickup is the chosen shipment in
                // the answer.
                shipment.getJSONObject("delivery").put("checked", false);
                shipment.put("pickup", new JSONObject().put("checked", true).put("name", "Store pickup")
                        .put("storeName", "Stand-in Store").put("storeAddress", "1 Market Street"));
            } catch (Exception e) {
                // Consumer.accept declares no checked exceptions, so JSON errors are rethrown
                // unchecked and fail the test.
                throw new RuntimeException(e);
            }
        }));
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001");
        AppStart.see("Stand-in Store", "1 Market Street", "Pickup time", "Tomorrow 10:00-12:00");

        View pickup = AppStart.find(page, CheckoutPickupView.class);
        EditText name = (EditText) pickup.findViewById(R.id.name);
        EditText phone = (EditText) pickup.findViewById(R.id.phone);
        // Both fields must be shown and laid out with a height, not just present, before typing.
        assertTrue(name.isShown() && name.getHeight() > 0 && phone.isShown() && phone.getHeight() > 0);
        name.setText("Ada Pickup");
        phone.setText("98765432");
        // Clearing here leaves only the submit sent by the tap below.
        StandInSetting.start().clearReceived();
        AppStart.tapTag(page, "mSettlementBTN");
        // The body is URL-decoded and every space removed, which is why the typed name "Ada
        // Pickup" is looked for as "AdaPickup".
        String sent = URLDecoder.decode(AppStart.await("/order/orderSubmit", 10000).body, "UTF-8").replace(" ", "");
        assertTrue(sent, sent.contains("\"name\":\"AdaPickup\"") && sent.contains("\"phone\":\"98765432\"")
                && sent.contains("\"shipmentType\":\"2\""));
    }

    /** A user with no saved address checks out for delivery: the page shows the order and the address form. */
    @Test
    public void deliveryCheckoutOpensWithNoSavedAddress() throws Exception {
        AppStart.launch();
        StandInSetting.start().answer("/app/order/goCheckout", checkout(modules -> {
            try {
                // Removing currentAddr leaves the address module without a current address.
                modules.getJSONObject("address").remove("currentAddr");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001");
        AppStart.see("Apples 1kg");
        assertTrue(page.findViewById(R.id.save_and_use_address).isShown());
    }

    @Test
    public void noteAndOutOfStockChoiceAreSubmitted() throws Exception {
        AppStart.launch();
        StandInSetting.start().answer("/app/order/goCheckout", checkout(modules -> {
            try {
                // Adds notes, invoice and stock-alert modules; the stock choice with key 1 starts
                // checked, so a lackTip of 2 in the submit can only come from the user's later
                // pick.
                modules.put("remark", new JSONObject().put("rank", 4).put("moduleName", "Notes"));
                modules.put("invoice", new JSONObject().put("rank", 4).put("invoiceEnabled", 1)
                        .put("displayNoInvoice", 1).put("moduleTitle", "No invoice"));
                modules.put("stockAlert", new JSONObject().put("rank", 6).put("items", new JSONArray()
                        .put(new JSONObject().put("msg", "Call me first").put("key", "1").put("checked", true))
                        .put(new JSONObject().put("msg", "Leave it out").put("key", "2"))));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001");
        AppStart.see("Notes", "Invoice", "No invoice", "If out of stock", "Call me first");

        // The note dialog's first EditText takes the note and its OK closes the dialog.
        AppStart.touch(AppStart.textView(page, "Notes"));
        View note = AppStart.dialogView();
        ((EditText) AppStart.find(note, EditText.class)).setText("Ring the bell");
        AppStart.tapText(note, "OK");
        AppStart.see("Ring the bell");

        // Tapping the current choice opens the choices; picking the second one is expected to
        // replace the shown text.
        AppStart.touch(AppStart.textView(page, "Call me first"));
        AppStart.tapRow(AppStart.dialogView(), "Leave it out");
        AppStart.see("Leave it out");

        StandInSetting.start().clearReceived();
        AppStart.tapTag(page, "mSettlementBTN");
        String sent = URLDecoder.decode(AppStart.await("/order/orderSubmit", 10000).body, "UTF-8").replace(" ", "");
        // Spaces are stripped as above, so "Ring the bell" is looked for as "Ringthebell".
        assertTrue(sent, sent.contains("\"remarks\":\"Ringthebell\"") && sent.contains("\"lackTip\":\"2\""));
    }

    /** The checkout shows the Invoice row; a tap on it opens the invoice page with the order's invoice kinds. */
    @Test
    public void invoiceRowOpensTheInvoicePage() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001");
        AppStart.see("Apples 1kg", "Invoice", "No invoice");
        AppStart.touch(page.findViewById(R.id.checkout_invoice_root));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof OrderInvoicePage);
        // the user switches the invoice on: the order's invoice kind and content show
        AppStart.touch(AppStart.tagged(AppStart.top(), "mOpenBtn"));
        AppStart.see("Paper invoice", "Goods details");
    }

    /** With two saved addresses, the user edits the address and opens "2 addresses available": both rows show. */
    @Test
    public void savedAddressesAreListedToChooseFrom() throws Exception {
        AppStart.launch();
        StandInSetting.start().answer("/app/order/goCheckout", checkout(modules -> {
            try {
                JSONObject address = modules.getJSONObject("address");
                // The list holds the current address, marked checked, plus a second one, giving
                // the page two saved addresses.
                address.put("addrList", new JSONArray()
                        .put(new JSONObject().put("checked", true).put("addr", address.getJSONObject("currentAddr")))
                        .put(new JSONObject().put("addr", new JSONObject().put("id", "a2").put("consignee", "Ada Office")
                                .put("mobilPhone", "91234567").put("currentFullAddress", "Dock Tower, 2 Pier Street"))));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001");
        AppStart.see("Harbour View Plaza, 8 Loopback Road");
        AppStart.touch(page.findViewById(R.id.edit_address_iv));
        AppStart.touch(AppStart.textView(page, "2 addresses available"));
        View list = AppStart.dialogView();
        assertNotNull("no address list", list);
        // A height above zero shows each row was laid out in the dialog, not only created.
        View office = AppStart.textView(list, "Dock Tower, 2 Pier Street");
        assertTrue(office.getHeight() > 0 && AppStart.textView(list, "Harbour View Plaza, 8 Loopback Road").getHeight() > 0);
    }

    /** An unusable coupon lists the wares it can't be used on; the user opens them from its reason. */
    @Test
    public void unusableCouponShowsTheWaresItCannotBeUsedOn() throws Exception {
        AppStart.launch();
        StandInSetting.start().answer("/app/order/goCheckout", checkout(modules -> {
            try {
                // Adds one coupon to the invalid list, with a reason and one ware it cannot be
                // used on.
                modules.getJSONObject("coupon").getJSONObject("coupon").put("invalid", new JSONArray().put(new JSONObject()
                        .put("id", "2").put("couponCode", "C200").put("title", "Save $2 on dairy").put("typeMainCode", "1")
                        .put("typeUseCode", 2).put("value", 200).put("displayValue", "$2").put("storeId", 1001)
                        .put("couponInvalidReasonVO", new JSONObject().put("invalidTip", "Not usable: ")
                                .put("invalidDesc", "no dairy in the order").put("couponInvalidReasonWareVOList", new JSONArray()
                                        .put(new JSONObject().put("wareName", "Oat milk 1L").put("warePrice", 350))))));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001");
        AppStart.see("Apples 1kg");
        AppStart.touch(page.findViewById(R.id.coupon_layout));
        // Switches the coupon page to its unusable tab, labelled with the count of one.
        AppStart.touch(AppStart.textView(AppStart.top(), "Unusable (1)"));
        android.widget.TextView reason = null;
        // Keeps the last shown reason view in traversal order; reason stays null if none is shown.
        for (View v : AppStart.all(AppStart.top())) {
            reason = v.getId() == R.id.tv_invalid && v.isShown() ? (android.widget.TextView) v : reason;
        }
        assertNotNull("no reason line", reason);
        // the user touches the link's words in the reason line
        int at = reason.getText().toString().indexOf("View unusable coupons") + 3;
        android.text.Layout layout = reason.getLayout();
        int line = layout.getLineForOffset(at);
        // Layout coordinates leave out the padding, so the total left and top padding are added; y
        // is the middle of the offset's line.
        float x = reason.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = reason.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and then an up at the same point 50 ms later make a tap on the text at that
        // offset.
        reason.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        reason.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Gives the tap's handling time to open the ware list.
        AppStart.idle(1500);
        View wares = AppStart.dialogView();
        assertNotNull("no ware list", wares);
        assertTrue(AppStart.textView(wares, "Oat milk 1L").getHeight() > 0);
    }

    /** A logged-out user opens checkout: the login page comes first. */
    @Test
    public void loggedOutCheckoutAsksForLogin() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001");
        // The view returned by open is the login page rather than the checkout.
        assertTrue(String.valueOf(page), page instanceof com.wm.priberix.pages.mine.user.DMLoginPage);
    }

    /** The invoice page shows the checkout's address and phone as they are, with their "&" and "+". */
    @Test
    public void invoicePageShowsTheAddressAndPhoneAsGiven() throws Exception {
        AppStart.launch();
        StandInSetting.start().answer("/app/order/goCheckout", checkout(modules -> {
            try {
                // An ampersand and a plus both carry meaning in URL encoding; the test checks that
                // they reach the invoice page unchanged.
                modules.getJSONObject("address").getJSONObject("currentAddr")
                        .put("currentFullAddress", "Tan & Sons Building, 8 Loopback Road").put("mobilPhone", "+6591234567");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001");
        AppStart.see("Apples 1kg", "Invoice", "No invoice");
        AppStart.touch(page.findViewById(R.id.checkout_invoice_root));
        AppStart.touch(AppStart.tagged(AppStart.top(), "mOpenBtn"));
        AppStart.see("Paper invoice", "Tan & Sons Building, 8 Loopback Road", "+6591234567");
    }
}
