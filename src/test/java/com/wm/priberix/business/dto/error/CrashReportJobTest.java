package com.wm.priberix.business.dto.error;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** A crash in a debug build saves the report and shows it on the bug report screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class CrashReportJobTest {

    @Test
    public void crashReportIsSavedAndShown() throws Exception {
        AppStart.launch();
        // the device has its storage mounted, where the report is saved
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the app hands the crash on to the runtime's handler, which ends the process (here the thread)
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("worker broke");
        });
        crashing.start();
        crashing.join();
        Intent report = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (BugReportActivity.class.getName().equals(next.getComponent().getClassName())) {
                report = next;
            }
        }
        assertNotNull("no crash report shown", report);
        String path = report.getStringExtra("path");
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8").contains("worker broke"));
        Activity screen = Robolectric.buildActivity(BugReportActivity.class, report).setup().get();
        String shown = AppStart.joined(AppStart.texts(screen.getWindow().getDecorView()));
        assertTrue(shown, shown.contains(path) && shown.contains("worker broke"));
    }
}
