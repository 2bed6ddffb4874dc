package com.wm.priberix.pages.member;

import static com.wm.priberix.AppStart.see;
import static com.wm.priberix.AppStart.tagged;
import static com.wm.priberix.AppStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.pages.shopcart.DMShopcartPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** CMS sub-page, brand house, brands A-Z and the Member tab's login prompt as a user sees them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberLayoutJobTest {

    /** The CMS sub-page's floor list fills the page, its wares floor shows a ware's name and price, its content floor its title and contents; its cart icon opens the cart. */
    @Test
    public void homeSubPageCartOpensCart() throws Exception {
        AppStart.launch();
        String floors = "https://testcmsapi.retail.example:" + StandInSetting.start().port() + "/app/web/json/sub/spring";
        View page = AppStart.open("app://DMHomeSubPage?requestUrl=" + java.net.URLEncoder.encode(floors, "UTF-8"));
        StandInSetting.start().await("/app/web/json/sub/spring", 10000);
        AppStart.idle(1500);
        assertEquals("floor list's height in the page", page.getHeight(), tagged(page, "mContentListView").getHeight());
        see("Spring greens", "$3.99", "Kitchen stories", "Five spring salads", "Soup in ten minutes");
        AppStart.tapTag(page, "mCustomActionBarShopcart");
        assertTrue(String.valueOf(top()), top() instanceof DMShopcartPage);
    }

    /** A pull of the CMS sub-page's list down past its top, let go, loads its floors again. */
    @Test
    public void homeSubPagePullReloads() throws Exception {
        AppStart.launch();
        String floors = "https://testcmsapi.retail.example:" + StandInSetting.start().port() + "/app/web/json/sub/spring";
        View page = AppStart.open("app://DMHomeSubPage?requestUrl=" + java.net.URLEncoder.encode(floors, "UTF-8"));
        StandInSetting.start().await("/app/web/json/sub/spring", 10000);
        AppStart.idle(1500);
        View list = tagged(page, "mContentListView");
        StandInSetting.start().clearReceived();
        // the user drags the list down 150dp from near its top and lets go
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + 20 * list.getResources().getDisplayMetrics().density;
        float step = 15 * list.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 250, android.view.MotionEvent.ACTION_UP, x, y + step * 10, 0));
        assertTrue("no reload after the pull", AppStart.await("/app/web/json/sub/spring", 5000) != null);
    }

    /** The brand house's cart icon opens the cart. */
    @Test
    public void brandHouseCartOpensCart() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMBrandDetailPage?brandHouseId=7");
        see("Acme Farms");
        AppStart.tapTag(page, "mCustomActionBarShopcart");
        assertTrue(String.valueOf(top()), top() instanceof DMShopcartPage);
    }

    /** Brand house: Follow lies below the floating action bar, the brand card is shown whole in the list, its wares floor with a ware's name and price; a logged-in user's touch on it follows the brand; the gift it brings reads whole and its Claim now opens the coupons. */
    @Test
    public void brandHouseFollowBelowActionBar() throws Exception {
        AppStart.launch("/app/brand/followBrand", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"followBrandState\":1,\"giftInfoVo\":{"
                + "\"brandHouseName\":\"Acme Farms\",\"preValue\":\"$\",\"displayValue\":\"5\",\"quotaRemark\":\"Orders over $30\","
                + "\"startDate\":\"2026.12.01\",\"endDate\":\"2026.12.31\",\"buttonText\":\"Claim now\",\"buttonLink\":\"app://DMCouponPage\"}}}");
        AppStart.logIn();
        View page = AppStart.open("app://DMBrandDetailPage?brandHouseId=7");
        see("Acme Farms", "Follow", "Acme apple cider", "$3.99");
        View follow = AppStart.textView(page, "Follow");
        View bar = tagged(page, "mCustomActionBar");
        int[] at = new int[2];
        int[] barAt = new int[2];
        follow.getLocationInWindow(at);
        bar.getLocationInWindow(barAt);
        assertTrue(at[1] + " under the bar ending at " + (barAt[1] + bar.getHeight()), at[1] >= barAt[1] + bar.getHeight());
        View card = AppStart.find(page, com.wm.priberix.pages.member.view.BrandDetailHeaderView.class);
        View list = tagged(page, "mZoomListView");
        int[] cardAt = new int[2];
        int[] listAt = new int[2];
        card.getLocationInWindow(cardAt);
        list.getLocationInWindow(listAt);
        assertTrue("brand card ends at " + (cardAt[1] + card.getHeight()) + ", list at " + (listAt[1] + list.getHeight()),
                card.getHeight() > 0 && cardAt[1] + card.getHeight() <= listAt[1] + list.getHeight());
        AppStart.touch(follow);
        String sent = AppStart.sent("/brand/followBrand");
        assertTrue(sent, sent.contains("7"));
        View gift = AppStart.dialogView();
        for (String text : new String[]{"Acme Farms", "$5", "Orders over $30", "2026.12.01 - 2026.12.31", "Claim now"}) {
            assertEquals(text, 1, AppStart.textView(gift, text).getLineCount());
        }
        AppStart.touch(AppStart.textView(gift, "Claim now"));
        assertTrue(String.valueOf(top()), top() instanceof com.wm.priberix.pages.mine.user.DMCouponPage);
    }

    /** The brand's coupon shows its value, quota and title apart; a logged-in user's touch on the title claims it. */
    @Test
    public void brandCouponClaimed() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMBrandDetailPage?brandHouseId=7");
        see("$2", "Over $20", "Acme 2 off");
        Rect value = box(page, "$2"), quota = box(page, "Over $20"), title = box(page, "Acme 2 off");
        assertTrue(value + " " + quota + " " + title,
                !Rect.intersects(value, quota) && !Rect.intersects(value, title) && !Rect.intersects(quota, title));
        AppStart.touch(AppStart.textView(page, "Acme 2 off"));
        String sent = AppStart.sent("/coupon/process");
        assertTrue(sent, sent.contains("701"));
        see("Received");
    }

    private static Rect box(View page, String text) {
        View v = AppStart.textView(page, text);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The A-Z letter bar is a strip at the side, the brand list beside it is on screen. */
    @Test
    public void brandLetterBarBesideList() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMBrandAllListPage");
        see("Acme Farms");
        View bar = tagged(page, "letterIndexBar");
        View list = tagged(page, "recyclerView");
        assertTrue(bar.getWidth() > 0 && bar.getWidth() < page.getWidth() / 4 && list.getHeight() > bar.getWidth());
    }

    /** Member tab: the entries' titles read whole, the list fills the page and its wares floor shows a ware's name and price; a logged-out user sees the login prompt in the header; a touch on it opens the login page. */
    @Test
    public void loggedOutMemberTabOffersLogin() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://dmfocuspage");
        AppStart.waitText(page, "Daily check-in", 8000);
        for (String title : new String[]{"Daily check-in", "Coupon centre"}) {
            assertEquals(title + " cut", 0, AppStart.textView(page, title).getLayout().getEllipsisCount(0));
        }
        assertEquals("member list's height in the page", page.getHeight(), tagged(page, "mMemberLifeListView").getHeight());
        see("Member apples", "$3.99");
        AppStart.touch(AppStart.textView(page, "Log in / Register"));
        assertTrue(String.valueOf(top()), top() instanceof com.wm.priberix.pages.mine.user.DMLoginPage);
    }
}
