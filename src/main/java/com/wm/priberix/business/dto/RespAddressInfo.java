/*
 * Extends BasePo and wraps a single RespAddress under the name addressInfo.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class RespAddressInfo extends BasePo {
    public RespAddress addressInfo;
}
