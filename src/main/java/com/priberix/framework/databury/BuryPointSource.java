package com.priberix.framework.databury;

import com.priberix.framework.other.INoConfuse;

/**
 * Where a tracked action came from: the page's traffic code (tpc) and the campaign code (tdc).
 */
public class BuryPointSource implements INoConfuse {
    public String tpc;
    public String tdc = BuryPointUtil.getLocalTdc();
}
