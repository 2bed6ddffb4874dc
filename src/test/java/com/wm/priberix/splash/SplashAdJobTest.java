package com.wm.priberix.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A start asks for the splash ad and downloads its image; the next start shows that image. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class SplashAdJobTest {

    private static final String LIST = "/app/home/homepageStartUpPic";

    @Test
    public void nextStartShowsTheDownloadedSplashAd() throws Exception {
        // the shipped splash list names an image on the stand-in's own address (the download does not use the app's lookup)
        AppStart.launch();
        assertTrue("the start did not ask for the splash ad", AppStart.received(LIST, null));
        assertNotNull("the splash image was not downloaded", AppStart.await("/img/banner.png", 20000));
        AppStart.idle(3000);

        // the next start shows the saved image on the ad page before the main page
        Activity advert = AppStart.launcher(true);
        View img = null;
        for (long end = System.currentTimeMillis() + 10000; (img == null || !img.isShown()) && System.currentTimeMillis() < end; ) {
            AppStart.idle(200);
            img = advert.findViewById(R.id.img);
        }
        assertTrue("the next start showed no splash ad", img instanceof NetImageView && img.isShown()
                && img.getWidth() > 0 && img.getHeight() > 0);
        // it loads the file the first start downloaded: the stand-in's image
        String request = String.valueOf(((NetImageView) img).getController());
        Matcher file = Pattern.compile("file://(/[^,}\\s]+)").matcher(request);
        assertTrue(request, file.find());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/img/banner.png").toPath()),
                Files.readAllBytes(new File(file.group(1)).toPath()));

        // on a later start the user sends the app away at once: the ad's wait ends in the background without a crash
        Activity away = AppStart.launcher(true);
        Instrumentation home = new Instrumentation();
        home.callActivityOnPause(away);
        home.callActivityOnSaveInstanceState(away, new Bundle());
        home.callActivityOnStop(away);
        AppStart.idle(6000);
        assertTrue("the ad page did not survive the background", !away.isDestroyed());
    }
}
