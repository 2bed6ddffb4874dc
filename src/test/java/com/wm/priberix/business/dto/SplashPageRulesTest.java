package com.wm.priberix.business.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Splash pages: a page from the server matches the stored one by wid, and updating the stored row
 * takes the server's columns only, keeping the downloaded file and the show count.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPageRulesTest {

    @Test
    public void pagesMatchByWidAndUpdatesLeaveLocalStateAlone() {
        Gson gson = new Gson();
        WelcomePage online = gson.fromJson("{\"wid\":7,\"type\":2,\"action\":\"app://HomePage\",\"sort\":1,"
                + "\"localPath\":\"/sdcard/x.mp4\",\"showCount\":3}", WelcomePage.class);
        WelcomePage stored = gson.fromJson("{\"wid\":7,\"type\":1}", WelcomePage.class);
        WelcomePage other = gson.fromJson("{\"wid\":8,\"type\":2}", WelcomePage.class);

        assertEquals(stored, online);
        assertNotEquals(other, online);

        ContentValues values = online.getContentValuesWithoutIdLocal();
        assertEquals(Long.valueOf(7), values.getAsLong("wid"));
        assertEquals("app://HomePage", values.getAsString("action"));
        assertTrue(values.containsKey("type"));
        assertFalse(values.containsKey("localPath"));
        assertFalse(values.containsKey("showCount"));
        assertFalse(values.containsKey("downloadSuccess"));
    }
}
