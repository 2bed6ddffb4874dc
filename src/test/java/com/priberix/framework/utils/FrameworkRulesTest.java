/*
 * Checks helper rules under Robolectric: DateUtil's business-hour ranges against the current
 * clock, StringUtil's price, phone and forward-url texts, and BitmapUtil's QR and one-dimensional
 * code bitmaps. The business-hour cases are built relative to now with hhmm, so they hold at
 * whatever time the run happens.
 */
package com.priberix.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rules the pages rest on: store business hours (FreeGo prompt), price and phone texts, the
 * store info added to forwarded urls, and the exit/order codes.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    /**
     * Formats the wall clock shifted by offsetMinutes as 24-hour "HH:mm" in Locale.US. At 14:00,
     * for example, hhmm(-30) gives "13:30" and hhmm(90) gives "15:30"; near midnight the shift
     * wraps to the other day.
     */
    private static String hhmm(long offsetMinutes) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(System.currentTimeMillis() + offsetMinutes * 60000));
    }

    @Test
    public void businessHoursIncludeRangesPastMidnight() {
        assertTrue(DateUtil.isInTheBusiness(hhmm(-30) + "-" + hhmm(30)));
        assertFalse(DateUtil.isInTheBusiness(hhmm(30) + "-" + hhmm(90)));
        // a range ending before it starts runs over midnight: it covers all but the gap
        assertFalse(DateUtil.isInTheBusiness(hhmm(10) + "-" + hhmm(-10)));
        // Starting 30 minutes ahead and ending 20 minutes ahead wraps almost a whole day. Only the
        // ten minutes between 20 and 30 minutes ahead are closed, so now is inside.
        assertTrue(DateUtil.isInTheBusiness(hhmm(30) + "-" + hhmm(20)));
        // Ranges are separated by ", ". The first range lies wholly in the future, so the second
        // range, which contains now, is enough for true.
        assertTrue(DateUtil.isInTheBusiness(hhmm(90) + "-" + hhmm(120) + ", " + hhmm(-30) + "-" + hhmm(30)));
        // Empty or non-time text gives false rather than an exception.
        assertFalse(DateUtil.isInTheBusiness(""));
        assertFalse(DateUtil.isInTheBusiness("closed"));
    }

    @Test
    public void pricePhoneAndUrlTexts() {
        // A numeric price gets two decimals and the "$" symbol, and the WithoutSymbol variant
        // drops the symbol. Non-numeric text such as "Free" passes through unchanged.
        // get2DecimalsWithFen takes minor units, so 1250 becomes "12.50".
        assertEquals("$12.50", StringUtil.formatStringForRMBStyle("12.5"));
        assertEquals("12.50", StringUtil.formatStringForRMBStyleWithoutSymbol("12.5"));
        assertEquals("Free", StringUtil.formatStringForRMBStyle("Free"));
        assertEquals("12.50", StringUtil.get2DecimalsWithFen(1250));

        // Numbers of 8 or 11 digits pass and 7 digits fail. hidePhone masks the middle four of 11
        // digits and the first four of 8.
        assertTrue(StringUtil.isPhone("61234567"));
        assertTrue(StringUtil.isPhone("13812345678"));
        assertFalse(StringUtil.isPhone("6123456"));
        assertEquals("138****5678", StringUtil.hidePhone("13812345678"));
        assertEquals("****4567", StringUtil.hidePhone("61234567"));

        // Store and vendor ids are appended as pageStoreId and pageVenderId, joined with "&" after
        // an existing query. An empty store id is left out, and "?" opens the query when the url
        // had none.
        assertEquals("app://category?x=1&pageStoreId=5&pageVenderId=7",
                StringUtil.appendForwardStoreInfo("app://category?x=1", "5", "7"));
        assertEquals("app://DMWareDetailPage?pageVenderId=7",
                StringUtil.appendForwardStoreInfo("app://DMWareDetailPage", "", "7"));
        // Values are percent-decoded, so %20 becomes a space, even with a valueless flag in the
        // same query.
        assertEquals("a b", StringUtil.getURLparams("app://p?k=a%20b&flag").get("k"));
    }

    @Test
    public void codesAreDrawnAndEmptyTextGivesNone() {
        Bitmap qr = BitmapUtil.createQRCode("ORDER-42", 200, false);
        assertEquals(200, qr.getWidth());
        // inside the top-left finder square, past the one-module quiet zone
        assertEquals(Color.BLACK, qr.getPixel(20, 20));
        // The one-dimensional code keeps the requested 80-pixel height. Empty text yields null
        // instead of a QR bitmap.
        Bitmap bar = BitmapUtil.createOneDCode("123456789", Color.BLUE, 300, 80);
        assertEquals(80, bar.getHeight());
        assertNull(BitmapUtil.createQRCode("", 200, false));
    }
}
