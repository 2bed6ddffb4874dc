package com.tencent.msdk.dns;

import java.net.InetAddress;

/**
 * Stand-in for the HTTP-DNS SDK's MSDKDnsResolver (not served): asks the system resolver instead
 * of an HTTP-DNS service.
 */
public class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    /** The host's addresses joined by ";" ("ip" or "ip1;ip2"), or null when it does not resolve. */
    public String getAddrByName(String host) {
        try {
            StringBuilder ips = new StringBuilder();
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (ips.length() > 0) {
                    ips.append(';');
                }
                ips.append(address.getHostAddress());
            }
            return ips.length() > 0 ? ips.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
