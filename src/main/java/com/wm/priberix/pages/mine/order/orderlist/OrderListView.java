/*
 * Order list view contract: refresh, load by new-flag, type and page index, and expose row data
 * and row view class.
 */
package com.wm.priberix.pages.mine.order.orderlist;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.views.common.holder.BaseHolderView;

import java.util.List;

public interface OrderListView {

    public void refresh();

    void loadData(boolean isNew, int type, int pageIndex);

    List<? extends BasePo> getDataList();

    Class<? extends BaseHolderView> getItemViewClass();
}
