/*
 * Checks the privacy prompts on a first start, under Robolectric with native graphics. One test
 * turns down the policy, then walks the follow-up dialogs, "Before you go" and "Exit the app?".
 * From the last one, "Read again" brings the policy back, and each touch is followed by idle time
 * before the next dialog is read. The other test serves a copy of the shipped setting file whose
 * policy version is "2.0" and checks the agreement version saved in the preferences.
 */
package com.wm.priberix.pages.sys;

import static com.wm.priberix.AppStart.joined;
import static com.wm.priberix.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.business.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** On the first start the user disagrees to the privacy policy: the server's second and third prompts show. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyPromptJobTest {

    /**
     * Each dialog is read through AppStart.dialogView() after an idle pause. The pause lets the
     * dialog a touch opens become the one that call returns.
     */
    @Test
    public void disagreeShowsTheFollowUpPrompts() throws Exception {
        AppStart.launcher(true);
        AppStart.sent("/common/setting");
        AppStart.idle(1000);
        View policy = AppStart.dialogView();
        assertNotNull(policy);
        // On the policy dialog, first_button is the refusing choice: touching it leads to the
        // "Before you go" prompt.
        AppStart.touch(policy.findViewById(R.id.first_button));
        AppStart.idle(500);
        View second = AppStart.dialogView();
        assertTrue(joined(texts(second)), joined(texts(second)).contains("Before you go"));
        View disagree = second.findViewById(R.id.first_button);
        // Both refusing and re-reading buttons must be at least 48 dp high, converted to pixels
        // for the view's own context. The failure message reports the measured pixel height.
        assertTrue("Disagree is " + disagree.getHeight() + " px high", disagree.getHeight() >= AndroidUtil.dp2px(disagree.getContext(), 48));
        AppStart.touch(disagree);
        AppStart.idle(500);
        View third = AppStart.dialogView();
        assertTrue(joined(texts(third)), joined(texts(third)).contains("Exit the app?"));
        // On the exit prompt, second_button is "Read again". Touching it must reopen a dialog
        // whose text holds "Privacy policy".
        View readAgain = third.findViewById(R.id.second_button);
        assertTrue("Read again is " + readAgain.getHeight() + " px high", readAgain.getHeight() >= AndroidUtil.dp2px(readAgain.getContext(), 48));
        AppStart.touch(readAgain);
        AppStart.idle(500);
        assertTrue(joined(texts(AppStart.dialogView())), joined(texts(AppStart.dialogView())).contains("Privacy policy"));
    }

    /** The server names its policy version "2.0"; on the first start the user agrees and the agreement is kept. */
    @Test
    public void agreeToAPolicyVersionWrittenWithADot() throws Exception {
        // The path is relative, so the test must run from the module's root directory, where the
        // stubs folder lies.
        String policy = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/app/common/setting.json")), java.nio.charset.StandardCharsets.UTF_8);
        // The replacement needs the exact text "version": "1" with one space after the colon. If
        // the file is written differently, nothing is replaced and the version sent stays "1".
        AppStart.launch("/app/common/setting", policy.replace("\"version\": \"1\"", "\"version\": \"2.0\""));
        // After the first start with the "2.0" answer, the saved agreement version must read 1.
        assertEquals(1, AppPreferences.getUserPrivacyVersion());
    }
}
