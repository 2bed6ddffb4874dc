/*
 * Lets checkout sections report a rank and a fixed group code.
 */
package com.wm.priberix.business.dto.checkout;

public interface CheckoutModule {
    int getMoudleRank();

    int getGroupType();
}
