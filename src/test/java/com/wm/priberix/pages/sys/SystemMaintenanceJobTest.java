package com.wm.priberix.pages.sys;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A maintenance status opens the notice with the server's title and text and an exit button. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemMaintenanceJobTest {

    @Test
    public void maintenanceNoticeShows() throws Exception {
        AppStart.launch();
        // the page SystemMaintenancePage.actionToSysMaintenancePageIfNeeded forwards to on status 1
        View page = AppStart.open("app://SystemMaintenancePage?mTitle=Upgrade&mContent=Back at noon");
        assertTrue(String.valueOf(page), page instanceof SystemMaintenancePage);
        AppStart.see("Upgrade", "Back at noon", page.getContext().getString(R.string.exit));
        assertTrue(page.findViewById(R.id.btn_exit_app).isShown());
    }

    /** The server's maintenance notice holds an ampersand; the notice shows it whole. */
    @Test
    public void maintenanceNoticeWithAnAmpersandShowsWhole() throws Exception {
        AppStart.launch("/maintain/getMaintainStatus", "{\"code\":\"0000\",\"result\":\"success\",\"data\":"
                + "{\"status\":1,\"title\":\"Upgrade\",\"content\":\"Orders & payments are back at noon\"}}");
        AppStart.see("Upgrade", "Orders & payments are back at noon");
    }
}
