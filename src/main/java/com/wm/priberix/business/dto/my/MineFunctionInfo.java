/*
 * One personal-page entry: titles, icons, red-point flag, action, statistics event name and
 * whether login is needed.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

public class MineFunctionInfo implements INoConfuse {
    public String title;
    public String smallIcon;
    public String subtitle;
    public String specialIcon;
    public String icon;
    public boolean showRedPoint;
    public String action;
    public String statisticsEvent;
    public boolean needLogin;
}
