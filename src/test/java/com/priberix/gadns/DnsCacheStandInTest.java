package com.priberix.gadns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priberix.framework.network.StandInSetting;
import com.priberix.gadns.model.DominModel;
import com.priberix.ganetwork.http.dns.GADnsHanlder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.List;

import standin.shop.ShopStandIn;

/**
 * DSCache.init fetches its config and the domains' IPs from the HTTP-DNS server (the
 * stand-in), speed-tests the IPs and then answers the client's lookups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class DnsCacheStandInTest {

    @Test
    public void initLearnsTheHostsFromTheDnsServerAndServesLookups() throws Exception {
        ShopStandIn standIn = StandInSetting.start();

        List<ShopStandIn.Received> sent = StandInSetting.startRequests();
        ShopStandIn.Received props = sent.get(0);
        assertEquals("/dns/props", props.path);
        assertTrue(props.body, props.body.contains("\"appID\":\"" + com.wm.priberix.AppConfig.applicationId + "\""));
        assertEquals("127.0.0.1:" + standIn.port(), props.host);
        assertEquals("/dns/domains", sent.get(1).path);

        assertEquals("127.0.0.1", DSCache.INSTANCE.getDominInfo("testpay.retail.example"));
        List<InetAddress> found = new GADnsHanlder().lookup(StandInSetting.API_HOST);
        assertEquals("127.0.0.1", found.get(0).getHostAddress());
        // outside the allowed zone the cache has no say
        assertNull(DSCache.INSTANCE.getDominInfo("localhost"));
    }

    @Test
    public void lookupOfAKnownDomainSwitchedOffNeedsNoCallback() throws Exception {
        StandInSetting.start();
        DominModel domain = DSCacheManager.INSTANCE.getDomin().get("testlg.retail.example");
        domain.setSwitch("off");
        try {
            // a caller that only wants the lookup started hands no callback
            DSCache.INSTANCE.swithDomianToIpImmediately("testlg.retail.example", null);
        } finally {
            domain.setSwitch("on");
        }
    }
}
