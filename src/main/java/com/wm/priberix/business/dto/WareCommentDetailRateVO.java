package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class WareCommentDetailRateVO implements INoConfuse {
    public Object rateTag;
    public Object commentRateVO;
    public int rateTotalCount;
    public String applauseRate;
    private boolean lowPercent;

    public boolean isLowPercent() {
        return lowPercent;
    }
}
