package com.wm.priberix.pages.mine.user;

import static com.wm.priberix.AppStart.joined;
import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.tagged;
import static com.wm.priberix.AppStart.texts;
import static com.wm.priberix.AppStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * List and feedback jobs of the personal centre through the real pages: coupons, messages,
 * life-record tags, app and search feedback, after-sale service. The backend stand-in answers from
 * stubs/server/data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class MineListsJobTest {

    /** A logged-in user opens my coupons, sees the coupon from the backend, scans a coupon and reads how to use it. */
    @Test
    public void myCouponsAreListed() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMCouponPage");
        sent("/user/couponList");
        AppStart.idle(1500);
        String texts = joined(texts(page));
        assertTrue(texts, texts.contains("Orders over 10.00") && texts(page).contains("Coupons"));
        // the bar's Scan opens the scan page in its coupon mode (the scan title and its code entry, not card binding's)
        AppStart.touch(AppStart.textView(page, "Scan"));
        View scan = top();
        assertTrue(String.valueOf(scan), scan instanceof com.wm.priberix.pages.home.scan.DMScanPage);
        assertTrue(joined(texts(scan)), texts(scan).contains("Scan") && texts(scan).contains("Enter code")
                && !texts(scan).contains("Bind a member card"));
        AppStart.touch(tagged(scan, "mCustomActionBar").findViewById(com.wm.priberix.R.id.iv_back));
        assertTrue(String.valueOf(top()), top() == page);
        // How to use shows the instructions the list came with
        AppStart.touch(AppStart.textView(page, "How to use"));
        View dialog = AppStart.dialogView();
        String rules = joined(texts(dialog));
        assertTrue(rules, rules.contains("How to use coupons") && rules.contains("One coupon per order"));
        // its button closes it
        AppStart.touch(AppStart.textView(dialog, "Got it"));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // the link under the list opens the coupons that can no longer be used
        AppStart.tapText(page, "View unusable coupons");
        assertTrue(String.valueOf(top()), top() instanceof DMInvalidCouponPage);
    }

    /** Messages: the message centre asks for the user's messages and lists them. */
    @Test
    public void messagesAreListed() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMMessageCenterPage");
        String list = sent("/user/message/list");
        assertTrue(list, list.contains("pageSize"));
        String shown = joined(AppStart.waitText(page, "Order shipped", 8000));
        assertTrue(shown, shown.contains("Order shipped") && shown.contains("Your order A1 is on its way."));
    }

    /** The life-record page shows the chosen tags and the tags to choose from. */
    @Test
    public void lifeRecordTags() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMLifeRecordFloorPage?businessType=1");
        sent("/userTag/chosenTagList");
        sent("/userTag/tagList");
        AppStart.idle(1500);
        assertTrue(joined(texts(page)), joined(texts(page)).contains("Baking"));
        androidx.recyclerview.widget.RecyclerView tags = (androidx.recyclerview.widget.RecyclerView) tagged(page, "rvTagList");
        assertTrue(tags.isShown());
        assertEquals(1, tags.getAdapter().getItemCount());
    }

    /** From Mine's grid the user picks a feedback type, describes the problem and submits it; an empty text sends nothing. */
    @Test
    public void sendAppFeedback() throws Exception {
        AppStart.launch();
        logIn();
        View mine = AppStart.open("app://mine");
        AppStart.touch(AppStart.textView(mine, "Feedback"));
        sent("/getFeedBackTypes");
        AppStart.idle(1500);
        View page = top();
        AppStart.touch(AppStart.textView(page, "Delivery"));
        AppStart.touch(AppStart.textView(page, "Submit"));
        assertFalse(AppStart.received("/feedback/add", null));

        EditText content = (EditText) tagged(page, "mContentET");
        AppStart.touch(content);
        content.setText("The courier came late");
        AppStart.touch(AppStart.textView(page, "Submit"));
        String add = sent("/feedback/add");
        assertTrue(add, add.contains("Delivery") && add.contains("91234567"));
    }

    /** The user reports a bad search result with a text and taps Submit. */
    @Test
    public void reportBadSearchResult() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMSearchFeedbackPage");
        AppStart.see("Search feedback");
        ((EditText) tagged(page, "mContentET")).setText("Milk search shows shoes");
        AppStart.touch(AppStart.textView(page, "Submit"));
        String save = sent("/badcase/save");
        assertTrue(save, save.contains("10086"));
        assertFalse(top() instanceof DMSearchFeedbackPage);
    }

    /** Applying for after-sale service lists the order's wares and the problem types. */
    @Test
    public void afterSaleApplicationListsOrderWares() throws Exception {
        AppStart.launch();
        logIn();
        DMCustomerServicePage.fowardInByApply("O1001");
        AppStart.idle(2000);
        assertTrue(sent("/api/getAfterSaleAvailableWare").contains("O1001"));
        AppStart.idle(1000);
        String texts = joined(texts(top()));
        assertTrue(texts, texts.contains("Fresh Milk 1L"));
    }
}
