/*
 * Holds a single content string; OrderCancelRelatedBean carries it as extInfo.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class OrderCancelExtInfoBean extends BasePo {
    public String content;
}
