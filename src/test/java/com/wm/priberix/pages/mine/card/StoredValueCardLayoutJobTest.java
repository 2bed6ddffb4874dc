package com.wm.priberix.pages.mine.card;

import static com.wm.priberix.AppStart.joined;
import static com.wm.priberix.AppStart.tagged;
import static com.wm.priberix.AppStart.waitText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The stored-value card list and account. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoredValueCardLayoutJobTest {

    /** The stored-value card page lists the user's cards, with their end dates, and the add-card entry, which opens the card binding. */
    @Test
    public void storedValueCardListShowsCards() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMCardMTDetailPage");
        AppStart.sentPay("dpscard/list", 8000);
        String shown = joined(waitText(page, "Add a stored-value card", 8000));
        assertTrue(shown, shown.contains("Stored-value cards") && shown.contains("Add a stored-value card"));
        assertTrue(shown, shown.contains("6200 5555 6666 7777") && shown.contains("2027-12-31") && !shown.contains("1970"));
        assertTrue(tagged(page, "mListView").getHeight() > 0);
        // the title ends where its menu begins
        View title = page.findViewById(com.wm.priberix.R.id.tv_title), menu = page.findViewById(com.wm.priberix.R.id.tv_menu_title);
        assertTrue(menu.isShown() && title.getRight() <= ((View) menu.getParent()).getLeft() + menu.getLeft());
        AppStart.touch(AppStart.textView(page, "Add a stored-value card"));
        View bind = AppStart.top();
        assertTrue(String.valueOf(bind), bind instanceof com.wm.priberix.pages.mine.vip.DMCardBagBindPage);
        assertTrue(tagged(bind, "etPhoneNum").isShown());
    }

    /** Stored-value card account: its "Transactions" link is on screen; a touch opens the consumption records. */
    @Test
    public void accountTransactionsLink() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMCardNewMTDetailPage");
        waitText(page, "6200", 8000);
        AppStart.touch(AppStart.textView(page, "Transactions"));
        View records = AppStart.top();
        assertTrue(String.valueOf(records), records instanceof DMNewMTTradeDetailPage);
        String shown = joined(waitText(records, "Paid at Harbour Store", 8000));
        assertTrue(shown, shown.contains("Paid at Harbour Store"));
    }

    /** The card bag's stored-value card page unbinds a long-pressed card after confirming; its add link opens the card binding. */
    @Test
    public void cardBagStoredValueCardUnbindsAndAdds() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View bag = AppStart.open("app://DMCardBagPage");
        waitText(bag, "Stored-value card", 8000);
        AppStart.tapRow(bag, "Stored-value card");
        View page = AppStart.top();
        assertTrue(String.valueOf(page), page instanceof DMCardNewMTDetailPage);
        waitText(page, "6200", 8000);

        // a finger held on the card asks to unbind it
        View card = AppStart.textView(page, "Card No：6200 1234 1234 1234");
        holdFinger(card);
        View ask = AppStart.dialogView();
        assertTrue(joined(AppStart.texts(ask)), AppStart.texts(ask).contains("Unbind this card?"));
        AppStart.tapText(ask, "Confirm");
        assertNotNull(AppStart.sentPay("wellet/wmUnbind", 8000));
        AppStart.idle(1000);
        String toast = joined(AppStart.texts(ShadowToast.getLatestToast().getView()));
        assertTrue(toast, toast.contains("Card unbound"));

        AppStart.touch(AppStart.textView(page, "Add a stored-value card"));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof com.wm.priberix.pages.mine.vip.DMCardBagBindPage);
    }

    /** After unbinding a type 1 card, the row that showed it shows the next card of another type with its face value label. */
    @Test
    public void rowAfterTypeOneCardShowsFaceValueLabel() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        String list = "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"cardNum\":1,\"bindUrl\":\"app://DMCardBagBindPage\",\"cardList\":"
                + "[{\"id\":\"C\",\"cardOuterNo\":\"%s\",\"cardType\":%d,\"denomination\":\"100\",\"balance\":\"50.00\",\"status\":1}]}}";
        StandInSetting.start().answer("/client", String.format(list, "6200555566667777", 1));
        View page = AppStart.open("app://DMCardMTDetailPage");
        waitText(page, "6200", 8000);
        View card = AppStart.textView(page, "美通卡号：6200 5555 6666 7777");
        StandInSetting.start().answer("/client", String.format(list, "8800111122223333", 3));
        holdFinger(card);
        AppStart.tapText(AppStart.dialogView(), "Confirm");
        String shown = joined(waitText(page, "8800 1111", 8000));
        assertTrue(shown, shown.contains("8800 1111 2222 3333") && shown.contains("Face value"));
    }

    /** A finger held on the view for a second, as a long press. */
    private static void holdFinger(View card) throws Exception {
        int[] at = new int[2];
        card.getLocationInWindow(at);
        float x = at[0] + card.getWidth() / 2f, y = at[1] + card.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        card.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        AppStart.idle(1000);
        card.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A stored-value balance without cents shows on the card page, which does not crash. */
    @Test
    public void storedValueBalanceWithoutCentsShows() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        StandInSetting.start().answer("/client", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"amount\":\"300\","
                + "\"cardNum\":1,\"totalPageNum\":1,\"cardList\":[{\"id\":\"MT-1\",\"cardOuterNo\":\"6200123412341234\","
                + "\"cardType\":1,\"balance\":\"300.00\",\"status\":1,\"typeDesc\":\"Card No\",\"lifeDesc\":\"2027-12-31\"}]}}");
        View page = AppStart.open("app://DMCardNewMTDetailPage");
        String shown = joined(waitText(page, "6200", 8000));
        assertTrue(shown, shown.contains("Balance $300"));
    }

    /** With no valid stored-value card, the page's hint "View expired cards" opens the expired cards. */
    @Test
    public void noValidCardHintOpensExpiredCards() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        StandInSetting.start().answer("/client", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"title\":\"Stored-value cards\","
                + "\"amount\":\"0.00\",\"cardNum\":0,\"totalPageNum\":0,\"cardList\":[]}}");
        View page = AppStart.open("app://DMCardNewMTDetailPage");
        waitText(page, "View expired cards", 8000);
        AppStart.touch(AppStart.textView(page, "View expired cards"));
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DMCardMTInvalidPage);
    }
}
