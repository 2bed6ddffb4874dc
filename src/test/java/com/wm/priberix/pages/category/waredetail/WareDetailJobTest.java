/*
 * Opens a suit promotion page for sku 2001 and checks its texts and request. It then taps the
 * second ware, "Milk 1L", and expects the ware detail page to load sku 2002.
 */
package com.wm.priberix.pages.category.waredetail;

import static com.wm.priberix.AppStart.see;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.tapText;
import static com.wm.priberix.AppStart.top;
import static org.junit.Assert.assertTrue;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A suit promotion's wares, and a ware's detail opened from it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class WareDetailJobTest {

    /** The suit page lists the bundle's wares; tapping one opens that ware's detail. */
    @Test
    public void suitWareOpensWareDetail() throws Exception {
        AppStart.launch();
        AppStart.open("app://DMPromotionSuitDetailPage?sku=2001&pageStoreId=1001&pageVenderId=1");
        see("Bundle offer", "Breakfast Bundle", "Save $1.00", "Apples 1kg", "Milk 1L");
        // The request names the sku from the page link.
        assertTrue(sent("/app/promotion/suitPromotionDetail").contains("\"sku\":\"2001\""));
        tapText(top(), "Milk 1L");
        assertTrue(top() instanceof WareDetailPage);
        // The detail request carries the tapped ware's sku, not the link's sku 2001.
        assertTrue(sent("/app/wareDetail/baseinfo").contains("\"sku\":\"2002\""));
        see("Ware details");
    }
}
