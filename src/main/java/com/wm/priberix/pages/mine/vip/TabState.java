package com.wm.priberix.pages.mine.vip;

import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.BonusPointsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 封装积分分页状态
 */
public class TabState {

    public int type;
    public int page;
    public EmptyStatus status;
    public boolean hasMore;
    public List<BonusPointsBean> items;

    public TabState(int tabType) {
        this.type = tabType;
        resetState();
    }

    /**
     * page is 1-based. A new list is assigned rather than cleared, so a list handed out earlier
     * keeps its items.
     */
    public void resetState() {
        page = 1;
        status = EmptyStatus.EMPTY;
        hasMore = true;
        items = new ArrayList<>();
    }

}
