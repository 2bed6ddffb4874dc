/*
 * Groups the config list, the OTP strategy and the track-point counters with an int vanilla; unset
 * references stay null and vanilla stays 0.
 */
package com.wm.priberix.config;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;

public class AppConfigrationModel implements INoConfuse {
    public ArrayList<AppConfigKV> appCommonConfig;
    public OTPCodeStrategy otpCodeStrategyVO;
    public AppConfigTrackPoint trackPoint;
    public int vanilla;
}
