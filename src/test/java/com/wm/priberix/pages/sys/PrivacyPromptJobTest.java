package com.wm.priberix.pages.sys;

import static com.wm.priberix.AppStart.joined;
import static com.wm.priberix.AppStart.texts;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** U18: on the first start the user disagrees to the privacy policy: the server's second and third prompts show. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyPromptJobTest {

    @Test
    public void disagreeShowsTheFollowUpPrompts() throws Exception {
        AppStart.launcher(true);
        AppStart.sent("/common/setting");
        AppStart.idle(1000);
        View policy = AppStart.dialogView();
        assertNotNull(policy);
        AppStart.touch(policy.findViewById(R.id.first_button));
        AppStart.idle(500);
        View second = AppStart.dialogView();
        assertTrue(joined(texts(second)), joined(texts(second)).contains("Before you go"));
        View disagree = second.findViewById(R.id.first_button);
        assertTrue("Disagree is " + disagree.getHeight() + " px high", disagree.getHeight() >= AndroidUtil.dp2px(disagree.getContext(), 48));
        AppStart.touch(disagree);
        AppStart.idle(500);
        View third = AppStart.dialogView();
        assertTrue(joined(texts(third)), joined(texts(third)).contains("Exit the app?"));
        View readAgain = third.findViewById(R.id.second_button);
        assertTrue("Read again is " + readAgain.getHeight() + " px high", readAgain.getHeight() >= AndroidUtil.dp2px(readAgain.getContext(), 48));
        AppStart.touch(readAgain);
        AppStart.idle(500);
        assertTrue(joined(texts(AppStart.dialogView())), joined(texts(AppStart.dialogView())).contains("Privacy policy"));
    }
}
