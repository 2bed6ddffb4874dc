package com.wm.priberix.pages.mine.vip;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.shop.ShopStandIn;

/** Member card, VIP and points jobs through the real pages, logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class VipJobTest {

    /** The member card page shows level, points, barcode number and balance; its coupon count opens the coupons. */
    @Test
    public void memberCardShowsDetail() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMCardWMDetailPage?mapId=7");
        List<String> texts = AppStart.waitText(page, "Gold member", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Gold member"));
        assertTrue(AppStart.joined(texts), texts.contains("860"));
        assertTrue(AppStart.joined(texts), texts.contains("8800123456"));
        assertTrue(AppStart.joined(texts), texts.contains("123.45"));

        // the bar's word opens the card's rules; back returns to the card
        AppStart.touch(AppStart.textView(page, "Card rules"));
        View rules = com.wm.priberix.pages.main.Main.getInstance().getGANavigator().getTopPage();
        assertTrue(String.valueOf(rules), rules instanceof com.wm.priberix.pages.web.IntroduceWebViewPage);
        // the web view shows once the page has loaded, which it never finishes here: it was asked for the rules
        android.webkit.WebView web = rules.findViewById(com.wm.priberix.R.id.invoice_webview);
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl(),
                "https://a.shop.example/act/card-rules.html".equals(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()));
        ((android.app.Activity) page.getContext()).onBackPressed();
        AppStart.idle(1500);

        // the count of valid coupons opens the card's coupons
        AppStart.tapText(page, "2");
        AppStart.idle(2000);
        View coupons = com.wm.priberix.pages.main.Main.getInstance().getGANavigator().getTopPage();
        assertTrue(String.valueOf(coupons), coupons instanceof DMCardWMCouponPage);
        texts = AppStart.waitText(coupons, "$10 off fresh food", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("$10 off fresh food") && texts.contains("Member card coupons"));
    }

    /** The VIP page shows the member level and a growth reward the user claims. */
    @Test
    public void vipPageShowsLevel() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMMyVIPPage");
        List<String> texts = AppStart.waitText(page, "Gold Member", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Gold Member"));
        assertTrue(AppStart.joined(texts), texts.contains("Reward for 3 orders"));

        // claiming the growth reward sends it and marks it claimed
        AppStart.tapText(page, "立即领取");
        ShopStandIn.Received sent = StandInSetting.start().await("/vip/getGrowthReward", 8000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("R1"));
        texts = AppStart.waitText(page, "已领取", 3000);
        assertTrue(AppStart.joined(texts), texts.contains("已领取"));
    }

    /** The points page shows the total and the earned record; the expiring tab asks for expiring points. */
    @Test
    public void pointsPageShowsTotalAndRecords() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMBonusPointsDetailsPage");
        List<String> texts = AppStart.waitText(page, "Points for order 5001", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Points for order 5001"));
        assertTrue(AppStart.joined(texts), texts.contains("+60"));

        // the expiring tab asks for the points about to expire
        ShopStandIn standIn = StandInSetting.start();
        standIn.clearReceived();
        AppStart.tapText(page, "即将过期");
        ShopStandIn.Received sent = AppStart.sentPay("points/queryPointsHistory", 8000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.formField("params").contains("\"expiredFlag\":1"));
        AppStart.idle(1000);
    }

    /** The growth-value page shows the total and the record earned with an order. */
    @Test
    public void growthPageShowsTotalAndRecords() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMGrowthPointsDetailsPage");
        List<String> texts = AppStart.waitText(page, "Growth for order 5001", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Growth for order 5001"));
        assertTrue(AppStart.joined(texts), texts.contains("+58"));
    }
}
