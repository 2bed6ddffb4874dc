/*
 * Extends BasePo with an int status, a title and content text.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class SystemMaintenanceInfo extends BasePo {
    public int status;
    public String title;
    public String content;
}
