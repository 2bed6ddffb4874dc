/*
 * Wraps the list of trial activities, each a FreshTrialInfo.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class FreshTrialPo implements INoConfuse {
	/**
	 * 列表
	 */
	public List<FreshTrialInfo> activityList;
}
