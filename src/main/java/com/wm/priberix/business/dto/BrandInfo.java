/*
 * One brand with its profile fields, follow counts and texts, gift info, background and coupon
 * list.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;

import java.util.List;

public class BrandInfo implements INoConfuse{
	public long brandHouseId;
	public String name;
	public String logo;
	public String brief;
	public String initials;
	/**
	 * Private, so callers read it only through isFollowing.
	 */
	private int followBrandState;
	public String promotionInfo;
	public int totalfollowerNum;
	public String followText;
	public String followerNumText;
	public BrandGiftInfoVo giftInfoVo;
	
	public String backgroundUrl;
	public List<CouponInfo> brandCouponList;
	
	
	public boolean isFollowing () {
        // True only when followBrandState is 1; every other value counts as not following.
        return this.followBrandState==1 ? true : false;
    }
}
