/*
 * Polling result holding nextTime and an order object.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class OfflineScanPollBean implements INoConfuse {
    public long nextTime;
    public OfflineScanPollOrderBean order;
}
