/*
 * Result of a follow action with state, toast, texts and gift info.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class BrandFollowVo extends BasePo{
	public BrandGiftInfoVo giftInfoVo;
	public int followBrandState;
	public String toastMsg;
	public String followText;
	public String followerNumText;
	
	
	public boolean isFollowing () {
        // True only when followBrandState equals 1.
        return this.followBrandState == 1;
    }
	
}
