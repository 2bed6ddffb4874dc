/*
 * Pairs a vendorId with its otpCodePrefix; the only constructor takes both, so the class has no
 * no-argument constructor.
 */
package com.wm.priberix.config;

import com.priberix.framework.other.INoConfuse;

public class VendorOTPCodeStrategy implements INoConfuse {
    public String vendorId;
    public String otpCodePrefix;

    public VendorOTPCodeStrategy(String vendorId, String otpCodePrefix) {
        this.vendorId = vendorId;
        this.otpCodePrefix = otpCodePrefix;
    }
}
