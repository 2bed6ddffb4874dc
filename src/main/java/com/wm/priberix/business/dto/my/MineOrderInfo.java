/*
 * Order count for one classification code.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

public class MineOrderInfo implements INoConfuse {
    public int classifyCode;
    public int count;
}
