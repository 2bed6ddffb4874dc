package com.wm.priberix;

import com.wm.priberix.views.media.base.NCVideoPlayerHomeFloorController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory values shared by the home floors and pages for the life of the process: floor pager
 * positions by key, the brand house being shown, the offline store background and the video
 * floor controllers that have left the screen.
 */
public class KeyValueCache {
    private static final KeyValueCache INSTANCE = new KeyValueCache();

    private final Map<String, String> values = new HashMap<>();

    /** Brand house id of the brand detail page being shown, 0 when none. */
    public int currentHouseId;
    /** Background image of the current offline store, appended to the offline category url. */
    public String label;
    /** Play count of the last bound vote floor. */
    public int lastUpdated;
    /** Video floor controllers whose floor went off screen, waiting to be released. */
    public final List<NCVideoPlayerHomeFloorController> videoControllers = new ArrayList<>();

    public static KeyValueCache getInstance() {
        return INSTANCE;
    }

    public void putKeyValue(String key, String value) {
        values.put(key, value);
    }

    /**
     * The value stored under key as an int; 0 when none is stored or it is not a number.
     */
    public int getIntValue(String key) {
        String value = values.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Pauses the waiting controllers that are still off screen and forgets all of them.
     */
    public void releaseVideoControllers() {
        for (NCVideoPlayerHomeFloorController controller : videoControllers) {
            if (controller != null && !controller.inScreen) {
                controller.pause();
            }
        }
        videoControllers.clear();
    }
}
