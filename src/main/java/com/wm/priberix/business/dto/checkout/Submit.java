/*
 * Submit bar data: the order price as a long, a disabled flag, the module name and the rank.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

/**
 * 提交结算信息
 */

public class Submit implements INoConfuse {

    public long orderPrice;
    // 是否禁用
    public boolean disabled;

    public String moduleName;
    public int rank;
}
