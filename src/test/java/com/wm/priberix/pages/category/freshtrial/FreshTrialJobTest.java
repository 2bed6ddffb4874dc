package com.wm.priberix.pages.category.freshtrial;

import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.see;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.tapText;
import static com.wm.priberix.AppStart.top;
import static com.wm.priberix.AppStart.touch;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.pages.category.waredetail.WareDetailPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A fresh-trial activity, and applying for it (login required). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class FreshTrialJobTest {

    /**
     * The home page's fresh-trial floor lists the trial, a touch on it opens the trial page, which shows the ware
     * and its store and the trial price; tapping apply submits a trial order for it and opens the order.
     */
    @Test
    public void applyForFreshTrial() throws Exception {
        AppStart.launch();
        logIn();
        ListView floors = AppStart.shown(top(), ListView.class);
        floors.setSelection(floors.getCount() - 1);
        AppStart.waitText(top(), "Trial mango box", 5000);
        touch(AppStart.textView(top(), "Trial mango box"));
        see("Trial mango box", "40% claimed", "Apply for trial", "$1.00");
        assertTrue(sent("/app/fresh/actDetail").contains("\"actId\":\"5\""));
        tapText(top(), "Apply for trial");
        assertTrue(sent("/app/fresh/actOrderSubmit").contains("\"actId\":\"5\""));
        // the trial's ware opens
        AppStart.idle(1500);
        assertTrue(String.valueOf(top()), top() instanceof WareDetailPage);
        assertTrue(sent("/app/wareDetail/baseinfo").contains("\"sku\":\"2001\""));
    }

    /** A trial with two pictures: swiping the banner to the second one numbers it 2/2. */
    @Test
    public void bannerNumbersTheSwipedPicture() throws Exception {
        String detail = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/app/fresh/actDetail.json")), "UTF-8");
        AppStart.launch("/app/fresh/actDetail", detail.replace("\"wareImgList\": [", "\"wareImgList\": [\"https://127.0.0.1:${PORT}/img/ware2.png\","));
        logIn();
        android.view.View page = AppStart.open("app://DMFreshTrialDetailPage?id=5");
        see("Trial mango box", "1/2");
        androidx.viewpager.widget.ViewPager banner = (androidx.viewpager.widget.ViewPager) AppStart.tagged(page, "wareImageViewPager");
        banner.beginFakeDrag();
        banner.fakeDragBy(-banner.getWidth() * 0.7f);
        banner.endFakeDrag();
        assertTrue(banner.getCurrentItem() + " " + AppStart.texts(page), banner.getCurrentItem() == 1 && AppStart.texts(page).contains("2/2"));
    }

    /** Back on a trial that ended meanwhile, its counter stays at zero. */
    @Test
    public void endedTrialStopsItsCountdown() throws Exception {
        AppStart.launch();
        logIn();
        android.view.View page = AppStart.open("app://DMFreshTrialDetailPage?id=5");
        see("Trial mango box", "23");
        StandInSetting.start().answer("/app/fresh/actDetail", detail().replace("\"buyBtnStatus\": 1", "\"buyBtnStatus\": 3"));
        AppStart.tapTag(page, "tvRuleLink");
        com.wm.priberix.pages.main.Main.getInstance().getGANavigator().backward();
        AppStart.idle(1500);
        assertTrue(String.valueOf(AppStart.texts(page)), !AppStart.texts(page).contains("59"));
    }

    /** A trial whose time has run out before the server ends it is loaded once, not again and again. */
    @Test
    public void runOutTrialLoadsOnce() throws Exception {
        AppStart.launch("/app/fresh/actDetail", detail().replace("86400000", "0"));
        logIn();
        AppStart.open("app://DMFreshTrialDetailPage?id=5");
        see("Trial mango box");
        long loads = StandInSetting.start().received().stream().filter(r -> r.path.endsWith("/app/fresh/actDetail")).count();
        assertTrue(loads + " loads", loads == 1);
    }

    private static String detail() throws Exception {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/app/fresh/actDetail.json")), "UTF-8");
    }
}
