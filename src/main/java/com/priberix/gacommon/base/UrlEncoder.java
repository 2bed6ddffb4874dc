/*
 * Percent-encodes and decodes URL text in UTF-8 with java.net.URLEncoder and URLDecoder, and joins
 * maps into "key=value&..." strings in the map's iteration order.
 */
package com.priberix.gacommon.base;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 
 * URL特殊字符编码，使用 UTF-8。
 * 
 *
 */
public class UrlEncoder {
	
	/**
	 * 编码处理url参数
	 */
	public static String encodeObjParams(Map<String, Object> params) {
		 // A non-String value is encoded by its text form. A null value escapes to null and is
		 // appended as the text "null".
		 StringBuilder build = new StringBuilder();
		 boolean isFrist = true;
		 Set<Entry<String, Object>> entrySet = params.entrySet();
	        for (Entry<String, Object> entry : entrySet) {
	        	if(isFrist) {
	        		isFrist = false;
	        	}else {
					build.append("&");
				}
        		String key = entry.getKey();
        		String value = entry.getValue() == null ? null : String.valueOf(entry.getValue());
				build.append(UrlEncoder.escape(key));
				build.append("=");
				build.append(UrlEncoder.escape(value));
	        }
	     return build.toString();
	}

	/**
	 * 编码处理url参数
	 */
	public static String encodeParams(Map<String, String> params) {
		 // Works like encodeObjParams, but for String values. A null value is escaped to null and
		 // appended as "null". An empty map yields "".
		 StringBuilder build = new StringBuilder();
		 boolean isFrist = true;
		 Set<Entry<String, String>> entrySet = params.entrySet();
	        for (Entry<String, String> entry : entrySet) {
	        	if(isFrist) {
	        		isFrist = false;
	        	}else {
					build.append("&");
				}
        		String key = entry.getKey();
        		String value = entry.getValue();
				build.append(UrlEncoder.escape(key));
				build.append("=");
				build.append(UrlEncoder.escape(value));
	        }
	     return build.toString();
	}
	
	/**
	 * Encoding follows form rules, so a space becomes "+". For example, "a b&c" becomes "a+b%26c".
	 * null is returned unchanged, and any other exception gives "".
	 */
	public static String escape(String text) {
		if (text == null) {
			return text;
		}
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return  URLEncoder.encode(text);
		} catch (Exception e) {
			
		}
		return "";
	}
	/**
	 * "+" decodes to a space. Malformed input such as "%zz" makes decode throw
	 * IllegalArgumentException, which is caught here, so the text is returned unchanged.
	 */
	public static String unescape(String text) {
		if (text == null) {
			return text;
		}
		try {
			return URLDecoder.decode(text, "UTF-8");
			
		} catch (UnsupportedEncodingException e) {
			return  URLDecoder.decode(text);
		} catch (Exception e) {
		}
		return text;
	}
}
