/*
 * Extends BasePo and wraps a single RespAddress under the name address.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class RespAddressDetail extends BasePo {
    public RespAddress address;
}
