/*
 * Plain data object for one level rule: a level name, a point label, and the start and end points
 * of its range.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class VipLevelRuleBean implements INoConfuse {
    public String levelName;
    public String displayPoint;
    public int startPoint;
    public int endPoint;
}
