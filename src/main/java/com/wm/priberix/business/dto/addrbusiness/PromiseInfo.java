/*
 * Holds the promise description text shown for a business entry.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;

public class PromiseInfo implements INoConfuse {
    /**
     * 承诺信息文案
     */
    public String desc;
}
