/*
 * Data holder for one city: a code plus its display name.
 */
package com.wm.priberix.business.dto.storeaddr;

import com.priberix.framework.other.INoConfuse;

public class RespCity implements INoConfuse {
	public String cityCode;// 城市code
	public String cityName;// 城市名称

}
