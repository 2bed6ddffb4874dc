package com.priberix.framework.network;

import static org.junit.Assert.assertFalse;

import com.wm.priberix.AppStart;
import com.wm.priberix.business.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Native type 18 (token expired): the app tells the backend and logs the user out, a request sent without a listener. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class NullListenerJobTest {

    @Test
    public void expiredTokenLogsOut() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        AppStart.open("app://Native?type=18");
        AppStart.sent("/passport/logout");
        AppStart.idle(1000);
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
