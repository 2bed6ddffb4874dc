package com.wm.priberix.business.dto;

import org.litepal.crud.LitePalSupport;

/**
 * How often the splash page with this wid has been shown, kept in the local database.
 */
public class WelcomeDBCount extends LitePalSupport {
    public long wid;
    public int showCount;

    /**
     * For the local database, which builds the entity before filling in a stored row.
     */
    private WelcomeDBCount() {
    }

    public WelcomeDBCount(long wid, int showCount) {
        this.wid = wid;
        this.showCount = showCount;
    }
}
