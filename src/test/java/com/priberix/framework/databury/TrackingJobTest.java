package com.priberix.framework.databury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.priberix.framework.network.StandInSetting;
import com.priberix.framework.network.http.Api;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import standin.shop.ShopStandIn;

/**
 * Tracked events are collected and sent as one batch to the tracking host once the batch is
 * full; a campaign code (tdc) arriving with a link is kept and tracked, and later records carry it.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: no other test's tracked records are queued in it
@Config(instrumentedPackages = "standin.shop.tracking")
public class TrackingJobTest {

    @Test
    public void fullBatchReachesTheTrackingHost() throws Exception {
        ShopStandIn standIn = StandInSetting.start();
        standIn.clearReceived();
        BuryPointManager.getInstance().setOnceReportMaxCount("2");
        BuryPointManager.getInstance().setOnceReportMaxIntervalTime("not a number");

        HashMap<String, String> linkParams = new HashMap<>();
        linkParams.put("tdc", "spring_sale");
        BuryPointUtil.parseTdc(linkParams);
        BuryPointApi.onElementClick("home/banner", "banner_1", "Banner");

        ShopStandIn.Received sent = standIn.await(BuryPointManager.REPORT_PATH, 10000);
        assertNotNull("no batch reached the tracking host: " + standIn.received(), sent);
        assertEquals("logman.retail.example", sent.host.split(":")[0]);
        JSONArray batch = new JSONArray(sent.formField(Api.PARAM));
        assertEquals(2, batch.length());
        JSONObject tdcRecord = batch.getJSONObject(0);
        assertEquals("$track_data_code", tdcRecord.getString("event_code"));
        assertEquals("spring_sale", batch.getJSONObject(1).getJSONObject("$source").getString("tdc"));
        long firstSeq = Long.parseLong(tdcRecord.getString("data_seq"));
        assertEquals(firstSeq + 1, Long.parseLong(batch.getJSONObject(1).getString("data_seq")));
        assertTrue(BuryPointUtil.parseTdc(null, true).isEmpty());
    }
}
