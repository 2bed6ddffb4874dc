/*
 * One feedback type: its id, a selection flag and needLog as a string.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

public class FeedbackTypeInfo implements INoConfuse {
    public boolean isSelect;
    public String id;
    public String needLog;
}
