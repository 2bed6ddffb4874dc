/*
 * Opens DMMsgCenterPage through a GANavigator inside an AppCompatActivity, with the title Messages
 * and category 2, against the ShopStandIn backend. It checks the page layout, the rows built from
 * the message list answer, a card's link, deletion, copying a code on long press, activity
 * recreation, and an answer that holds an unknown template. setUp registers the message center
 * module and maps DMOrderDetailsPage to MessageTargetPage so that a link can be followed; tearDown
 * removes that mapping and the server's custom answers. awaitRows is the shared wait: it runs the
 * main looper until the list reaches a row count, then lays the list out.
 */
package com.priberix.module.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.network.StandInSetting;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.gabridge.page.Page;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.fragment.MsgCenterFragment;
import com.priberix.module.msgcenter.pages.DMMsgCenterPage;
import com.priberix.run.GAServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.shop.ShopStandIn;

/**
 * The message center page is built from its layout and
 * tagged views, lists the messages of its category from the backend, opens a message's link and
 * deletes a message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "standin.shop")
public class MsgCenterJobTest {

    /**
     * Registered under DMOrderDetailsPage; the link test reads its public orderId, which is
     * expected to be filled from the link's query.
     */
    public static class MessageTargetPage extends Page {
        public String orderId;

        public MessageTargetPage(Context context) {
            super(context);
        }
    }

    private ShopStandIn standIn;
    private GANavigator navigator;
    private DMMsgCenterPage page;
    private ActivityController<AppCompatActivity> controller;

    @Before
    public void setUp() throws Exception {
        standIn = StandInSetting.start();
        // Drops requests recorded by earlier tests, so the awaits here match only this test's
        // calls.
        standIn.clearReceived();
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, as AppCompat widgets require an
        // AppCompat theme; the no-action-bar variant leaves the title bar to the page.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        navigator = new GANavigator(activity);
        activity.setContentView(navigator);
        // The module and the target page are registered before the page is opened.
        GAServices.registerModule(DMModuleMsgCenterApplication.MODULE_NAME, new DMModuleMsgCenterApplication());
        GANavigator.registAppPage("DMOrderDetailsPage", MessageTargetPage.class);

        // The query carries the page title and categoryId 2; the page is read from the top of the
        // navigator right after forward returns.
        navigator.forward("app://DMMsgCenterPage?dmTitle=Messages&categoryId=2&@animate=null");
        page = (DMMsgCenterPage) navigator.getTopPage();
    }

    @After
    public void tearDown() {
        // The registry entry is removed under the lower-cased page name.
        GANavigator.getPageRegistry().remove("dmorderdetailspage");
        standIn.clearAnswers();
    }

    /** Runs the main looper until the list holds the given number of rows. */
    private RecyclerView awaitRows(int rows) throws InterruptedException {
        RecyclerView list = null;
        // Up to 500 rounds of idling and sleeping 20 ms, about 10 s, leaving as soon as the
        // adapter holds exactly rows items.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = page.findViewById(R.id.recycle_view);
            if (list != null && list.getAdapter().getItemCount() == rows) {
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull(list);
        assertEquals(rows, list.getAdapter().getItemCount());
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its visible rows, so
        // findViewHolderForAdapterPosition returns holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void pageIsBuiltFromItsLayoutAndTaggedViews() {
        CustomActionBar actionBar = (CustomActionBar) page.getActionBarView();

        assertNotNull(actionBar);
        // the page's own layout sits in the container of its parent class's layout (basepage)
        assertSame(page.findViewWithTag("container"), actionBar.getParent().getParent());
        // The dmTitle query value becomes the action bar title.
        assertEquals("Messages", actionBar.getTvTitle().getText().toString());
    }

    @Test
    public void messagesOfTheCategoryAreListedAndOpenTheirLink() throws Exception {
        // a date row and a card per message, and the footer
        RecyclerView list = awaitRows(5);
        // The list request sends the category inside its param form field and the message center
        // version as a header.
        ShopStandIn.Received request = standIn.await("/app/user/message/list", 1000);
        assertTrue(request.formField("param").contains("\"category\":2"));
        assertEquals("2.5.0", request.headers.get("mcversion"));

        // Position 0 is a date row, so position 1 is the first message card.
        View firstCard = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Order shipped", ((TextView) firstCard.findViewById(R.id.title)).getText().toString());
        // Tapping the content follows the message's link to the page registered as
        // DMOrderDetailsPage.
        firstCard.findViewById(R.id.content).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The target page received orderId A1 from the link's query.
        assertEquals("A1", ((MessageTargetPage) navigator.getTopPage()).orderId);
    }

    @Test
    public void deletingAMessageSendsItsIdAndDropsTheRow() throws Exception {
        RecyclerView list = awaitRows(5);

        // Taps the delete icon of the card at position 3.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.delete_iv).performClick();

        // The row is gone right after the click, before the server's answer is awaited.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("{\"messageIds\":[\"m2\"]}", standIn.await("/app/user/message/delete", 5000).formField("param"));
    }

    @Test
    public void longPressOnACodeMessageCopiesTheCode() throws Exception {
        RecyclerView list = awaitRows(5);

        // A long press on this card's content puts its code on the clipboard, read back below.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.content).performLongClick();

        ClipboardManager clipboard = (ClipboardManager) page.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("7788", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theActivityIsRecreatedWithTheMessageList() throws Exception {
        awaitRows(5);

        // recreate destroys and rebuilds the activity; the test expects MsgCenterFragment back as
        // its first fragment.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get().getSupportFragmentManager().getFragments().get(0) instanceof MsgCenterFragment);
    }

    @Test
    public void aMessageOfAnUnknownTemplateLeavesTheOthersShown() throws Exception {
        // Replaces the list answer: m9 carries templateCode 7, and m1 is an ordinary card with a
        // link, dated one day earlier.
        standIn.answer("/app/user/message/list", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"messageList\":["
                + "{\"messageId\":\"m9\",\"title\":\"New kind\",\"content\":\"x\",\"category\":2,\"templateCode\":7,\"titleDate\":\"2026-12-15\"},"
                + "{\"messageId\":\"m1\",\"title\":\"Order shipped\",\"content\":\"Your order A1 is on its way.\",\"category\":2,"
                + "\"actionPath\":\"app://DMOrderDetailsPage?orderId=A1\",\"actionCode\":1,\"valid\":true,\"titleDate\":\"2026-12-14\",\"templateCode\":1}"
                + "],\"hasNext\":false}}");

        // The rows are date, m9, date, m1 and the footer, so m1's card sits at position 3 and
        // still shows its title.
        RecyclerView list = awaitRows(5);

        View card = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Order shipped", ((TextView) card.findViewById(R.id.title)).getText().toString());
    }
}
