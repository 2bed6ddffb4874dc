/*
 * One alert item: a message, a checked flag and its key.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class AlertItemVO implements INoConfuse {
    public String msg;
    public boolean checked;
    public String key;
}
