package com.wm.priberix.business.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The push service's client id is bound on the server as the device's alias. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class PushJobTest {

    /** The push SDK hands over the client id: the app binds it once; the same id again is already bound. */
    @Test
    public void clientIdIsBoundOnce() throws Exception {
        AppStart.launch();
        DMIntentService service = new DMIntentService();
        service.onReceiveClientId(RuntimeEnvironment.getApplication(), "CID-1");
        assertTrue(AppStart.sent("/passport/bindAliasSingle").contains("CID-1"));
        AppStart.idle(1000);
        StandInSetting.start().clearReceived();
        service.onReceiveClientId(RuntimeEnvironment.getApplication(), "CID-1");
        AppStart.idle(1000);
        assertNull("bound again", AppStart.await("/passport/bindAliasSingle", 2000));
    }
}
