package com.wm.priberix.pages.home.scan;

import static com.wm.priberix.AppStart.all;
import static com.wm.priberix.AppStart.await;
import static com.wm.priberix.AppStart.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.priberix.framework.network.StandInSetting;
import com.priberix.framework.scan.DMCommonScanLayout;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.shop.ShopStandIn;

/**
 * Scan jobs through the real pages. The backend stand-in answers from stubs/server/data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class ScanJobTest {

    /** The scanned text given to the result page is shown. */
    @Test
    public void scannedTextIsShown() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMScanResultPage?scanResult=WIFI-CODE-12345");
        List<String> shown = AppStart.texts(page);
        assertTrue(shown.toString(), shown.contains("Scan result") && shown.contains("WIFI-CODE-12345"));
    }

    /** The scan page shows the store's scan tip; a code typed by hand is sent for the current store. */
    @Test
    public void typeCodeOnScanPage() throws Exception {
        AppStart.launch();
        ShopStandIn standIn = StandInSetting.start();
        logIn();
        View page = AppStart.open("app://DMScanPage?scanType=0");
        String pre = await("/common/preCommonScan", 15000).formField("param");
        assertTrue(pre, pre.contains("\"storeId\":\"1001\""));
        AppStart.idle(1000);
        assertTrue(AppStart.texts(page).toString(), AppStart.texts(page).contains("Scan the code on the shelf label"));

        for (View v : all(page)) {
            if ("actionManualInput".equals(v.getTag())) {
                v.performClick();
            }
        }
        AppStart.idle(1000);
        ((EditText) page.findViewById(R.id.single_input_et)).setText("6901234567890");
        AppStart.touch(page.findViewById(R.id.single_input_btn));
        String code = await("/common/commonScanCode", 15000).formField("param");
        assertTrue(code, code.contains("6901234567890") && code.contains("\"storeId\":\"1001\""));
    }

    /** Adding a card from the card bag opens the card input with the card type the pay host offers and its tip. */
    @Test
    public void cardBagAddCardShowsCardTypes() throws Exception {
        AppStart.launch();
        logIn();
        View bag = AppStart.open("app://DMCardBagPage");
        AppStart.waitText(bag, "Member card", 8000);
        AppStart.touch(AppStart.tagged(bag, "onClickAddCard"));
        AppStart.idle(1000);
        assertTrue(String.valueOf(AppStart.top()), AppStart.top() instanceof DMScanPage);
        assertTrue(AppStart.sentPay("dpscard/exchangeTypes", 8000) != null);
        AppStart.see("Stored-value card", "Type the card number printed on the back of the card");
    }

    /** Two outside links scanned in a row; confirming the second prompt opens the second link. */
    @Test
    public void secondScannedLinkOpensInBrowser() throws Exception {
        AppStart.launch();
        StandInSetting.start();
        logIn();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        View page = AppStart.open("app://DMScanPage?scanType=0");
        AppStart.idle(1000);
        assertTrue(String.valueOf(page), page instanceof DMScanPage);
        DMCommonScanLayout scan = (DMCommonScanLayout) AppStart.find(page, DMCommonScanLayout.class);
        if (!scan.isSwithIn()) {
            // as the page does once the camera may be used
            scan.switchIn();
        }
        scan.handleResult("https://first.outside.example/a");
        AppStart.idle(1000);
        AppStart.tapText(AppStart.dialogView(), "Cancel");
        scan.handleResult("https://second.outside.example/b");
        AppStart.idle(1000);
        View dialog = AppStart.dialogView();
        assertTrue(AppStart.texts(dialog).toString(), AppStart.joined(AppStart.texts(dialog)).contains("https://second.outside.example/b"));
        AppStart.tapText(dialog, "Confirm");
        String opened = null;
        for (Intent i; (i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                opened = i.getDataString();
            }
        }
        assertEquals("https://second.outside.example/b", opened);
    }
}
