package com.wm.priberix.pages.home.storeaddr.util;

import static org.junit.Assert.assertTrue;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.pages.home.storeaddr.HomeSelectAddressPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first start: the located place goes with the first cart request; a start where locating fails still reaches home. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class StartLocationJobTest {

    @Test
    public void firstCartRequestGoesByTheLocatedPlace() throws Exception {
        AppStart.launch();
        String cart = AppStart.sent("/cart/cartInfo");
        assertTrue(cart, cart.contains("\"lat\":1.3") && cart.contains("\"lng\":103.8"));
    }

    /** Without a place the start asks the user for an address. */
    @Test
    // a sandbox of its own: the location state a failed start leaves in the app's statics
    @Config(instrumentedPackages = "standin.shop.nolocation")
    public void startWhereLocatingFails() throws Exception {
        AppStart.launch(false);
        AppStart.idle(8000);
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof HomeSelectAddressPage);
    }
}
