/*
 * Holds the paging and display state of one tab of the trade list: the next page number, the load
 * status, whether more pages remain, and the records fetched so far.
 */
package com.wm.priberix.pages.mine.balance;

import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.TradeDetailBean;

import java.util.ArrayList;
import java.util.List;

public class BalanceTabState {
    public int tabIndex;
    public int pageIndex;
    public EmptyStatus status;
    public boolean hasMore;
    public List<TradeDetailBean> records;

    public BalanceTabState(int tabIndex) {
        this.tabIndex = tabIndex;

        reset();
    }

    public void reset(){
        pageIndex = 1;
        status = EmptyStatus.EMPTY;
        hasMore = true;

        records = new ArrayList<>();
    }
}
