/*
 * Checks the member-card adding flow and the VIP benefits page in Robolectric with native
 * graphics, each test logging in first. Two tests go from the add-card list through the
 * phone-binding dialog to the bind page, fill in phone and code in either order, submit, and look
 * for the bind request. The third waits for the benefits text and checks the level names.
 */
package com.wm.priberix.pages.mine.vip;

import static com.wm.priberix.AppStart.joined;
import static com.wm.priberix.AppStart.tagged;
import static com.wm.priberix.AppStart.waitText;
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

/** Member card adding and VIP benefits. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipLayoutJobTest {

    /** The add-card list opens with its hint; the member card binds with phone and code, and the bind is sent. */
    @Test
    public void addMemberCardByPhone() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMCardAdditionalListPage");
        // Requires the list request before the shown texts are read.
        AppStart.sent("/card/additionalList");
        // Waits until the card name shows, then joins all texts so one assert can check the header
        // hint and the row together.
        String shown = joined(waitText(page, "Store member card", 8000));
        assertTrue(shown, shown.contains("Add a card") && shown.contains("Cards you add show in your card bag") && shown.contains("Store member card"));
        AppStart.tapRow(page, "Store member card");
        // The row opens a dialog; its phone-binding choice must put the bind page on top.
        AppStart.tapText(AppStart.dialogView(), "Bind with my phone number");
        View bind = AppStart.top();
        assertTrue(String.valueOf(bind), bind instanceof DMCardBagBindPage);
        ((EditText) tagged(bind, "etPhoneNum")).setText("13812345678");
        ((EditText) tagged(bind, "etPhoneCode")).setText("123456");
        AppStart.tapTag(bind, "btnSubmit");
        // The bind request body must hold both the typed phone and the code.
        String sent = AppStart.sent("/card/wm/huiYuan/bind");
        assertTrue(sent, sent.contains("13812345678") && sent.contains("123456"));
    }

    /** Typing the code before the phone number still lets the user bind the card. */
    @Test
    public void bindMemberCardCodeFirst() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMCardAdditionalListPage");
        waitText(page, "Store member card", 8000);
        AppStart.tapRow(page, "Store member card");
        AppStart.tapText(AppStart.dialogView(), "Bind with my phone number");
        View bind = AppStart.top();
        ((EditText) tagged(bind, "etPhoneCode")).setText("123456");
        ((EditText) tagged(bind, "etPhoneNum")).setText("13812345678");
        AppStart.touch(tagged(bind, "btnSubmit"));
        // Only the phone is checked here: the point is that filling in the code first does not
        // block the send.
        assertTrue(AppStart.sent("/card/wm/huiYuan/bind").contains("13812345678"));
    }

    /** The VIP benefits page shows the levels and their benefits. */
    @Test
    public void vipBenefitsShowLevels() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMMyVIPBenefitPage");
        String shown = joined(waitText(page, "Free delivery", 8000));
        // Lets the page settle after the text appears; the assert still uses the texts joined
        // before this pause.
        AppStart.idle(1500);
        assertTrue(shown, shown.contains("Silver") && shown.contains("Gold") && shown.contains("Free delivery"));
    }
}
