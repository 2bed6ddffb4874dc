package com.wm.priberix.business.dto;

import org.litepal.crud.LitePalSupport;

public class WelcomeDBCount extends LitePalSupport {
    public int showCount;
    public String wid;
    public int arg1;

    public WelcomeDBCount(long wid, int arg1) {
        this.wid = wid;
        this.arg1 = arg1;
    }
}
