package com.wm.priberix.pages.home.storeaddr;

import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.top;
import static com.wm.priberix.AppStart.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Address jobs used by touch, as on a phone (stand-in: app/address, app/googleMap). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class AddressLayoutJobTest {

    /** A nearby place row is tall enough for a finger; a touch on it makes it the delivery place. */
    @Test
    public void pickNearbyPlaceByTouch() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://HomeSelectAddressPage?mEnterType=0&mShowSelectView=true");
        sent("/googleMap/getNearbyPoi");
        AppStart.idle(1500);
        View row = AppStart.textView(page, "Garden Court");
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        assertTrue("row " + row.getHeight() + " px", row.getHeight() >= 40);
        touch(row);
        sent("/home/business");
    }

    /** A touch on a saved address's edit icon opens that address in the form; a touch on Save sends the change. */
    @Test
    public void editSavedAddressByItsIcon() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMAddressManagePage");
        AppStart.idle(1000);
        touch(page.findViewById(R.id.edit_iv));
        assertEquals(AddressCreatePage.class, top().getClass());
        sent("/address/addsDetail");
        AppStart.idle(1000);
        AppStart.textView(top(), "Flat 12A, 8 Loopback Road").setText("Flat 15B, 8 Loopback Road");
        touch(AppStart.textView(top(), top().getContext().getString(R.string.mine_pwd_save)));
        assertTrue(sent("/address/saveAddress").contains("Flat 15B, 8 Loopback Road"));
    }
}
