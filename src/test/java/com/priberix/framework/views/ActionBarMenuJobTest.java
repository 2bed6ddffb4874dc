package com.priberix.framework.views;

import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.tapText;
import static com.wm.priberix.AppStart.top;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.pages.home.storeaddr.DMAddressManagePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The action bar's title and text menu, as pages give them: login switch, manage addresses, cart edit. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionBarMenuJobTest {

    @Test
    public void pagesOfferTheirMenu() throws Exception {
        AppStart.launch();
        // loginType=0 opens the login page. Tapping the password-login menu switches the page, and
        // the menu then offers phone login.
        View login = AppStart.open("app://DMLoginPage?loginType=0");
        String pwd = login.getContext().getString(R.string.dm_global_pwd_login);
        tapText(login.getRootView(), pwd);
        AppStart.see(login.getContext().getString(R.string.dm_global_phone_login));

        logIn();
        View select = AppStart.open("app://HomeSelectAddressPage?mEnterType=0");
        // The manage-addresses menu must put DMAddressManagePage on top; top() is printed in the
        // failure message.
        tapText(select.getRootView(), select.getContext().getString(R.string.select_address_manage));
        assertTrue(String.valueOf(top()), top() instanceof DMAddressManagePage);
        AppStart.see(select.getContext().getString(R.string.my_delivery_address));

        View cart = AppStart.open("app://shopcart");
        // Lets the cart page settle for 2000 ms before its tab title and edit menu are checked.
        // Tapping edit changes the menu text to done.
        AppStart.idle(2000);
        AppStart.see(cart.getContext().getString(R.string.nav_tab_cart));
        tapText(cart.getRootView(), cart.getContext().getString(R.string.dm_cart_edit));
        AppStart.see(cart.getContext().getString(R.string.dm_cart_done));
    }
}
