/*
 * Describes a brand with its id, name, logo, link and follow texts.
 */
package com.wm.priberix.business.dto.brand;

import com.priberix.framework.other.INoConfuse;

public class BrandWaredetailInfo implements INoConfuse {
    public String brandHouseId;
    public String name;
    public String logo;
    private int followBrandState; // 1关注  非1未关注
    public String toGoUrl;
    public String followText;
    public String followerNumText;

    /**
     * followBrandState is private, so this is the only way to read it: 1 means following, and any
     * other value, 0 included, means not following.
     */
    public boolean isFollowing() {
        return followBrandState == 1;
    }
}
