/*
 * Starts the capture activity under Robolectric and reaches its scan manager and engine through
 * private fields by reflection. It then feeds a code to the engine and checks that the activity
 * finishes with RESULT_OK and the code in the "result" extra.
 */
package com.bradato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alipay.mobile.bqcscanservice.i.c_2;
import com.bradato.ui.as.tool.ToolScanManager;
import com.bradato.ui.as.tool.ToolsCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * The standalone scanner hands the first code read back to the page that started it.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsCaptureJobTest {

    /**
     * getDeclaredField looks only at the object's own class, so a field inherited from a
     * superclass is not found and the call throws.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void codeReadByEngineIsReturnedAsResult() throws Exception {
        ActivityController<ToolsCaptureActivity> controller = Robolectric.buildActivity(ToolsCaptureActivity.class).setup();
        ToolsCaptureActivity activity = controller.get();
        ToolScanManager manager = (ToolScanManager) field(activity, "scanManager");
        c_2 engine = (c_2) field(manager, "scanner");

        // The scan controller sets the engine up on its own thread.
        boolean delivered = false;
        // Retries up to 100 times about 20 ms apart, roughly two seconds in all. Each try first
        // runs the pending main-looper tasks, and the loop stops once the engine accepts the code.
        for (int i = 0; i < 100 && !delivered; i++) {
            ShadowLooper.idleMainLooper();
            delivered = engine.deliverCode("4891234567890");
            if (!delivered) {
                Thread.sleep(20);
            }
        }
        // A true return from deliverCode is taken to mean the engine was ready and took the code.
        // The assertions that follow check what the activity did with it.
        assertTrue(delivered);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("4891234567890", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
