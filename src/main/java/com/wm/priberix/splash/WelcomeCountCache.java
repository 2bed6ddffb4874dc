/*
 * Caches per-wid show counts from the WelcomeDBCount table in a map keyed by the wid's decimal
 * string, loaded when the singleton is first created. incrementShowCount updates the map and saves
 * the row, and clear empties both the map and the table.
 */
package com.wm.priberix.splash;

import com.wm.priberix.business.dto.WelcomeDBCount;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class WelcomeCountCache {
    private static WelcomeCountCache instance;
    public Map<String, WelcomeDBCount> countsByWid;

    public static WelcomeCountCache getInstance() {
        if (instance == null) {
            instance = new WelcomeCountCache();
        }
        return instance;
    }

    private WelcomeCountCache() {
        reload();
    }


    public void reload() {
        countsByWid = new LinkedHashMap<>();
        List<WelcomeDBCount> counts = LitePal.findAll(WelcomeDBCount.class);
        if (counts != null) {
            for (WelcomeDBCount count : counts) {
                // Lookups must build the same string key from the wid, as getShowCount does.
                countsByWid.put(count.wid + "", count);
            }
        }
    }

    public void incrementShowCount(long wid) {
        WelcomeDBCount count = getShowCount(wid);
        if (count == null) {
            // A first show creates a row starting at 1 and caches it. Later shows increment the
            // cached object, and save persists either case.
            count = new WelcomeDBCount(wid, 1);
            countsByWid.put(count.wid + "", count);
        } else {
            count.showCount ++;
        }

        count.save();
    }

    public WelcomeDBCount getShowCount(long wid) {
        return countsByWid.containsKey(wid + "") ? countsByWid.get(wid + "") : null;
    }

    public void clear() {
        countsByWid.clear();
        LitePal.deleteAll(WelcomeDBCount.class);
    }
}
