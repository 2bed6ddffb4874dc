package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

/**
 * The bag module of checkout; check is 1 when the order is packed in a bag, else 0.
 */
public class Bag implements INoConfuse, CheckoutModule {
    public int rank;
    public int check;

    @Override
    public int getMoudleRank() {
        return rank;
    }

    @Override
    public int getGroupType() {
        return 107;
    }
}
