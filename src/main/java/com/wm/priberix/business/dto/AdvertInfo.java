/*
 * Serializable advert record with a source code, image, link, name, timestamp, type and vid.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;

public class AdvertInfo implements Serializable, INoConfuse {

	/**
	 * Values for source that tell which screen the advert appears on.
	 */
	public static final int ADSOURCE_ORDER_COMMIT = 1;
	public static final int ADSOURCE_SCAN_CLOSE = 2;
	public static final int ADSOURCE_CHOU_JIANG = 3;

	public int source;

	public String imgUrl;

	public String name;
	public String url;
	public String timestamp;

    public String type;
    public String vid;

	@Override
	public String toString(){
		// Prints imgUrl under the label imgUrlList and leaves source out.
		StringBuilder sb = new StringBuilder();
		sb.append(
				"name : " + name + "    " +
						"url : " + url + "    " +
						"timestamp : " + timestamp + "    " +
						"imgUrlList : " + imgUrl + "    " +
						"type : " + type + "    " +
						"vid : " + vid);
		return sb.toString();
	};
}
