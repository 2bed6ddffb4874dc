package com.wm.priberix.pages.member;

import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.see;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.tapText;
import static com.wm.priberix.AppStart.top;
import static com.wm.priberix.AppStart.touch;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;

import standin.shop.ShopStandIn;

/** Jobs J44-J46: an ongoing vote, finished votes, a finished vote's result (login required). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class VoteJobTest {

    /** J44: the vote page shows the options and the comments of the activity. */
    @Test
    public void ongoingVoteShowsOptionsAndComments() throws Exception {
        AppStart.launch();
        logIn();
        AppStart.open("app://DMVoteDetailPage?activityCode=V1");
        see("Fruit of the month", "Mango", "Durian", "Mango all the way");
        assertTrue(sent("/app/vote/queryVoteOngoingDetail").contains("\"activityCode\":\"V1\""));
    }

    /** J45 and J46: the vote page's Past votes lists finished votes; tapping one shows its result and comments. */
    @Test
    public void finishedVoteOpensItsResult() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMVoteDetailPage?activityCode=V1");
        see("Fruit of the month");
        touch(AppStart.textView(page, page.getContext().getString(R.string.vote_history)));
        see("Snack of the month");
        StandInSetting.start().clearReceived();
        tapText(top(), "Mango");
        see("Snack of the month", "Mango all the way");
        assertTrue(top() instanceof DMVoteHistoryDetailPage);
        assertTrue(sent("/app/vote/queryCommentList").contains("\"activityCode\":\"V0\""));
    }

    /** J44: the user touches the comment box, writes a comment and touches Send; it is sent and shows in the comments. */
    @Test
    public void commentIsSent() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMVoteDetailPage?activityCode=V1");
        see("Mango all the way");
        touch(AppStart.textView(page, page.getContext().getString(R.string.vote_comment_hint)));
        View dialog = AppStart.dialogView();
        AppStart.shown(dialog, EditText.class).setText("Durian for me");
        touch(AppStart.textView(dialog, page.getContext().getString(R.string.vote_comment_send)));
        ShopStandIn.Received comment = AppStart.sentPay("/vote/comment", 10000);
        assertNotNull("no comment sent", comment);
        String body = URLDecoder.decode(comment.body, "UTF-8");
        assertTrue(body, body.contains("\"activityCode\":\"V1\"") && body.contains("Durian for me"));
        see("Durian for me");
    }

    /** J44: the user taps Support under the right option of the vote; the vote for that option is sent. */
    @Test
    public void supportingAnOptionSendsTheVote() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMVoteDetailPage?activityCode=V1");
        see("Mango", "Durian");
        String support = page.getContext().getString(R.string.vote_support);
        View right = null;
        for (View v : AppStart.all(page)) {
            if (v instanceof TextView && v.isShown() && support.equals(String.valueOf(((TextView) v).getText()))) {
                right = v;
            }
        }
        assertNotNull("no " + support + " shown", right);
        touch(right);
        ShopStandIn.Received vote = AppStart.sentPay("/vote/vote", 10000);
        assertNotNull("no vote sent", vote);
        String body = URLDecoder.decode(vote.body, "UTF-8");
        assertTrue(body, body.contains("\"activityCode\":\"V1\"") && body.contains("\"code\":\"B\""));
    }
}
