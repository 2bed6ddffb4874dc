/*
 * Plain data object, extending BasePo, for one welfare entry: name, description, logo and badge
 * images, receive status, an activity link and the config id.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class VipWealListBean extends BasePo {
    public String name;
    public String welfareDescription;
    public String logo;
    public String welfareBadge;
    public int receiveStatus;
    public String activityUrl;
    public String configWelfareId;
}
