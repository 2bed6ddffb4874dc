/*
 * Brand lists grouped under string keys; LinkedHashMap keeps keys in insertion order.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.LinkedHashMap;
import java.util.List;

public class BrandInfoAllDto extends BasePo{
	public String toGoUrl;
	public LinkedHashMap<String,List<BrandInfo>> brandInfoMap;
}
