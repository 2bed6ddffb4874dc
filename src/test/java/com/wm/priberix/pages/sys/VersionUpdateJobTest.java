/*
 * Sets the answer to the latest-version request so it reports an optional update. It then opens
 * the about page and expects its version check to raise a dialog carrying the version_update_ready
 * text.
 */
package com.wm.priberix.pages.sys;

import static com.wm.priberix.AppStart.joined;
import static com.wm.priberix.AppStart.texts;
import static org.junit.Assert.assertNotNull;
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

/** The shop answers that a new version is out: the about page's check shows the update dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VersionUpdateJobTest {

    @Test
    public void updateDialogSaysANewVersionIsReady() throws Exception {
        AppStart.launch();
        // The answer is set after launch but before the about page opens, so the page's check
        // receives hasUpdate true with forcedUpdate false.
        StandInSetting.start().answer("/app/version/latestVersion", "{\"code\":\"0000\",\"result\":\"success\",\"data\":"
                + "{\"hasUpdate\":true,\"versionInfo\":{\"downloadPath\":\"https://www.retail.example/app.apk\",\"forcedUpdate\":false}}}");
        View page = AppStart.open("app://DMAboutPage");
        View dialog = AppStart.dialogView();
        assertNotNull(dialog);
        String ready = page.getContext().getString(R.string.version_update_ready);
        // texts(dialog) must contain the ready string as one whole entry. The joined text only
        // serves as the failure message.
        assertTrue(joined(texts(dialog)), texts(dialog).contains(ready));
    }
}
