/*
 * Holds a list of per-vendor OTP strategies together with a version string.
 */
package com.wm.priberix.config;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class OTPCodeStrategy implements INoConfuse {
    public List<VendorOTPCodeStrategy> strategySet;
    public String version;
}
