/*
 * Rating summary of a ware's comments: rate tags, one sample rating, the total count and the
 * applause rate as text, plus a low-percent flag that can only be read.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.evalute.WareRateListVO;

import java.util.List;

public class WareCommentDetailRateVO implements INoConfuse {
    public List<String> rateTag;
    public WareRateListVO.WareRateVO commentRateVO;
    public int rateTotalCount;
    public String applauseRate;
    /**
     * Private and without a setter, so no shown code assigns it; it keeps its default false unless
     * filled from outside.
     */
    private boolean lowPercent;

    public boolean isLowPercent() {
        return lowPercent;
    }
}
