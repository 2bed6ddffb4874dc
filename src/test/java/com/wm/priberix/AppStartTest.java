package com.wm.priberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.pages.home.HomePage;
import com.wm.priberix.pages.main.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The program starts from its launcher activity with the backend stand-in's data and shows the
 * home page with the floors the stand-in served.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class AppStartTest {

    @Test
    public void startShowsHomeWithTheServedFloors() throws Exception {
        MainActivity main = AppStart.launch();

        assertEquals(HomePage.class, Main.getInstance().getGANavigator().getTopPage().getClass());
        List<String> texts = AppStart.texts(main.getWindow().getDecorView());
        for (long end = System.currentTimeMillis() + 20000; !texts.contains("Apples 1kg")
                && System.currentTimeMillis() < end; ) {
            AppStart.idle(200);
            texts = AppStart.texts(main.getWindow().getDecorView());
        }
        assertTrue(texts.toString(), texts.contains("Apples 1kg"));
        assertTrue(texts.toString(), texts.contains("Milk 1L"));
        // a ware shows the price it sells at beside its struck-through price
        assertTrue(texts.toString(), texts.contains("$3.19") && texts.contains("$3.99"));
        assertTrue(StandInSetting.start().received().toString().contains("/app/home/floors"));
    }
}
