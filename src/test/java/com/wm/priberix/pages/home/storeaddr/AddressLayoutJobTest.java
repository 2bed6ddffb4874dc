package com.wm.priberix.pages.home.storeaddr;

import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.top;
import static com.wm.priberix.AppStart.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Address jobs used by touch, as on a phone (stand-in: app/address, app/googleMap). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressLayoutJobTest {

    /** J21: a nearby place row shows its name and address; a touch on it makes it the delivery place. */
    @Test
    public void pickNearbyPlaceByTouch() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://HomeSelectAddressPage?mEnterType=0&mShowSelectView=true");
        sent("/googleMap/getNearbyPoi");
        AppStart.idle(1500);
        /*SHOT*/ AppStart.screenshot(page.getRootView(), new java.io.File("/tmp/home/select_address.png"));
        TextView address = AppStart.shownText(page, "8 Loopback Road");
        Rect seen = new Rect();
        assertTrue(address.getGlobalVisibleRect(seen) && seen.height() == address.getHeight());
        touch(AppStart.shownText(page, "Harbour View Plaza"));
        sent("/home/business");
    }

    /** J24: a touch on a saved address's edit icon opens that address for editing. */
    @Test
    public void editSavedAddressByItsIcon() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMAddressManagePage");
        AppStart.idle(1000);
        /*SHOT*/ AppStart.screenshot(page.getRootView(), new java.io.File("/tmp/home/manage_address.png"));
        touch(page.findViewById(R.id.edit_iv));
        assertEquals(AddressCreatePage.class, top().getClass());
        sent("/address/addsDetail");
    }
}
