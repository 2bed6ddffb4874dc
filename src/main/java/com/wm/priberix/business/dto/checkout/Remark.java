/*
 * Holds the order remark section, with the entered value and placeholder text. Its rank comes from
 * the rank field, and it always reports group code 104.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

/**
 * 订货单备注
 */

public class Remark implements INoConfuse, CheckoutModule {

    /**
     * moduleName : "REMARK"
     * rank : 6
     * value :
     * placeholder : "如少量货，按单外送"
     */

    public String moduleName;
    public int rank;
    public String value;
    public String placeholder;

    @Override
    public int getMoudleRank() {
        return rank;
    }

    @Override
    public int getGroupType() {
        return 104;
    }
}
