/*
 * Low-stock warning section listing the affected items. Its rank comes from the rank field, and
 * its group code is always 105.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * 库存不足报警
 */

public class StockAlert implements INoConfuse, CheckoutModule {

    /**
     * moduleName : "STOCK_ALERT"
     * rank : 5
     */

    public String moduleName;
    public int rank;
    public List<AlertItemVO> items;

    @Override
    public int getMoudleRank() {
        return rank;
    }

    @Override
    public int getGroupType() {
        return 105;
    }
}
