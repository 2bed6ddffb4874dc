/*
 * Carries four int counters as public fields; each one defaults to 0 when unset.
 */
package com.wm.priberix.config;

import com.priberix.framework.other.INoConfuse;

public class AppConfigTrackPoint implements INoConfuse {
    public int couponCount;
    public int unReadMessageCount;
    public int waitForPayment;
    public int willoverdue;
}
