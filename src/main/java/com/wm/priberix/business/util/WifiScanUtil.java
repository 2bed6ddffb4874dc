/*
 * Starts Wi-Fi scans and trims their results. startWifiScan registers the given receiver on the
 * application context for scan-result broadcasts and then asks WifiManager to scan; the receiver
 * handles the results. filterTopResults groups results by network name and keeps at most topNum of
 * the strongest entries for each name.
 */
package com.wm.priberix.business.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.wm.priberix.business.receiver.AutoUnregisterReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WIFI扫描工具
 */
public class WifiScanUtil {

    /**
     * 开始扫描WIFI
     */
    public static void startWifiScan(Context context, AutoUnregisterReceiver receiver) {
        // Registered before the scan starts so the results broadcast can reach it.
        context.getApplicationContext().registerReceiver(receiver,
                new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // startScan's return value is ignored; the receiver fires only when the system
            // broadcasts results.
            wifiManager.startScan();
        }
    }

    /**
     * 过滤热点名称相同的WIFI，取信号最强的
     *
     * @param scanResults
     * @param topNum      每个热点名称过滤的数量
     * @return
     */
    public static List<ScanResult> filterTopResults(List<ScanResult> scanResults, final int topNum) {
        List<ScanResult> filtRets = new ArrayList<>();
        if (scanResults != null && !scanResults.isEmpty()) {
            Map<String, List<ScanResult>> maps = new HashMap<>();
            for (ScanResult result : scanResults) {
                // Results with the same SSID, including the empty name, fall into one group.
                if (maps.containsKey(result.SSID)) {
                    List<ScanResult> group = maps.get(result.SSID);
                    if (group == null) {
                        group = new ArrayList<>();
                    }
                    group.add(result);
                    maps.put(result.SSID, group);
                } else {
                    List<ScanResult> group = new ArrayList<>();
                    group.add(result);
                    maps.put(result.SSID, group);
                }
            }
            for (List<ScanResult> value : maps.values()) {
                // Example: topNum 2 and levels -40, -70, -55 for one name sort to -40, -55, -70
                // and keep the first two. Groups no larger than topNum are kept whole and
                // unsorted; output order follows HashMap iteration.
                if (value.size() > topNum) {
                    Collections.sort(value, new Comparator<ScanResult>() {
                        @Override
                        public int compare(ScanResult o1, ScanResult o2) {
                            // Arguments are reversed so stronger, less negative levels come first.
                            return Integer.compare(o2.level, o1.level);
                        }
                    });
                    filtRets.addAll(value.subList(0, topNum));
                } else {
                    filtRets.addAll(value);
                }
            }
        }
        return filtRets;
    }

}
