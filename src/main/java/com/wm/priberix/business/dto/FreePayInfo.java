/*
 * An int status and a logo string; SettingInfoBean holds a list of these.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class FreePayInfo implements INoConfuse {
    public int status;
    public String thirdpayLogo;
}
