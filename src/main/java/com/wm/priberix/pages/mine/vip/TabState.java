package com.wm.priberix.pages.mine.vip;

import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.BonusPointsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 封装积分分页状态
 */
public class TabState {

    public int tabType;
    public int pageNo;
    public EmptyStatus emptyStatus;
    public boolean hasMore;
    public List<BonusPointsBean> bonusList;

    public TabState(int tabType) {
        this.tabType = tabType;
        resetState();
    }

    /**
     * pageNo is 1-based. A new list is assigned rather than cleared, so a list handed out earlier
     * keeps its items.
     */
    public void resetState() {
        pageNo = 1;
        emptyStatus = EmptyStatus.EMPTY;
        hasMore = true;
        bonusList = new ArrayList<>();
    }

}
