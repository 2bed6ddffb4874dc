/*
 * Check-in texts and push settings with their times and a status value.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class CheckInManagerConfigVO implements INoConfuse {

    public String title;
    public String content;
    public String pushTitle;
    public String pushContent;
    public String pushIcon;
    public String pushTime;
    public String offlinePushTime;

    public int status;
    
}
