package com.df.module.freego;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.df.module.freego.page.DFFreeGoScanPage;
import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The FreeGo cart lists its ware rows, whose count the user can raise by + or type in the count dialog, and a store promotion's row, which opens its list; checkout offers the store's bags, taken by the + in their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX, qualifiers = "w320dp-h470dp")
public class FreeGoCartJobTest {

    @Test
    public void cartShowsTheWareRowsWhoseCountCanBeRaised() throws Exception {
        View cart = cartWithScannedWare();
        AppStart.see("Sparkling Water 500ml", "Checkout (1)");
        StandInSetting.start().clearReceived();
        AppStart.touch(cart.findViewById(R.id.choose_count_add_layout));
        String sent = AppStart.sent("/cartOptimize/adjust");
        assertTrue(sent, sent.contains("u-6901"));
        AppStart.see("Checkout (2)");
        // a touch on the count opens the count dialog, where the user types a count and confirms it
        AppStart.touch(cart.findViewById(R.id.choose_count_value_layout));
        View count = AppStart.dialogView();
        ((android.widget.EditText) count.findViewById(R.id.et_input)).setText("3");
        StandInSetting.start().clearReceived();
        AppStart.touch(AppStart.textView(count, "Confirm"));
        sent = AppStart.sent("/cartOptimize/update");
        assertTrue(sent, sent.contains("u-6901") && sent.contains("\"count\":3"));
        AppStart.idle(1000); // a tap within a second of the last one is ignored
        AppStart.touch(AppStart.tagged(cart, "mSettlementView"));
        View bags = AppStart.dialogView();
        String shown = AppStart.joined(AppStart.texts(bags));
        assertTrue(shown, shown.contains("Need a bag?") && shown.contains("Large bag"));
        // the bag row's + beside its label takes one bag
        StandInSetting.start().clearReceived();
        AppStart.touch(bags.findViewById(R.id.choose_count_add_layout));
        sent = AppStart.sent("/cartOptimize/update");
        assertTrue(sent, sent.contains("\"wareCode\":\"B1\"") && sent.contains("\"count\":1"));
        AppStart.touch(AppStart.textView(bags, "Done"));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() != cart);
    }

    /** A long press on a ware's row asks to delete it; Confirm takes it out of the cart. */
    @Test
    public void aLongPressedWareIsDeletedFromTheCart() throws Exception {
        View cart = cartWithScannedWare();
        AppStart.see("Sparkling Water 500ml");
        View row = AppStart.textView(cart, "Sparkling Water 500ml");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        AppStart.tapText(AppStart.dialogView(), "Confirm");
        String sent = AppStart.sent("/cartOptimize/del");
        assertTrue(sent, sent.contains("u-6901"));
        AppStart.idle(1000);
        assertFalse(AppStart.joined(AppStart.texts(cart)), AppStart.texts(cart).contains("Sparkling Water 500ml"));
    }

    /** A store promotion in the cart shows its tag in a row; a touch on the row lists the promotion. */
    @Test
    public void theStorePromotionRowOpensItsList() throws Exception {
        View cart = cartWithScannedWare(PROMOTION_CART);
        View tag = AppStart.textView(cart, "Save $1");
        AppStart.touch(tag);
        View list = AppStart.dialogView();
        String shown = list == null ? "no dialog" : AppStart.joined(AppStart.texts(list));
        assertTrue(shown, shown.contains("Save $1 on orders over $10"));
    }

    /** A cart answer whose store has one promotion, tagged "Save $1". */
    private static final String PROMOTION_CART = "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"cartId\":\"fc1\","
            + "\"store\":{\"storeId\":7007,\"vendorId\":7,\"count\":1,\"sum\":250,\"discountPrice\":250,"
            + "\"promotionGroup\":{\"promotionList\":[{\"promotionId\":\"p1\",\"promotionName\":\"Save $1\",\"promotionType\":3,"
            + "\"promotionDisplayInfo\":{\"display\":1,\"proTag\":\"Save $1\",\"showSlogan\":\"Save $1 on orders over $10\","
            + "\"proSlogan\":\"Add $7.50 more to save $1\"}}]},"
            + "\"wareGroupList\":[{\"wareList\":[{\"uuid\":\"u-6901\",\"wareCode\":\"6901234567892\","
            + "\"name\":\"Sparkling Water 500ml\",\"count\":1,\"unitOriginPrice\":250,\"unitSingleDiscountPrice\":250,"
            + "\"skuId\":30001,\"wareId\":30001}]}]}}}";

    /** Enters the store by its scanned code, scans a ware and opens the cart by the scan page's cart button. */
    private static View cartWithScannedWare() throws Exception {
        return cartWithScannedWare(null);
    }

    /** As cartWithScannedWare(); the cart answers are cart where it is given. */
    private static View cartWithScannedWare(String cart) throws Exception {
        AppStart.launch();
        if (cart != null) {
            StandInSetting.start().answer("/cartOptimize/add", cart);
            StandInSetting.start().answer("/cartOptimize/info", cart);
        }
        DFFreeGoScanPage scan = (DFFreeGoScanPage) AppStart.open("app://DFFreeGoScanPage");
        scan.handleResult("SCAN7007");
        AppStart.sent("/oop/getScanCodeStore");
        AppStart.idle(1000);
        scan.handleResult("6901234567892");
        AppStart.sent("/cartOptimize/add");
        AppStart.idle(3000); // the added ware's float goes away
        AppStart.touch(AppStart.tagged(scan, "mOnClickGotoCart"));
        return AppStart.top();
    }
}
