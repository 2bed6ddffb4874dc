/*
 * Text pieces, button, dates and type for one brand gift.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class BrandGiftInfoVo implements INoConfuse{
	public String preValue;
	public String displayValue;
	public String sufValue;
	public String buttonLink;
	public String buttonText;
	public String quotaRemark;
	public String brandHouseLogo;
	public String brandHouseName;
    public String startDate;
    public String endDate;
    public int giftType;
}
