package com.wm.priberix.pages.mine.card;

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

/**
 * Wallet and card jobs through the real pages, logged in; the pay gateway's answers
 * come from stubs/server/data/client, the card package's from data/app/card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class CardJobTest {

    /** The balance page shows the balance and the income records; the expense tab asks for spending. */
    @Test
    public void walletShowsBalanceAndTrades() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        AppStart.logIn();
        View page = AppStart.open("app://DMBalanceTradePage");
        List<String> texts = AppStart.waitText(page, "Top-up at store", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Top-up at store"));
        assertTrue(AppStart.joined(texts), texts.contains("$128.50"));
        ShopStandIn.Received sent = AppStart.sentPay("wellet/balanceHistory", 1000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.formField("params").contains("\"incomeFlag\":1"));

        // the expense tab asks for the spending records
        standIn.clearReceived();
        AppStart.tapText(page, "Expense");
        sent = AppStart.sentPay("wellet/balanceHistory", 8000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.formField("params").contains("\"incomeFlag\":2"));
        AppStart.idle(1000);
    }

    /** The card bag lists the user's cards; tapping the member card opens its detail page. */
    @Test
    public void cardBagListsCardsAndOpensMemberCard() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMCardBagPage");
        List<String> texts = AppStart.waitText(page, "Member card", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Member card") && texts.contains("Cards"));
        assertTrue(AppStart.joined(texts), texts.contains("Coupons 3 张"));
        assertTrue(AppStart.joined(texts), texts.contains("Balance $50.00"));

        AppStart.tapRow(page, "Member card");
        AppStart.idle(2000);
        View detail = com.wm.priberix.pages.main.Main.getInstance().getGANavigator().getTopPage();
        texts = AppStart.waitText(detail, "Gold member", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Gold member"));
    }

    /** The DF-pay card page lists the saved card; unbinding it after confirming sends its sign number. */
    @Test
    public void dfPayCardsListAndUnbind() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        AppStart.logIn();
        View page = AppStart.open("app://DFCardPackagePage");
        List<String> texts = AppStart.waitText(page, "Harbour Bank Visa", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Harbour Bank Visa") && texts.contains("Bank cards"));
        assertTrue(AppStart.joined(texts), texts.contains("**** 4242"));

        page.findViewById(com.wm.priberix.R.id.card_bank_item_right).performClick();
        AppStart.idle(500);
        AppStart.tapText(AppStart.dialogView(), page.getContext().getString(com.wm.priberix.R.string.ok));
        ShopStandIn.Received sent = AppStart.sentPay("dfpay/unbindCard", 8000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.formField("params").contains("SIGN-4242"));
        // the last card gone, the page offers to add one
        texts = AppStart.waitText(page, page.getContext().getString(com.wm.priberix.R.string.df_pay_add_card), 3000);
        assertTrue(AppStart.joined(texts), !texts.contains("Harbour Bank Visa"));
        assertTrue(AppStart.joined(texts), texts.contains(page.getContext().getString(com.wm.priberix.R.string.df_pay_add_card)));
    }

    /** The quick-pay card list shows the bound card; its detail page unbinds it after confirming. */
    @Test
    public void quickPayCardsListAndDetail() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        AppStart.logIn();
        View page = AppStart.open("app://DMCardBankListPage?payWay=24");
        List<String> texts = AppStart.waitText(page, "Kowloon Savings Bank", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Kowloon Savings Bank") && texts.contains("Bank cards"));
        assertTrue(AppStart.joined(texts), texts.contains("8899"));

        AppStart.tapRow(page, "Kowloon Savings Bank");
        AppStart.idle(2000);
        View detail = com.wm.priberix.pages.main.Main.getInstance().getGANavigator().getTopPage();
        assertTrue(detail instanceof DMCardBankDetailPage);
        assertTrue(AppStart.joined(AppStart.texts(detail)), AppStart.texts(detail).contains("Debit card"));
        String unbind = detail.getContext().getString(com.wm.priberix.R.string.v4_bankcard_btn_unbind);
        AppStart.tapText(detail, unbind);
        AppStart.idle(500);
        AppStart.tapText(AppStart.dialogView(), unbind);
        ShopStandIn.Received sent = AppStart.sentPay("bankCardPay/unBindBankCard", 8000);
        assertNotNull(sent);
        assertTrue(sent.body, sent.formField("params").contains("BC-77"));
        AppStart.idle(1500); // the answer closes the detail page
    }

    /** The detail page of a password-free pay card unbinds it after confirming and closes. */
    @Test
    public void passwordFreePayCardUnbinds() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View detail = AppStart.open("app://DMCardBankDetailPage?bankCardId=FP-1&payWay=2&backgroundColor=%23336699"
                + "&bankCardName=Kowloon%20Savings%20Bank&bankCardTypeName=Password-free%20pay&bankCardSuffix=8899");
        assertTrue(AppStart.joined(AppStart.texts(detail)), AppStart.texts(detail).contains("Password-free pay"));
        String unbind = detail.getContext().getString(com.wm.priberix.R.string.v4_bankcard_btn_unbind);
        AppStart.tapText(detail, unbind);
        AppStart.tapText(AppStart.dialogView(), unbind);
        assertTrue(AppStart.sent("/thirdpayFree/unBindThirdpayFree").contains("FP-1"));
        AppStart.idle(1500);
        assertTrue(String.valueOf(AppStart.top()), !(AppStart.top() instanceof DMCardBankDetailPage));
    }

    /** The stored-value card page shows the balance and the valid card; the card and the account open their records. */
    @Test
    public void storedValueCardsShowBalanceAndCard() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMCardNewMTDetailPage");
        List<String> texts = AppStart.waitText(page, "6200", 8000);
        assertTrue(AppStart.joined(texts), AppStart.joined(texts).contains("6200 1234 1234 1234"));
        assertTrue(AppStart.joined(texts), AppStart.joined(texts).contains("300.00"));

        // a tap on the card opens its trade records
        AppStart.tapRow(page, "Card No：6200 1234 1234 1234");
        AppStart.idle(2000);
        View trades = com.wm.priberix.pages.main.Main.getInstance().getGANavigator().getTopPage();
        assertTrue(String.valueOf(trades), trades instanceof CardTradeDetailPage);
        texts = AppStart.waitText(trades, "Paid for order 5001", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("-58.00"));
        com.wm.priberix.pages.main.Main.getInstance().getGANavigator().backward();
        AppStart.idle(2000);

        // the account's detail link opens the consumption records
        page.findViewById(com.wm.priberix.R.id.digital_go_detail).performClick();
        AppStart.idle(2000);
        View records = com.wm.priberix.pages.main.Main.getInstance().getGANavigator().getTopPage();
        assertTrue(String.valueOf(records), records instanceof DMNewMTTradeDetailPage);
        texts = AppStart.waitText(records, "Paid at Harbour Store", 8000);
        assertTrue(AppStart.joined(texts), texts.contains("Paid at Harbour Store") && texts.contains("Transactions"));
        assertTrue(AppStart.joined(texts), texts.contains("-20.00"));
    }

    /** The expired cards page lists the cards; when the one page is shown its foot says no more, not loading. */
    @Test
    public void expiredCardsEndWithNoMore() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMCardInvalidPage?cardType=1");
        List<String> texts = AppStart.waitText(page, "No more cards", 8000);
        assertTrue(AppStart.joined(texts), AppStart.joined(texts).contains("6200 5555 6666 7777"));
        assertTrue(AppStart.joined(texts), texts.contains("No more cards") && !texts.contains("Loading…"));
    }
}
