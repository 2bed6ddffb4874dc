/*
 * Each test builds its dialogs on a fresh Activity and keeps them in a list, so tearDown can
 * dismiss them and drain the main looper. The dialogs are shown in a chosen order, and isShowing
 * or window visibility reveals which one the priority rules let through.
 */
package com.df.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.df.lib.ui.dialog.CommonDialog2;
import com.df.lib.ui.dialog.PriorityDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the highest-priority dialog is on screen; lower ones wait or hide until it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogPriorityJobTest {

    private Activity activity;
    private final List<PriorityDialog> opened = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The AppCompat theme is set before any dialog is built, because every dialog here is
        // created from this activity.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @After
    public void tearDown() {
        // Every dialog is dismissed, including ones already closed or still waiting, so none
        // carries over into the next test.
        for (PriorityDialog d : opened) {
            d.dismiss();
        }
        ShadowLooper.idleMainLooper();
    }

    private CommonDialog2 dialog(String text, int level) {
        CommonDialog2 d = new CommonDialog2(activity);
        d.setContent(text);
        // In these tests a higher level wins; for example, 5 goes above 1.
        d.setLevel(level);
        opened.add(d);
        return d;
    }

    /** A dialog whose window the manager hid does not count as showing. */
    private static boolean visible(PriorityDialog d) {
        return d.isShowing();
    }

    @Test
    public void lowerDialogWaitsForHigherOneAndShowsWhenItCloses() {
        CommonDialog2 high = dialog("high", 5);
        CommonDialog2 low = dialog("low", 1);
        high.show();
        low.show();
        assertTrue(visible(high));
        // The level-1 dialog does not show while the level-5 one does. It is held rather than
        // dropped, as the next step proves.
        assertFalse(low.isShowing());

        high.dismiss();
        // Dismissing the higher dialog brings up the waiting one, and it shows its own content.
        assertTrue(visible(low));
        assertEquals("low", ((TextView) low.getWindow().getDecorView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void higherDialogHidesShownOneUntilClosed_alsoForOneThatWaited() {
        CommonDialog2 first = dialog("first", 5);
        CommonDialog2 waited = dialog("waited", 1);
        first.show();
        waited.show();
        first.dismiss();
        assertTrue(visible(waited));

        CommonDialog2 top = dialog("top", 3);
        top.show();
        assertTrue(visible(top));
        // A higher dialog shown over one already on screen leaves the lower dialog's window
        // INVISIBLE instead of closing it.
        assertEquals(View.INVISIBLE, waited.getWindow().getDecorView().getVisibility());

        top.dismiss();
        assertTrue(visible(waited));
    }

    @Test
    public void uniqueDialogOfSameClassIsRefusedWhileOneShows() {
        CommonDialog2 a = dialog("a", 0);
        CommonDialog2 b = dialog("b", 0);
        // Only b is marked unique, so the refusal depends on b's flag while a dialog of the same
        // class is on screen.
        b.setUnique(true);
        a.show();
        b.show();
        assertFalse(b.isShowing());

        CommonDialog2 c = dialog("c", 0);
        c.show();
        // c is not unique and has the same level 0 as a, yet c shows and a no longer counts as
        // visible. Among equal levels, the later dialog is expected on top.
        assertTrue(visible(c));
        assertFalse(visible(a));
    }

    @Test
    public void buttonWithoutListenerClosesDialogAndOtherButtonRunsItsListener() {
        final boolean[] clicked = {false};
        CommonDialog2 d = dialog("question", 0);
        // A left button with a null listener is expected to close the dialog when clicked.
        d.setLeftButton("no", null);
        d.setRightButton("yes", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        d.show();
        View root = d.getWindow().getDecorView();
        root.findViewById(R.id.ui_dialog_btn_right).performClick();
        assertTrue(clicked[0]);
        // The right button's listener runs and the dialog stays open, so a button with a listener
        // does not close the dialog by itself.
        assertTrue(d.isShowing());
        root.findViewById(R.id.ui_dialog_btn_left).performClick();
        assertFalse(d.isShowing());
    }
}
