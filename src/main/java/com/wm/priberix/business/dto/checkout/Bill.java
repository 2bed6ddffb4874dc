/*
 * Bill module of checkout: freight fees as a long and as texts, the ware count, prices as longs
 * and the list of Bills lines. As a CheckoutModule it gives its rank, by which Modules orders the
 * rows, and a fixed group type.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Bill implements INoConfuse, CheckoutModule {
    public long freightFee;
    public int wareTotalNum;
    public int rank;
    public String initialFreightFee;
    public String overweightFreightFee;
    public String freightTotalDiscount;
    public long afterPromotionPrice;
    public List<Bills> bills;
    public long subtotalPrice;

    @Override
    public int getMoudleRank() {
        return rank;
    }

    @Override
    public int getGroupType() {
        // Each module shown returns its own fixed number here: Payment 102, Covert 103, Bill 106
        // and Bag 107.
        return 106;
    }
}
