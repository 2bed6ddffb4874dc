/*
 * Holds one parsed page URL together with navigation state. UrlDecoder fills protocol, pageName,
 * url, urlOrigin, urlPath, params and frameworkParams. The animation, replaceStateUrl, prePageUrl,
 * callback, position fields and pageContextParams are left at their defaults for other code to
 * set. All fields are public and mutable. The maps are LinkedHashMaps, so they iterate in
 * insertion order, and UrlEncoder and UrlDecoder rebuild query strings in that order. toString
 * prints the fields one per line for logging.
 */
package com.priberix.gacommon.base;

import com.priberix.gacommon.common.PageCallback;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * URL解析后的信息
 * 
 *
 */
public class UrlInfo {
	/**页面协议*/
	public String protocol;
	/**页面标识*/
	public String pageName;
	/**页面动画*/
	public String animation;
	/**最终url*/
	public String url;
	/**原始url*/
	public String urlOrigin;
	/**移除参数的url*/
	public String urlPath;
	/**替换stateurl*/
	public String replaceStateUrl;

	/** 前一个页面的 url */
	public String prePageUrl;

	/**回调*/
	public PageCallback callback;
	/** 页面被打开的位置 */
	public int prePos;
	/** 自己所在的位置 */
	public int pagePos;
	
	/**命名参数*/
	public Map<String, String> params = new LinkedHashMap<String, String>();
	/**
	 * Holds the parameters whose key began with "@" in the URL, stored without the "@".
	 */
	public Map<String, String> frameworkParams = new LinkedHashMap<String, String>();
	/** 页面传递的参数 */
	public Map<String, Object> pageContextParams = new LinkedHashMap<String, Object>();
	
	/**
	 * toString leaves out urlPath, callback and pageContextParams.
	 */
	@Override
	public String toString() {
		StringBuilder build = new StringBuilder();
		build.append("url:");
		build.append(url);
		build.append("\n");
		build.append("urlOrigin:");
		build.append(urlOrigin);
		build.append("\n");
		build.append("protocol:");
		build.append(protocol);
		build.append("\n");
		build.append("animation:");
		build.append(animation);
		build.append("\n");
		build.append("pageName:");
		build.append(pageName);
		build.append("\n");
		build.append("prePageUrl:");
		build.append(prePageUrl);
		build.append("\n");
		build.append("proPos:");
		build.append(prePos);
		build.append("\n");
		build.append("pagePos:");
		build.append(pagePos);
		build.append("\n");
		build.append("replaceStateUrl:");
		build.append(replaceStateUrl);
		build.append("\n");

		build.append("FrameworkParams:");
		build.append("\n");
		Set<Entry<String, String>> entrySet = frameworkParams.entrySet();
		for (Entry<String, String> entry : entrySet) {
			build.append("fp key:");
			build.append(entry.getKey());
			build.append(" value:");
			build.append(entry.getValue());
			build.append("\n");
		}
		
		build.append("Params:");
		build.append("\n");
		entrySet = params.entrySet();
		for (Entry<String, String> entry : entrySet) {
			build.append("p key:");
			build.append(entry.getKey());
			build.append(" value:");
			build.append(entry.getValue());
			build.append("\n");
		}
		
		return build.toString();
	}
}
