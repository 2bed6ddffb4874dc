package com.wm.priberix.pages.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.pages.home.DMShoppingListPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.shop.ShopStandIn;

/**
 * The app shell through the real program: the main tabs and the app://Native actions that web
 * pages and server links ask for. The backend stand-in answers from stubs/server/data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class ShellJobTest {

    /** A link asks for a confirm dialog; the user confirms and the dialog's action opens. */
    @Test
    public void nativeConfirmDialogForwards() throws Exception {
        AppStart.launch();
        AppStart.open("app://Native?type=7&title=List&message=Open%20your%20list%3F&positive=Open"
                + "&positiveAction=app%3A%2F%2FDMShoppingListPage");
        View content = AppStart.dialogView();
        assertTrue(AppStart.texts(content).toString(), AppStart.texts(content).contains("Open your list?"));
        tapText(content, "Open");
        AppStart.idle(1500);
        assertTrue(Main.getInstance().getGANavigator().getTopPage() instanceof DMShoppingListPage);
    }

    /** A link or floor asks to add a ware; the app sends it to the cart with the count. */
    @Test
    public void nativeAddToCart() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        standIn.clearReceived();
        AppStart.open("app://Native?type=3&sku=2001&storeId=1001&count=2");
        ShopStandIn.Received add = standIn.await("/cart/addToCartBySimple", 10000);
        assertNotNull(add);
        String param = add.formField("param");
        assertTrue(param, param.contains("\"sku\":\"2001\",\"count\":2"));
    }

    /** Native type 10: a web page's API call goes to the app's API host with the page's parameters. */
    @Test
    public void nativeGenericApiCall() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        standIn.clearReceived();
        AppStart.open("app://Native?type=10&params=" + java.net.URLEncoder.encode(
                "{\"api\":\"/common/dict\",\"params\":{\"dictType\":\"h5\"}}", "UTF-8"));
        ShopStandIn.Received call = standIn.await("/app/common/dict", 10000);
        assertNotNull(call);
        assertTrue(call.body, call.formField("param").contains("\"dictType\":\"h5\""));
    }

    static void tapText(View root, String text) {
        for (View v : all(root, TextView.class)) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no shown text " + text + " in " + AppStart.texts(root));
    }

    static List<View> all(View root, Class<?> type) {
        List<View> all = new ArrayList<>();
        List<View> out = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                out.add(all.get(i));
            }
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) all.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    all.add(g.getChildAt(j));
                }
            }
        }
        return out;
    }
}
