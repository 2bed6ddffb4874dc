package com.wm.priberix.pages.home.storeaddr.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;

import com.wm.priberix.business.dto.bean.AddrBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The address a user last used at a store is kept in the local database (LitePal) and read back
 * per user and store, newest first, as the cart does for each store.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreAddressCacheJobTest {

    private static AddrBean address(String addressId, String text) {
        AddrBean bean = new AddrBean();
        bean.addressId = addressId;
        bean.address = text;
        bean.latitude = 22.28;
        return bean;
    }

    @Test
    public void newestAddressSavedForUserAndStoreIsReadBack() {
        // rows saved on or before 2016-06-01 are not used: the clock runs at a date after it
        SystemClock.setCurrentTimeMillis(1_780_000_000_000L);
        StoreAddressCache.saveStoreAddress("u1", "7007", address("a1", "1 Example Road"));
        StoreAddressCache.saveStoreAddress("u1", "7008", address("a2", "2 Example Road"));
        SystemClock.setCurrentTimeMillis(1_780_000_001_000L);
        StoreAddressCache.saveStoreAddress("u1", "7007", address("a3", "3 Example Road"));

        AddrBean read = StoreAddressCache.getStoreAddress("u1", "7007");
        assertEquals("a3", read.addressId);
        assertEquals("3 Example Road", read.address);
        assertEquals(22.28, read.latitude, 1e-9);
        assertEquals("a2", StoreAddressCache.getStoreAddress("u1", "7008").addressId);
        assertNull(StoreAddressCache.getStoreAddress("u2", "7007"));
    }
}
