package com.wm.priberix.pages.mine;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wm.priberix.AppStart;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.UserGate;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.shop.ShopStandIn;

/** What the job tests of the wallet, card, VIP and order pages do as the user: log in, find and tap. */
public final class MineJobs {

    private MineJobs() {
    }

    /** Logs in with account and password as the login page does, against the stand-in. */
    public static void logIn() throws Exception {
        UserManager.getInstance().loginWithCredentials("91234567", UserGate.hashString("secret12"), 1, 0, null);
        for (long end = System.currentTimeMillis() + 10000;
                !UserManager.getInstance().isLoggedIn() && System.currentTimeMillis() < end; ) {
            AppStart.idle(200);
        }
        assertTrue("login failed", UserManager.getInstance().isLoggedIn());
    }

    /** The shown texts below view, waiting up to ms for one that contains want. */
    public static List<String> waitText(View view, String want, long ms) throws InterruptedException {
        List<String> texts = AppStart.texts(view);
        for (long end = System.currentTimeMillis() + ms; !joined(texts).contains(want)
                && System.currentTimeMillis() < end; ) {
            AppStart.idle(200);
            texts = AppStart.texts(view);
        }
        return texts;
    }

    public static String joined(List<String> texts) {
        return String.join(" | ", texts);
    }

    /** Taps the first shown TextView below root whose text is text (or its clickable parent, as a touch would). */
    public static void tap(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown() && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
                View target = v;
                while (!target.isClickable() && target != root && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                assertTrue(text + " not clickable", target.performClick());
                return;
            }
        }
        throw new AssertionError("no shown text " + text + " in " + joined(AppStart.texts(root)));
    }

    /** Taps the list row that shows text, as a tap on a ListView row does. */
    public static void tapRow(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown() && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
                View row = v;
                while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                    row = (View) row.getParent();
                }
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                assertTrue(text + " row not tapped", list.performItemClick(row, position, list.getItemIdAtPosition(position)));
                return;
            }
        }
        throw new AssertionError("no shown row " + text + " in " + joined(AppStart.texts(root)));
    }

    /** Waits up to ms for a request to the pay gateway (/client) with the given functionId. */
    public static ShopStandIn.Received sentPay(ShopStandIn standIn, String functionId, long ms)
            throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            for (ShopStandIn.Received r : standIn.received()) {
                if (r.path.endsWith("/client") && functionId.equals(r.formField("functionId"))) {
                    return r;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The root view of the dialog shown last, waiting up to 3 s for one; null if none shows. */
    public static View dialogView() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog.getWindow().getDecorView();
            }
            AppStart.idle(100);
        }
        return null;
    }

    public static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    out.add(g.getChildAt(j));
                }
            }
        }
        return out;
    }
}
