/*
 * Event reporting a brand follow result. It carries two separate flags plus a brand id and a
 * BrandFollowVo.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;
import com.wm.priberix.business.dto.BrandFollowVo;

public class BrandFollowEvent extends BaseEvent {
    /**
     * follow and isSuccess are independent, so a receiver must check both; for example, follow
     * true with isSuccess false is a possible combination.
     */
    public boolean follow;
    public boolean isSuccess;
    public String brandHouseId;
    public BrandFollowVo brandFollowVo;

    public BrandFollowEvent(boolean follow, boolean isSuccess, String brandHouseId, BrandFollowVo brandFollowVo) {
        this.follow = follow;
        this.isSuccess = isSuccess;
        this.brandHouseId = brandHouseId;
        this.brandFollowVo = brandFollowVo;
    }
}
