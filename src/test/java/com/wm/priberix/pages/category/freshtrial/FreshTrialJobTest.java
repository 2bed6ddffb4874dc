package com.wm.priberix.pages.category.freshtrial;

import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.see;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.tapText;
import static com.wm.priberix.AppStart.top;
import static org.junit.Assert.assertTrue;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job J33: a fresh-trial activity, and applying for it (login required). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class FreshTrialJobTest {

    /** J33: the trial page shows the ware and its store; tapping apply submits a trial order for it. */
    @Test
    public void applyForFreshTrial() throws Exception {
        AppStart.launch();
        logIn();
        AppStart.open("app://DMFreshTrialDetailPage?id=5");
        see("Trial mango box", "40% claimed", "Apply for trial");
        assertTrue(sent("/app/fresh/actDetail").contains("\"actId\":\"5\""));
        tapText(top(), "Apply for trial");
        assertTrue(sent("/app/fresh/actOrderSubmit").contains("\"actId\":\"5\""));
    }
}
