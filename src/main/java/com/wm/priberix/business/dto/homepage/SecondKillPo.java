/*
 * One second-kill session: current, start and end times as longs, one label for each of three
 * phases, a time gap and the wares.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class SecondKillPo implements INoConfuse {
    public long currentTime;
    public long startTime;
    public String notBeginLabel;
    public long endTime;
    public String beginningLabel;
    public long timeGap;
    public String endedLabel;
    public List<SecondKillWareInfo> wares;
}
