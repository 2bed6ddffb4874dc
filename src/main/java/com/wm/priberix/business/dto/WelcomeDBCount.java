package com.wm.priberix.business.dto;

import org.litepal.crud.LitePalSupport;

/**
 * How often the splash page with this wid has been shown, kept in the local database.
 */
public class WelcomeDBCount extends LitePalSupport {
    public long wid;
    public int showCount;

    public WelcomeDBCount(long wid, int showCount) {
        this.wid = wid;
        this.showCount = showCount;
    }
}
