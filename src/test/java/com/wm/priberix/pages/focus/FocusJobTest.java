package com.wm.priberix.pages.focus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.pages.focus.view.RecommendContentItemView;
import com.wm.priberix.views.MainNavBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.shop.ShopStandIn;

/** The Focus page's stories, through the tab bar as a user reaches them (stand-in: app/web/focus/tabs). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class FocusJobTest {

    /** A logged-in user opens the stories tab and likes a story: the like is sent and the card shows the count the server gives. */
    @Test
    public void likeAStory() throws Exception {
        View window = AppStart.launch().getWindow().getDecorView();
        AppStart.logIn();
        AppStart.touch(AppStart.textView(AppStart.shown(window, MainNavBarView.class), "Focus"));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DMFocusPage);
        AppStart.touch(AppStart.textView(AppStart.see("Stories"), "Stories"));
        AppStart.waitText(AppStart.top(), "My summer salad", 8000);
        // the display draws the page while the pager slides to the tab (the test host draws no frame)
        View page = AppStart.top();
        page.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        View card = AppStart.textView(AppStart.top(), "My summer salad");
        while (!(card instanceof RecommendContentItemView)) {
            card = (View) card.getParent();
        }
        assertTrue(AppStart.joined(AppStart.texts(card)), AppStart.texts(card).contains("12"));
        AppStart.touch(card.findViewById(R.id.like_icon));
        ShopStandIn.Received like = AppStart.sentPay("/show/content/thumbsup", 8000);
        assertNotNull(like);
        assertTrue(like.body, like.formField("params").contains("5001"));
        assertTrue(AppStart.joined(AppStart.texts(card)), AppStart.waitText(card, "13", 5000).contains("13"));
    }
}
