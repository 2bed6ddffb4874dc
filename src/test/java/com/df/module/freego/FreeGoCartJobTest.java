package com.df.module.freego;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.df.module.freego.dto.cart.CartWareInfo;
import com.df.module.freego.manager.FreeGoCartManager;
import com.df.module.freego.page.DFFreeGoScanPage;
import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** U4: the FreeGo cart lists its ware rows, whose count the user can raise. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX, qualifiers = "w320dp-h470dp")
public class FreeGoCartJobTest {

    @Test
    public void cartShowsTheWareRowsWhoseCountCanBeRaised() throws Exception {
        AppStart.launch();
        DFFreeGoScanPage scan = (DFFreeGoScanPage) AppStart.open("app://DFFreeGoScanPage");
        scan.handleResult("SCAN7007");
        AppStart.sent("/oop/getScanCodeStore");
        AppStart.idle(1000);
        View cart = AppStart.open("app://DFFreeGoCartPage");
        AppStart.sent("/cartOptimize/info");
        AppStart.idle(1000);
        // the cart as a scan of the ware leaves it, handed to the page as the cart's "+" does
        CartWareInfo ware = new CartWareInfo();
        ware.wareCode = "6901234567892";
        ware.uuid = "u-6901";
        ware.count = 1;
        FreeGoCartManager.getInstance(RuntimeEnvironment.getApplication()).adjustWare(ware, true);
        AppStart.see("Sparkling Water 500ml", "Checkout (2)");
        StandInSetting.start().clearReceived();
        cart.findViewById(R.id.choose_count_add_layout).performClick();
        String sent = AppStart.sent("/cartOptimize/adjust");
        assertTrue(sent, sent.contains("u-6901"));
    }
}
