package com.wm.priberix.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.priberix.framework.network.StandInSetting;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J1: a start asks for the splash ad and downloads its image; the next start shows that image. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class SplashAdJobTest {

    private static final String LIST = "/app/home/homepageStartUpPic";

    @Test
    public void nextStartShowsTheDownloadedSplashAd() throws Exception {
        // the device binds FileDownloader's download service (declared by the library) when asked
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind)
                .create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        // the splash list names an image on the stand-in's own address (the download does not use the app's lookup)
        String list = "{\"code\":\"0000\",\"result\":\"\",\"data\":{\"source\":1,\"welcomePage\":[{\"wid\":11,"
                + "\"type\":1,\"action\":\"app://category\",\"welcomeImageReal\":\"https://127.0.0.1:${PORT}/img/banner.png\","
                + "\"sort\":1,\"onlineTime\":1,\"inProgress\":true,\"frequency\":0}]}}";
        AppStart.launch(LIST, list);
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
    }
}
