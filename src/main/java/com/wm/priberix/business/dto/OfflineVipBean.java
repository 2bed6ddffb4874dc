/*
 * Member level number and its display name.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class OfflineVipBean implements INoConfuse {
    public int level;// 会员等级

    public String levelName;// 会员等级名

}
