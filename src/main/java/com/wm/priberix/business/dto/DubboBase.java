/*
 * Extends BasePo with a single String field, data, and nothing else.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class DubboBase extends BasePo {
    public String data;
}
