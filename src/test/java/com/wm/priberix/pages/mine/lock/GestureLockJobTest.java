package com.wm.priberix.pages.mine.lock;

import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.shown;
import static com.wm.priberix.AppStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.views.my.lock.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gesture lock through the real pages, drawn with touches on the pattern view. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class GestureLockJobTest {

    /** Draws the cells (row, column pairs) on the pattern view shown below page, as a finger would. */
    private static void draw(View page, int... rowsAndColumns) throws InterruptedException {
        LockPatternView view = shown(page, LockPatternView.class);
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - 3 * size) / 2f;
        float top = (view.getHeight() - 3 * size) / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < rowsAndColumns.length; i += 2) {
            float x = left + size * rowsAndColumns[i + 1] + size / 2f;
            float y = top + size * rowsAndColumns[i] + size / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == rowsAndColumns.length - 2) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        AppStart.idle(1500);
    }

    /** In the settings the user, who has no lock, turns it on by drawing a pattern twice, then turns it off by drawing it again. */
    @Test
    public void turnGestureLockOnAndOff() throws Exception {
        AppStart.launch();
        logIn();
        View settings = AppStart.open("app://SettingPage");
        AppStart.touch(AppStart.tagged(settings, "mPriberixLockSwitchCompat"));
        View add = top();
        assertTrue(String.valueOf(add), add instanceof DMAddGestureLockPage);
        draw(add, 0, 0, 1, 0, 2, 0, 2, 1);
        draw(add, 0, 0, 1, 0, 2, 0, 2, 1);
        String set = sent("/patternLock/patternLock");
        assertTrue(set, set.contains("0367"));
        assertEquals("0367", UserManager.getInstance().getUserInfo().patternLock);
        assertFalse(top() instanceof DMAddGestureLockPage);

        StandInSetting.start().clearReceived();
        AppStart.touch(AppStart.tagged(settings, "mPriberixLockSwitchCompat"));
        View verify = top();
        assertTrue(String.valueOf(verify), verify instanceof DMVerifyGestureLockPage);
        draw(verify, 0, 0, 0, 1, 0, 2, 1, 2);
        assertFalse(AppStart.received("/patternLock/patternLock", null));
        draw(verify, 0, 0, 1, 0, 2, 0, 2, 1);
        String close = sent("/patternLock/patternLock");
        assertTrue(close, close.contains("\"type\":2"));
        AppStart.idle(1000);
        assertEquals("", UserManager.getInstance().getUserInfo().patternLock);
    }

    /** A user with a lock follows a scan link to a page with its own query: once the pattern is drawn, the page opens with its whole query. */
    @Test
    public void followScanLinkAfterThePattern() throws Exception {
        String login = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/app/passport/login.json")), java.nio.charset.StandardCharsets.UTF_8);
        AppStart.launch("/app/passport/login", login.replace("\"patternLock\": \"\"", "\"patternLock\": \"0367\""));
        logIn();
        View verify = AppStart.open("app://Native?type=1&url=" + java.net.URLEncoder.encode(
                "app://DMFloorPage?activityId=A1&isMainPage=false&title=Week", "UTF-8"));
        assertTrue(String.valueOf(verify), verify instanceof DMVerifyGestureLockPage);
        draw(verify, 0, 0, 1, 0, 2, 0, 2, 1);
        assertTrue(String.valueOf(top()), top() instanceof com.wm.priberix.pages.home.DMFloorPage);
        assertTrue(AppStart.texts(top()).toString(), AppStart.texts(top()).contains("Week"));
    }
}
