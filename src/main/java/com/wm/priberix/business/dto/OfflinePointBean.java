/*
 * Points block: a title, the point count and an explanation text.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class OfflinePointBean implements INoConfuse {
	public String scoreTitle;// 点数描述

	public long score;// 点数

	public String scoreText;// 点数文本说明

}
