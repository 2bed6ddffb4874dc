package com.wm.priberix.pages.mine.user;

import static com.wm.priberix.AppStart.joined;
import static com.wm.priberix.AppStart.tagged;
import static com.wm.priberix.AppStart.top;
import static com.wm.priberix.AppStart.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.pages.mine.DMLifeRecordTagsDetailsPage;
import com.wm.priberix.views.categorypage.home.NumberAddButton;
import com.wm.priberix.views.common.EditTextCanUploadImg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Favourites, life-record tags, daily picks and after-sale as a user sees them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineUserLayoutJobTest {

    /** My favourites list their wares under the title, + adds one to the cart; Edit opens edit mode, where the delete button counts the chosen wares. */
    @Test
    public void favouritesListWares() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMFavorPage");
        String shown = joined(waitText(page, "Rye Bread", 8000));
        assertTrue(shown, shown.contains("Fresh Milk 1L") && shown.contains("Rye Bread") && shown.contains("My favourites"));
        View row = AppStart.textView(page, "Fresh Milk 1L");
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        AppStart.touch(AppStart.shown(AppStart.shown(row, NumberAddButton.class), android.widget.ImageView.class));
        String add = AppStart.sent("/cart/addToCartBySimple");
        assertTrue(add, add.contains("200101"));
        AppStart.touch(AppStart.textView(page, "Edit"));
        AppStart.touch(AppStart.textView(page, "Select all"));
        shown = joined(AppStart.texts(page));
        assertTrue(shown, shown.contains("Finish") && shown.contains("Delete (2)"));
    }

    /** The tags to choose are on screen; a tap on a chosen tag opens its wares. */
    @Test
    public void lifeRecordTagOpensWares() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMLifeRecordFloorPage?businessType=1");
        waitText(page, "Coffee", 8000);
        View tags = tagged(page, "rvTagList");
        assertTrue(tags.isShown() && tags.getHeight() > 0);
        RecyclerView chosen = (RecyclerView) tagged(page, "rvChosenTagList");
        View tag = chosen.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = tag.getLeft() + tag.getWidth() / 2f;
        float y = tag.getTop() + tag.getHeight() / 2f;
        chosen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chosen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.idle(2000);
        assertTrue(String.valueOf(top()), top() instanceof DMLifeRecordTagsDetailsPage);
        String shown = joined(waitText(top(), "Rye Bread", 8000));
        assertTrue(shown, shown.contains("Rye Bread"));
        assertTrue(tagged(top(), "rvWareList").getHeight() > 0);
    }

    /** The daily picks page shows the picked wares; a card shows its ware's name and price whole. */
    @Test
    public void dailyPicksShowWares() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMDayMustLookPage?source=1");
        String shown = joined(waitText(page, "Greek Yogurt 500g", 8000));
        assertTrue(shown, shown.contains("Rye Bread") && shown.contains("Sourdough Loaf"));
        assertTrue(AppStart.textView(page, "Sourdough Loaf").getWidth() > page.getWidth() / 3);
        assertEquals(1, AppStart.textView(page, "$6.80").getLineCount());
    }

    /** The user picks the wares and a problem, describes it, submits the after-sale application and goes on to the orders. */
    @Test
    public void afterSaleSubmit() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        DMCustomerServicePage.fowardInByApply("O1001");
        View page = top();
        waitText(page, "Fresh Milk 1L", 8000);
        AppStart.all(tagged(page, "mCheckAllItem")).stream().filter(v -> v instanceof CheckBox).findFirst().get().performClick();
        AppStart.tapTag(page, "selectQuestions");
        AppStart.touch(AppStart.textView(AppStart.dialogView(), "Confirm"));
        ((EditTextCanUploadImg) tagged(page, "mEditTextCanUploadImg")).getContentEditText().setText("The milk was sour");
        AppStart.tapTag(page, "submitAction");
        String sent = AppStart.sent("/api/saveApplyOrder");
        assertTrue(sent, sent.contains("O1001") && sent.contains("sour"));
        // the success dialog says so and leads on to the orders
        View dialog = AppStart.dialogView();
        AppStart.textView(dialog, "Application submitted");
        AppStart.touch(AppStart.textView(dialog, "Back to orders"));
        assertTrue(String.valueOf(top()), top() instanceof com.wm.priberix.pages.mine.order.orderlist.DMOrderListPage);
    }

    /** Modifying an after-sale application shows its wares, problem and description; submitting sends the change and leaves. */
    @Test
    public void afterSaleModifyShowsApplication() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        DMCustomerServicePage.fowardInByModify("O1001", "AS2001");
        View page = top();
        String shown = joined(waitText(page, "Fresh Milk 1L", 8000));
        assertTrue(shown, shown.contains("Damaged on arrival") && shown.contains("The milk carton was split open"));
        AppStart.tapTag(page, "submitAction");
        String sent = AppStart.sent("/api/saveApplyOrder");
        assertTrue(sent, sent.contains("AS2001") && sent.contains("carton"));
        AppStart.idle(1000);
        assertTrue(String.valueOf(top()), top() != page);
    }

    /**
     * Account: the user changes the nickname and saves it; the personal details page shows its
     * rows, and the name typed in its editor is saved.
     */
    @Test
    public void personalDetailsOpenNameEditor() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View info = AppStart.open("app://DMUserInfoPage");
        AppStart.touch(AppStart.textView(info, "Nickname"));
        ((android.widget.EditText) tagged(top(), "etContent")).setText("Ada Lee");
        AppStart.touch(AppStart.textView(top(), "Save"));
        assertTrue(AppStart.sent("/user/nickName"), AppStart.sent("/user/nickName").contains("Ada Lee"));
        AppStart.touch(AppStart.textView(info, "Personal details"));
        View page = top();
        assertTrue(String.valueOf(page), page instanceof DMPersonalInfoPage);
        String shown = joined(AppStart.texts(page));
        assertTrue(shown, AppStart.texts(page).contains("Personal details") && shown.contains("Gender") && shown.contains("Birthday") && shown.contains("Email"));
        AppStart.touch(AppStart.textView(page, "Name"));
        assertTrue(String.valueOf(top()), top() instanceof MyInfoChangeEditPage);
        ((android.widget.EditText) tagged(top(), "etContent")).setText("Ada Lovelace");
        AppStart.touch(AppStart.textView(top(), "Save"));
        assertTrue(AppStart.sent("/user/savePersonInfo"), AppStart.sent("/user/savePersonInfo").contains("Ada Lovelace"));
    }

    /** The collections page (registered as a module registers its pages) lists the favourite wares from the backend. */
    @Test
    public void collectionsPageListsFavourites() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        com.priberix.garouter.navigator.GANavigator.registAppPage(DMCollectionsPage.class);
        View page = AppStart.open("app://DMCollectionsPage");
        String shown = joined(waitText(page, "Rye Bread", 8000));
        assertTrue(shown, shown.contains("Fresh Milk 1L") && shown.contains("Rye Bread"));
    }
}
