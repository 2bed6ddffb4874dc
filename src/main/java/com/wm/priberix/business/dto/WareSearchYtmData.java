/*
 * Response that extends BasePo and holds a list of WareSearchYtmResult entries.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class WareSearchYtmData extends BasePo {
    public List<WareSearchYtmResult> data;
}
