package com.wm.priberix.business.device;

/**
 * The device identity under the name the web cookies read it by; it is DeviceIdentity's.
 */
public class DeviceUtils extends DeviceIdentity {
}
