package com.wm.priberix.pages.member;

import static com.wm.priberix.AppStart.see;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.tapText;
import static com.wm.priberix.AppStart.top;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.pages.focus.DMFocusPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Member life, community tabs, CMS sub-page, brands, articles. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class MemberJobTest {

    /** The member life tab (registered as dmfocuspage) shows the sign-in and coupon entries. */
    @Test
    public void memberLifeShowsEntries() throws Exception {
        AppStart.launch();
        AppStart.open("app://dmfocuspage");
        see("Daily check-in", "Coupon centre");
        assertTrue(top() instanceof DMMemberLifePage);
        sent("/app/web/json/10/1/1001");
    }

    /** The community page (registered as dmmemberlifepage) shows the tabs its link names. */
    @Test
    public void focusPageShowsTabs() throws Exception {
        AppStart.launch();
        String tabs = "https://testcmsapi.retail.example:" + StandInSetting.start().port() + "/app/web/focus/tabs";
        AppStart.open("app://dmmemberlifepage?requestUrl=" + java.net.URLEncoder.encode(tabs, "UTF-8"));
        see("Fresh picks", "Kitchen");
        assertTrue(top() instanceof DMFocusPage);
        sent("/app/web/json/sub/spring");
    }

    /** A CMS sub-page loads the floors of the link it was opened with. */
    @Test
    public void homeSubPageLoadsItsFloors() throws Exception {
        AppStart.launch();
        String floors = "https://testcmsapi.retail.example:" + StandInSetting.start().port() + "/app/web/json/sub/spring";
        AppStart.open("app://DMHomeSubPage?requestUrl=" + java.net.URLEncoder.encode(floors, "UTF-8"));
        assertTrue(top() instanceof DMHomeSubPage);
        assertTrue(StandInSetting.start().await("/app/web/json/sub/spring", 10000).query.contains("currentPage=1"));
    }

    /** A brand house shows the brand's header and loads its floors; the user follows it and unfollows it. */
    @Test
    public void brandHouseShowsBrand() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        AppStart.open("app://DMBrandDetailPage?brandHouseId=7");
        see("Acme Farms", "1,024 followers",
                "Family farm apples since 1950", "Follow");
        assertTrue(sent("/app/brand/brandInfo").contains("\"brandHouseId\":7"));
        sent("/app/web/brandjson/1/1001/7");
        AppStart.touch(AppStart.textView(top(), "Follow"));
        assertTrue(sent("/app/brand/followBrand").contains("\"brandHouseId\":\"7\""));
        see("Followed", "1,025 followers");
        AppStart.touch(AppStart.textView(top(), "Followed"));
        tapText(AppStart.dialogView(), "Confirm");
        sent("/app/brand/unFollowBrand");
        see("Follow", "1,024 followers");
    }

    /** All brands are listed; tapping one opens its brand house. */
    @Test
    public void allBrandsListOpensBrand() throws Exception {
        AppStart.launch();
        AppStart.open("app://DMBrandAllListPage");
        see("All brands", "Acme Farms", "Alpine Dairy", "Bakers Best");
        tapText(top(), "Acme Farms");
        assertTrue(top() instanceof DMBrandDetailPage);
        assertTrue(sent("/app/brand/brandInfo").contains("\"brandHouseId\":7"));
    }

    /** A tap on a letter of the bar brings its brands to the top, again after the user scrolled back up. */
    @Test
    public void letterTapScrollsEachTime() throws Exception {
        AppStart.launch();
        StringBuilder map = new StringBuilder();
        for (char c = 'A'; c <= 'Z'; c++) {
            map.append(c == 'A' ? "" : ",").append("\"").append(c).append("\":[{\"brandHouseId\":").append(100 + c)
                    .append(",\"name\":\"Brand ").append(c).append("\",\"initials\":\"").append(c).append("\"}]");
        }
        StandInSetting.start().answer("/app/brand/queryBrandInfoList", "{\"code\":\"0000\",\"result\":\"success\",\"data\":"
                + "{\"toGoUrl\":\"app://DMBrandDetailPage?brandHouseId=\",\"brandInfoMap\":{" + map + "}}}");
        View page = AppStart.open("app://DMBrandAllListPage");
        see("Brand A");
        View bar = AppStart.tagged(page, "letterIndexBar");
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) AppStart.tagged(page, "recyclerView");
        for (int round = 0; round < 2; round++) {
            // the user taps M (row 12 of the bar's 27) and lifts the finger
            int[] at = new int[2];
            bar.getLocationInWindow(at);
            float x = at[0] + bar.getWidth() - 2, y = at[1] + bar.getHeight() * 12.5f / 27;
            long t = android.os.SystemClock.uptimeMillis();
            bar.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            bar.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            AppStart.idle(1000);
            assertTrue("tap " + (round + 1) + " on M shows " + AppStart.texts(list), AppStart.texts(list).contains("Brand M"));
            // the user scrolls the list back to its top, where M lies below the screen
            list.scrollToPosition(0);
            AppStart.idle(1000);
            assertTrue(AppStart.texts(list).toString(), !AppStart.texts(list).contains("Brand M"));
        }
    }

    /** An article category lists its articles under the category header; a like on one is sent and its count shown. */
    @Test
    public void articleCategoryListsArticles() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        AppStart.open("app://DMArticleCategoryPage?article1stCat=1");
        see("Healthy Recipes", "Apple pie in 30 minutes", "Cook fresh at home", "300 Followers", "1200 Votes");
        // the header reads from the logo down: title, description and counts each below the one before
        int y = 0;
        for (int id : new int[]{com.wm.priberix.R.id.article_categoty_logo, com.wm.priberix.R.id.article_categoty_title,
                com.wm.priberix.R.id.article_categoty_desc, com.wm.priberix.R.id.article_categoty_praise}) {
            View v = top().findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v + " at " + at[1] + " lies over the view above it", at[1] >= y && v.getHeight() > 0);
            y = at[1] + v.getHeight();
        }
        // the user scrolls down to the next article
        android.widget.ListView list = AppStart.shown(top(), android.widget.ListView.class);
        list.setSelection(list.getCount() - 1);
        see("Five ways with milk");
        assertTrue(sent("/article/list").contains("\"article1stCat\":\"1\""));
        View article = AppStart.textView(top(), "Five ways with milk");
        while (!(article instanceof com.wm.priberix.views.homepage.views.ArticleContentItemView)) {
            article = (View) article.getParent();
        }
        AppStart.touch(article.findViewById(com.wm.priberix.R.id.item_like_image));
        assertTrue(sent("/member/praise").contains("A2"));
        AppStart.idle(1000);
        assertTrue(AppStart.joined(AppStart.texts(article)), AppStart.texts(article).contains("21"));
        // the user reads the first article and comes back: its counts are asked again
        article = AppStart.textView(top(), "Apple pie in 30 minutes");
        while (!(article instanceof com.wm.priberix.views.homepage.views.ArticleContentItemView)) {
            article = (View) article.getParent();
        }
        AppStart.touch(article.findViewById(com.wm.priberix.R.id.item_image));
        com.wm.priberix.pages.main.Main.getInstance().getGANavigator().backward();
        assertTrue(sent("/member/all").contains("A1"));
        article = AppStart.textView(top(), "Apple pie in 30 minutes");
        while (!(article instanceof com.wm.priberix.views.homepage.views.ArticleContentItemView)) {
            article = (View) article.getParent();
        }
        assertTrue(AppStart.joined(AppStart.texts(article)), AppStart.waitText(article, "501", 5000).contains("501"));
        // the user leaves by the bar's back button, which lies over the list
        View page = top();
        AppStart.touch(org.robolectric.util.ReflectionHelpers.<View>getField(page, "mCustomActionBarBack"));
        assertTrue(top() != page);
    }
}
