/*
 * Checkout module with a need flag, a link and a description; as a CheckoutModule it gives its
 * rank for ordering and the fixed group type 103.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class Covert implements INoConfuse, CheckoutModule {
    public int rank;
    public boolean needCovert;
    public String url;
    public String covertDesc;

    @Override
    public int getMoudleRank() {
        return rank;
    }

    @Override
    public int getGroupType() {
        return 103;
    }
}
