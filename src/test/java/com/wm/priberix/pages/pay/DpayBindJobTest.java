/*
 * Walks the native bank-card pay page on a small w320dp-h470dp screen, first opening the order
 * cashier so the card page sits above it. One test types a new card number, waits for the bank to
 * show, fills in the phone, requests the bind SMS, then fills in name, ID and code and binds and
 * pays. The other passes one saved card in the link, requests its pay SMS and pays with the code.
 * Both require the countdown text after the SMS request and the payment result page on top at the
 * end.
 */
package com.wm.priberix.pages.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.shop.ShopStandIn;

/** Native bank-card pay: a new card's details, its SMS code, and binding it to pay the order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = StandInSetting.SANDBOX, qualifiers = "w320dp-h470dp")
public class DpayBindJobTest {

    /**
     * A new card goes through dpay/BindSms with the phone, then dpay/bindAndConsume with the SMS
     * code.
     */
    @Test
    public void newCardAsksForItsSmsCodeAndBindsToPay() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        AppStart.open("app://DMOrderPayPage?orderId=900001&orderType=1&pageStoreId=1001&pageVenderId=1&saleType=1");
        View page = AppStart.open("app://PriberixPayPage?mPayNo=P900001&mOrderNo=900001&mPayAmount=7.98");
        ((EditText) page.findViewById(R.id.input_no)).setText("6222020200001111");
        page.findViewById(R.id.forward).performClick();
        AppStart.see("Stand-in Bank");
        // The bind form is found by its tag inside the pay page, not by id.
        View bind = AppStart.tagged(page, "mCardBindView");
        ((EditText) bind.findViewById(R.id.tel)).setText("91234567");
        AppStart.idle(500);
        AppStart.touch(bind.findViewById(R.id.get_sms_code));
        ShopStandIn.Received sms = AppStart.sentPay("dpay/BindSms", 10000);
        assertNotNull("no dpay/BindSms", sms);
        // The SMS request's params field must carry the typed phone.
        assertTrue(sms.formField("params"), sms.formField("params").contains("91234567"));
        // the code is sent: the button counts down
        String shown = AppStart.joined(AppStart.waitText(bind, "Resend in", 3000));
        assertTrue(shown, shown.contains("Resend in"));

        ((EditText) bind.findViewById(R.id.name)).setText("Tan Mei");
        ((EditText) bind.findViewById(R.id.id_card)).setText("S1234567A");
        ((EditText) bind.findViewById(R.id.sms_code)).setText("123456");
        AppStart.touch(bind.findViewById(R.id.do_bind));
        ShopStandIn.Received pay = AppStart.sentPay("dpay/bindAndConsume", 10000);
        assertNotNull("no dpay/bindAndConsume", pay);
        // The bind-and-pay params must carry the SMS code typed into the form.
        assertTrue(pay.formField("params"), pay.formField("params").contains("123456"));
        // the card is bound and the order paid: the cashier shows the pay result
        AppStart.idle(3000);
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DMPaymentResultPage);
    }

    /** A saved card the cashier hands over gets its SMS code and pays the order with it. */
    @Test
    public void savedCardGetsItsSmsCodeAndPays() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        AppStart.open("app://DMOrderPayPage?orderId=900001&orderType=1&pageStoreId=1001&pageVenderId=1&saleType=1");
        // One saved card with id, bank, suffix and phone, URL-encoded into mPayInfoStr so its
        // quotes and braces survive the link.
        String cards = "{\"dmallpay\":[{\"id\":\"BC-77\",\"bankName\":\"Kowloon Savings Bank\",\"accnoSuffix\":\"8899\",\"phone\":\"91234567\"}]}";
        View page = AppStart.open("app://PriberixPayPage?mPayNo=P900001&mOrderNo=900001&mPayAmount=7.98&mPayInfoStr="
                + java.net.URLEncoder.encode(cards, "UTF-8"));
        AppStart.see("Kowloon Savings Bank");
        // The saved card shows in its own tagged view, separate from the new-card bind view.
        View card = AppStart.tagged(page, "mCardPayView");
        AppStart.touch(card.findViewById(R.id.tv_get_sms_code));
        ShopStandIn.Received sms = AppStart.sentPay("dpay/consumeSms", 10000);
        assertNotNull("no dpay/consumeSms", sms);
        // The consume SMS request names the saved card by its id.
        assertTrue(sms.formField("params"), sms.formField("params").contains("BC-77"));
        // the code is sent: the button counts down
        String shown = AppStart.joined(AppStart.waitText(card, "Resend in", 3000));
        assertTrue(shown, shown.contains("Resend in"));

        ((EditText) card.findViewById(R.id.et_sms_code)).setText("123456");
        AppStart.touch(card.findViewById(R.id.tv_pay));
        ShopStandIn.Received pay = AppStart.sentPay("dpay/consume", 10000);
        assertNotNull("no dpay/consume", pay);
        // The pay request must carry the SMS code typed into the card view.
        assertTrue(pay.formField("params"), pay.formField("params").contains("123456"));
        // the order is paid: the cashier shows the pay result
        AppStart.idle(3000);
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DMPaymentResultPage);
    }
}
