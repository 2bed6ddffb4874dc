package com.wm.priberix.pages.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.pages.main.Main;

import java.util.ArrayList;
import java.util.List;

import standin.shop.ShopStandIn;

/** What the user does in the account pages' tests: log in, find and tap views, wait for a request. */
public final class MineSteps {

    private MineSteps() {
    }

    /**
     * AppStart.launch() on a fresh dialog queue: the app's DialogManager is a static of the JVM
     * sandbox and still counts the dialogs the previous test left open (their activity is gone
     * with that test) as showing, so the privacy dialog of the new start would wait behind them.
     */
    public static com.wm.priberix.MainActivity launch() throws Exception {
        java.lang.reflect.Field instance = com.df.lib.ui.dialog.DialogManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the stand-in lives as long as the sandbox: what earlier tests sent is no answer here
        StandInSetting.start().clearReceived();
        return AppStart.launch();
    }

    /** Logs in with account and password as the login page does, against the stand-in. */
    public static void logIn() throws Exception {
        UserManager.getInstance().loginWithCredentials("91234567", UserGate.hashString("secret12"), 1, 0, null);
        for (long end = System.currentTimeMillis() + 10000;
                !UserManager.getInstance().isLoggedIn() && System.currentTimeMillis() < end; ) {
            AppStart.idle(200);
        }
        assertTrue("login failed", UserManager.getInstance().isLoggedIn());
        AppStart.idle(500);
    }

    /** The page on top of the navigator. */
    public static View top() {
        return Main.getInstance().getGANavigator().getTopPage();
    }

    /** Waits for the request whose path ends with pathEnd and returns its body, URL-decoded. */
    public static String sent(String pathEnd) throws Exception {
        ShopStandIn.Received r = StandInSetting.start().await(pathEnd, 10000);
        assertNotNull("nothing sent to " + pathEnd, r);
        return java.net.URLDecoder.decode(r.body, "UTF-8");
    }

    /** True when a request whose path ends with pathEnd and whose body holds text was received. */
    public static boolean received(String pathEnd, String text) throws Exception {
        for (ShopStandIn.Received r : StandInSetting.start().received()) {
            if (r.path.endsWith(pathEnd) && (text == null || r.body.contains(text) || String.valueOf(r.query).contains(text))) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view below root bound by the XML tag (a field or a click method name). */
    public static void tap(View root, String tag) throws InterruptedException {
        View v = tagged(root, tag);
        assertNotNull("no view tagged " + tag, v);
        v.performClick();
        AppStart.idle(1500);
    }

    /** Taps the button with the text in the dialog shown last. */
    public static void tapInDialog(String text) throws InterruptedException {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        for (View v : all(dialog.getWindow().getDecorView())) {
            if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString().trim())) {
                v.performClick();
                AppStart.idle(1500);
                return;
            }
        }
        throw new AssertionError("no '" + text + "' in the dialog: " + shownTexts(dialog.getWindow().getDecorView()));
    }

    public static View tagged(View root, String tag) {
        for (View v : all(root)) {
            Object t = v.getTag();
            if (t instanceof String) {
                for (String part : ((String) t).split(",")) {
                    if (part.equals(tag)) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    /** The first shown view of the type below root. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(View root, Class<T> type) {
        for (View v : all(root)) {
            if (type.isInstance(v) && v.isShown()) {
                return (T) v;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Every view below root, breadth first. */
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

    /** The texts shown below view, joined by '|'. */
    public static String shownTexts(View view) {
        return String.join("|", AppStart.texts(view));
    }
}
