/*
 * Decides whether a device's manufacturer is in a fixed set by lower-casing "manufacturer/model"
 * and prefix-matching it against a static set filled once at class load, logging the verdict
 * before returning it.
 */
package app.camera.fps;

import com.alipay.mobile.bqcscanservice.e;

import java.util.HashSet;
import java.util.Iterator;

public class FpsBlacklist {

    // Manufacturer prefixes, matched against the lower-cased "manufacturer/model" string
    private static HashSet<String> blacklist = new HashSet<String>();
    private static HashSet<String> fallbackList;


    static{
        // The trailing slash limits a match to the whole manufacturer name: "vivo/" matches
        // "vivo/x60" but not "vivox/a1".
        blacklist.add("xiaomi/");
        blacklist.add("meizu/");
        blacklist.add("vivo/");
        blacklist.add("oppo/");
        blacklist.add("nokia/");
    }

    public static boolean isBlacklisted(String manufacturer, String model){
        boolean contain = false;
        if((blacklist != null) || (fallbackList != null)){
            String device = manufacturer + "/" + model;
            if(device != null){
                // For example, Xiaomi and Mi 9 become "xiaomi/mi 9", which starts with "xiaomi/",
                // so the result is true.
                String lowerDevice = device.toLowerCase();
                Iterator iterator = blacklist.iterator();
                while(iterator.hasNext()){
                    if(lowerDevice.startsWith((String)iterator.next())){
                        contain = true;
                    }
                }
                e.a("FpsBlackList", "FpsBlackList Contained(" + contain + ")");
            }
            return contain;
        }
        return contain;
    }
}
