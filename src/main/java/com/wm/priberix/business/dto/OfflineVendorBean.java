/*
 * Payment card ad: image url and the url it opens.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class OfflineVendorBean implements INoConfuse {

	public String  imgUrl;

	public String  url;//图片跳转地址

}
