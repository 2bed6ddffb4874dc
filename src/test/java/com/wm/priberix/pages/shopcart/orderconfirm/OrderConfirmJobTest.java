package com.wm.priberix.pages.shopcart.orderconfirm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.pages.main.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.shop.ShopStandIn;

/** Checkout jobs: confirm and submit the order. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX, qualifiers = "w400dp-h1200dp")
public class OrderConfirmJobTest {

    /** The first view below root whose tag names the given field or method. */
    public static View tagged(View root, String name) {
        Object tag = root.getTag();
        if (tag instanceof String && java.util.Arrays.asList(((String) tag).split(",")).contains(name)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tagged(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmedOrderIsSubmittedWithTheChosenDelivery() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        AppStart.launch();
        standIn.clearReceived();
        AppStart.logIn();
        View page = AppStart.open("app://DMOrderConfirmPage?tradeConfId=tc1&pageStoreId=1001");
        AppStart.idle(2000);

        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).contains("Apples 1kg"));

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
        View coupons = Main.getInstance().getGANavigator().getTopPage();
        assertTrue(String.valueOf(coupons), coupons instanceof CouponSelectPage);
        assertTrue(AppStart.texts(coupons).toString(), AppStart.texts(coupons).contains("$1"));

        // the user ticks the coupon: the app asks the server whether the choice holds
        android.widget.ListView list = (android.widget.ListView) coupons.findViewById(com.wm.priberix.R.id.item_list);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        ShopStandIn.Received check = AppStart.await("/order/checkCoupon", 10000);
        assertNotNull(check);
        assertTrue(check.body, check.body.contains("C100"));
    }
}
