/*
 * Payment module of checkout: its list of Items, its rank for ordering and the fixed group type
 * 102.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Payment implements INoConfuse, CheckoutModule {
    public int rank;
    public List<Items> items;

    @Override
    public int getMoudleRank() {
        return rank;
    }

    @Override
    public int getGroupType() {
        return 102;
    }
}
