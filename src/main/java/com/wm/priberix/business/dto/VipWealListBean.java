package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class VipWealListBean implements INoConfuse {
    public String name;
    public String welfareDescription;
    public String logo;
    public String welfareBadge;
    public int receiveStatus;
    public String activityUrl;
    public String configWelfareId;
}
