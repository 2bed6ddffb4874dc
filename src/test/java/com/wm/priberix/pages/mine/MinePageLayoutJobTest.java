package com.wm.priberix.pages.mine;

import static com.wm.priberix.AppStart.joined;
import static com.wm.priberix.AppStart.tagged;
import static com.wm.priberix.AppStart.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Mine tab, the settings page and the courier's page as a user sees them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MinePageLayoutJobTest {

    /** Mine shows its entries as words, laid out apart; the partner-membership entry opens its input; the number typed there is validated and shown, and Unlink unbinds it. */
    @Test
    public void mineEntriesAndPartnerLink() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://mine");
        String shown = joined(texts(page));
        assertTrue(shown, shown.contains("Balance") && shown.contains("Coupons") && shown.contains("Partner membership"));
        assertFalse(shown, shown.contains("onClick"));
        View balance = tagged(page, "onClickBalance");
        View settings = tagged(page, "onClickSetting");
        assertTrue(balance.isShown() && balance.getHeight() > 0 && settings.getHeight() > 0);
        int[] a = new int[2];
        int[] b = new int[2];
        balance.getLocationOnScreen(a);
        settings.getLocationOnScreen(b);
        assertTrue("entries stack at one place", a[1] != b[1]);
        AppStart.tapTag(page, "onToBindAnfield");
        View dialog = AppStart.dialogView();
        assertNotNull(dialog);
        EditText field = AppStart.shown(dialog, EditText.class);
        assertTrue("field " + field.getWidth() + " px", field.getWidth() > page.getRootView().getWidth() / 2 && field.getHint() != null);
        AppStart.touch(field);
        field.setText("60012345");
        AppStart.touch(AppStart.textView(dialog, "OK"));
        assertTrue(AppStart.sent("/vip/anfieldValidate").contains("60012345"));
        AppStart.touch(AppStart.textView(dialog, "OK"));
        AppStart.see("AF60012345");
        // below the newest order the row sits at the screen's foot, where the floating views lie: the user scrolls it up first
        AppStart.find(page, androidx.core.widget.NestedScrollView.class).scrollBy(0, 150);
        AppStart.touch(AppStart.textView(page, "Unlink"));
        View unlink = AppStart.dialogView();
        assertTrue(joined(texts(unlink)), texts(unlink).contains("Unlink your partner membership?"));
        AppStart.touch(AppStart.textView(unlink, "OK"));
        java.util.List<String> unlinked = AppStart.waitText(page, "Partner membership", 8000);
        assertTrue(joined(unlinked), unlinked.contains("Partner membership") && !unlinked.contains("AF60012345"));
    }

    /** A touch on an entry of Mine's function grid opens its page. */
    @Test
    public void funcGridOpensItsPage() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://mine");
        AppStart.waitText(page, "My favourites", 8000);
        AppStart.touch(AppStart.textView(page, "My favourites"));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof com.wm.priberix.pages.mine.user.DMFavorPage);
    }

    /** A logged-in user's Mine shows the shopping guide's floor with its ware, and the floating ad, which opens its link; the guide's last floor scrolls into view and its title opens its link. */
    @Test
    public void mineGuideFloorAndFloatAd() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://mine");
        assertTrue(AppStart.sent("/shoppingGuide/floorInfo").contains("1"));
        AppStart.waitText(page, "Fresh Milk 1L", 8000);
        assertTrue(AppStart.textView(page, "Fresh Milk 1L").getHeight() > 0);
        AppStart.sent("/user/floatingLayer");
        AppStart.idle(1000);
        View ad = page.findViewById(com.wm.priberix.R.id.image_float_view);
        assertTrue(ad.isShown());
        ad.performClick();
        AppStart.idle(1000);
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof com.wm.priberix.pages.home.DMShoppingListPage);
        // back on Mine the user scrolls to the guide's last floor: its title row follows its moreLink to the order list
        com.wm.priberix.pages.main.Main.getInstance().getGANavigator().backward();
        AppStart.idle(1000);
        AppStart.touch(AppStart.textView(page, "Often bought"));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof com.wm.priberix.pages.mine.order.orderlist.DMOrderListPage);
    }

    /** Once the shopping guide shows, a tip over the Me tab points to it; a touch on the tip closes it. */
    @Test
    public void mineGuideTipShowsAndCloses() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        com.wm.priberix.pages.main.Main.getInstance().getGANavigator().forward("app://mine");
        AppStart.sent("/shoppingGuide/floorInfo");
        View page = AppStart.top();
        String tip = page.getContext().getString(com.wm.priberix.R.string.mine_special_tips);
        AppStart.waitText(page, tip, 5000);
        AppStart.touch(AppStart.textView(page, tip));
        assertFalse(tagged(page, "mSpecialTipsRL").isShown());
    }

    /** Texts: the about page's entries read as words, not as the code's method names. */
    @Test
    public void aboutEntriesAreWords() throws Exception {
        AppStart.launch();
        String shown = joined(texts(AppStart.open("app://DMAboutPage")));
        assertTrue(shown, shown.contains("Privacy policy") && shown.contains("Check for updates"));
        assertFalse(shown, shown.contains("onClick"));
    }

    /** The settings page shows a "Log out" button on screen; tapping it and confirming logs out. */
    @Test
    public void settingsLogout() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://SettingPage");
        View logout = tagged(page, "btnLogout");
        ((View) logout.getParent().getParent()).scrollTo(0, logout.getBottom());
        AppStart.idle(500);
        int[] at = new int[2];
        logout.getLocationOnScreen(at);
        assertTrue(logout.isShown() && logout.getHeight() > 0 && at[1] + logout.getHeight() <= page.getRootView().getHeight());
        AppStart.tapText(page, "Log out");
        AppStart.tapText(AppStart.dialogView(), "Log out");
        AppStart.sent("/passport/logout");
    }

    /** Order tracking: the courier's page shows a "Call" button; a touch asks the backend for the courier's number. */
    @Test
    public void courierCall() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMCourierHomePage?deliveryId=1&orderId=5001");
        AppStart.waitText(page, "Kit Courier", 8000);
        AppStart.touch(AppStart.textView(page, "Call"));
        String sent = AppStart.sent("/apporder/concatDelivery");
        assertTrue(sent, sent.contains("5001"));
    }
}
