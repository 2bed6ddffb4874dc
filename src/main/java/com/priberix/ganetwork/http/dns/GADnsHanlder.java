/*
 * Resolves host names for OkHttp, preferring an address kept by DSCache and falling back to the
 * system resolver.
 */
package com.priberix.ganetwork.http.dns;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.priberix.gacommon.log.GALog;
import com.priberix.gadns.DSCache;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import org.jetbrains.annotations.NotNull;

@Keep
public class GADnsHanlder implements Dns {

    @NotNull
    @Override
    public List<InetAddress> lookup(@NotNull String hostname) throws UnknownHostException {
        String ipStr = "";
        try {
            ipStr = DSCache.INSTANCE.getDominInfo(hostname);
            GALog.d(hostname + " -> " + (null == ipStr ? hostname : ipStr));
        } catch (Exception e) {
            GALog.e("dns ip error : " + e.getMessage());
        }
        // A null or empty cache result leads to Dns.SYSTEM. So does any exception from the cache,
        // which is logged and leaves ipStr as "". A non-empty result is itself resolved by
        // getAllByName, whose UnknownHostException propagates.
        if (!TextUtils.isEmpty(ipStr)) {
            return Arrays.asList(InetAddress.getAllByName(ipStr));
        }

        return Dns.SYSTEM.lookup(hostname);
    }
}
