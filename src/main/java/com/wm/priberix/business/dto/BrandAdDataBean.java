/*
 * Brand advert data with links, images and follow state and texts.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class BrandAdDataBean implements INoConfuse{
	public String name;
	public String link;
	public String logo;
	public String adImg;
	public String brandHouseId;
	public int followBrandState;
	public String followText;
	public String followerNumText;
	
	/**
	 * True only when followBrandState is 1.
	 */
	public boolean isFollowing () {
        return this.followBrandState==1 ? true : false;
    }
}
