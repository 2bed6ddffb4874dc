package com.wm.priberix.pages.category;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.pages.main.Main;

import java.util.List;

import standin.shop.ShopStandIn;

/** What the user does in the catalog and member pages' tests: open a page, read it, tap a text. */
public final class CatalogSteps {

    private CatalogSteps() {
    }

    /** Starts the app, opens url and waits until the page on top shows every one of the texts. */
    public static View openAndSee(String url, String... texts) throws Exception {
        AppStart.launch();
        StandInSetting.start().clearReceived();
        AppStart.open(url);
        return see(texts);
    }

    /** Waits up to 15 s until the page on top shows every one of the texts; returns that page. */
    public static View see(String... texts) throws Exception {
        List<String> shown = null;
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shown = AppStart.texts(top());
            if (shown.containsAll(java.util.Arrays.asList(texts))) {
                return top();
            }
            AppStart.idle(300);
        }
        fail("page " + top().getClass().getSimpleName() + " shows " + shown);
        return null;
    }

    /** The page on top of the navigator. */
    public static View top() {
        return Main.getInstance().getGANavigator().getTopPage();
    }

    /** Taps the shown text below the top page (its first clickable view upwards), as a finger would. */
    public static void tap(String text) throws Exception {
        View view = find(top(), text);
        assertNotNull("no text " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.idle(1500);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The request the app sent to a path ending with pathEnd (waits up to 10 s); its decoded param. */
    public static String sent(String pathEnd) throws Exception {
        ShopStandIn.Received r = StandInSetting.start().await(pathEnd, 10000);
        assertNotNull("the app sent nothing to " + pathEnd, r);
        String param = r.formField("param");
        return param == null ? r.body + " " + r.query : param;
    }

    /** Logs in with account and password as the login page does, against the stand-in. */
    public static void logIn() throws Exception {
        UserManager.getInstance().loginWithCredentials("91234567", UserGate.hashString("secret12"), 1, 0, null);
        for (long end = System.currentTimeMillis() + 10000;
                !UserManager.getInstance().isLoggedIn() && System.currentTimeMillis() < end; ) {
            AppStart.idle(200);
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            fail("login failed");
        }
        AppStart.idle(500);
    }
}
