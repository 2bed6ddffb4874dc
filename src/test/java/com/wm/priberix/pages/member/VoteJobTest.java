package com.wm.priberix.pages.member;

import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.see;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.tapText;
import static com.wm.priberix.AppStart.top;
import static com.wm.priberix.AppStart.touch;
import static org.junit.Assert.assertNotEquals;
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
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import standin.shop.ShopStandIn;

/** An ongoing vote, finished votes, a finished vote's result (login required). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class VoteJobTest {

    /** The vote page shows the options, the comments of the activity and the time left, counting down. */
    @Test
    public void ongoingVoteShowsOptionsAndComments() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMVoteDetailPage?activityCode=V1");
        see("Fruit of the month", "Mango", "Durian", "Mango all the way");
        assertTrue(sent("/app/vote/queryVoteOngoingDetail").contains("\"activityCode\":\"V1\""));
        TextView left = page.findViewById(R.id.vote_time);
        String first = String.valueOf(left.getText());
        // The countdown must read as HH:MM:SS and not be zero, because a zero countdown could
        // rightly stand still and the check below would then fail for the wrong reason.
        assertTrue(first, first.matches("\\d\\d:\\d\\d:\\d\\d") && !first.equals("00:00:00"));
        AppStart.idle(1500);
        // Idling 1500 ms crosses at least one whole second, so a running countdown must show a
        // different text by now.
        assertNotEquals("the time left stands still", first, String.valueOf(left.getText()));
    }

    /** The vote page's Past votes lists finished votes; tapping one shows its result and comments. */
    @Test
    public void finishedVoteOpensItsResult() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMVoteDetailPage?activityCode=V1");
        see("Fruit of the month");
        // The Past votes label is looked up from the app's string table, so the touch follows that
        // text wherever it is defined.
        touch(AppStart.textView(page, page.getContext().getString(R.string.vote_history)));
        see("Snack of the month");
        // Clearing here means the comment-list request checked below must come from the finished
        // vote (V0), not from the ongoing page's own load for V1.
        StandInSetting.start().clearReceived();
        tapText(top(), "Mango");
        see("Snack of the month", "Mango all the way");
        assertTrue(top() instanceof DMVoteHistoryDetailPage);
        assertTrue(sent("/app/vote/queryCommentList").contains("\"activityCode\":\"V0\""));
    }

    /** The user touches the comment box; Send does nothing while it is empty; a comment written and sent shows in the comments. */
    @Test
    public void commentIsSent() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMVoteDetailPage?activityCode=V1");
        see("Mango all the way");
        touch(AppStart.textView(page, page.getContext().getString(R.string.vote_comment_hint)));
        View dialog = AppStart.dialogView();
        TextView send = AppStart.textView(dialog, page.getContext().getString(R.string.vote_comment_send));
        touch(send);
        // Send is still shown after a touch on the empty box, so the comment dialog stayed open
        // and nothing was taken.
        assertTrue("Send took the empty box", send.isShown());
        AppStart.shown(dialog, EditText.class).setText("Durian for me");
        touch(send);
        ShopStandIn.Received comment = AppStart.sentPay("/vote/comment", 10000);
        assertNotNull("no comment sent", comment);
        // The body is URL-decoded before the text checks, so the quoted activity code and the
        // comment read as plain text.
        String body = URLDecoder.decode(comment.body, "UTF-8");
        assertTrue(body, body.contains("\"activityCode\":\"V1\"") && body.contains("Durian for me"));
        see("Durian for me");
    }

    /** The user taps Support under the right option of the vote; the vote for that option is sent, its answer shown and the vote reloaded. */
    @Test
    public void supportingAnOptionSendsTheVote() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMVoteDetailPage?activityCode=V1");
        see("Mango", "Durian");
        String support = page.getContext().getString(R.string.vote_support);
        View right = null;
        // The loop keeps the last shown Support it meets in the view tree, which the test takes as
        // the right option; the vote sent for it must carry code B.
        for (View v : AppStart.all(page)) {
            if (v instanceof TextView && v.isShown() && support.equals(String.valueOf(((TextView) v).getText()))) {
                right = v;
            }
        }
        assertNotNull("no " + support + " shown", right);
        // Clearing before the touch makes the later detail request prove a reload after the vote,
        // not the page's first load.
        StandInSetting.start().clearReceived();
        touch(right);
        ShopStandIn.Received vote = AppStart.sentPay("/vote/vote", 10000);
        assertNotNull("no vote sent", vote);
        String body = URLDecoder.decode(vote.body, "UTF-8");
        assertTrue(body, body.contains("\"activityCode\":\"V1\"") && body.contains("\"code\":\"B\""));
        sent("/app/vote/queryVoteOngoingDetail");
        assertTrue(AppStart.texts(ShadowToast.getLatestToast().getView()).contains("Vote counted"));
    }
}
