/*
 * Check-in setting for a user: config id, on switch and manager config.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class CheckInConfigBean implements INoConfuse {

    public String userId;
    public long configId;
    public int switchOn;
    public CheckInManagerConfigVO checkInManagerConfigVO;

}
