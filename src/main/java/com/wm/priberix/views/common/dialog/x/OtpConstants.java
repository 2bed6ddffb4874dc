/*
 * Holds the fixed key that OtpCodeGenerator XORs into each code.
 */
package com.wm.priberix.views.common.dialog.x;

public class OtpConstants {
    public static final Long xorKey = new Long(768614336404564L);

    static {
        new Long(99999999999L);
    }
}
