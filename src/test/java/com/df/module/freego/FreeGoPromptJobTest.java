package com.df.module.freego;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;

import com.df.module.freego.dialog.UseTipDialog;
import com.df.module.freego.page.DFFreeGoScanPage;
import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the start of the program, once the user keeps the address on the home page's address
 * confirmation, a location fix near a FreeGo store in business hours (the stand-in's
 * /oop/nearStore) brings up the "use Scan and Go?" prompt, whose "yes" opens the scan page for
 * the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class FreeGoPromptJobTest {

    @Test
    public void nearStoreAtStartPromptsAndYesOpensScanPage() throws Exception {
        AppStart.launch();
        // the device's next fix, near the stand-in's FreeGo store
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(1.3);
        fix.setLongitude(103.8);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // the scan page is for logged-in users
        AppStart.logIn();

        String sent = AppStart.sent("/oop/nearStore");
        assertTrue(sent, sent.contains("1.3") && sent.contains("103.8"));
        // the prompt the user sees (dialogView would answer it as the other tests' users do)
        View prompt = null;
        for (long end = System.currentTimeMillis() + 5000; prompt == null && System.currentTimeMillis() < end; ) {
            AppStart.idle(100);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof UseTipDialog && dialog.isShowing()) {
                    prompt = dialog.getWindow().getDecorView();
                }
            }
        }
        assertNotNull("no prompt shows", prompt);
        assertTrue(AppStart.texts(prompt).toString(), AppStart.texts(prompt).contains("Use Scan and Go?"));

        AppStart.tapText(prompt, "Yes");
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DFFreeGoScanPage);
    }
}
