/*
 * Extends BasePo with two text fields, an ActivityAdResultVO, an int waresCount and a jumpCartUrl
 * string.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class CommonScanBean extends BasePo {
    public String canScanInfo;
    public String preScanText;
    public ActivityAdResultVO activityAdResult;
    public int waresCount;
    public String jumpCartUrl;
}
