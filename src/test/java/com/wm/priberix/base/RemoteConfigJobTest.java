package com.wm.priberix.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.shop.ShopStandIn;

/** Entering the main page asks the lighthouse for the charts with the current store's ids. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class RemoteConfigJobTest {

    @Test
    public void startFetchesTheCharts() throws Exception {
        AppStart.launch();
        // Waits up to 10000 ms for a charts request to be recorded; a null result means none
        // arrived in time.
        ShopStandIn.Received charts = StandInSetting.start().await("/lighthouse/charts", 10000);
        assertNotNull("no charts request", charts);
        // The recorded headers serve as the failure message, so a miss shows what was sent.
        assertTrue(charts.headers.toString(), charts.headers.containsKey("storeid") && charts.headers.containsKey("venderid"));
        assertTrue(charts.body, charts.body.contains("app_version"));
    }
}
