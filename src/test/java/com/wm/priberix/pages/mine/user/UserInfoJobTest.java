package com.wm.priberix.pages.mine.user;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** M8: a logged-in user opens the profile page to edit it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoJobTest {

    @Test
    public void profilePageOpens() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMUserInfoPage");
        assertTrue(String.valueOf(page), page instanceof DMUserInfoPage);
    }
}
