/*
 * Response whose only own field is the actionPath string.
 */
package com.wm.priberix.business.dto.vip;

import com.priberix.framework.network.http.BasePo;

public class RespBindWMVipData extends BasePo {
    public String actionPath;
}
