/*
 * Carries one activity advert's type, image, link, name, timestamp and code, with a toString that
 * prints every field.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class ActivityAdResultVO implements INoConfuse {

	public int type;
	public String imgUrl;
	public String url;
	public String name;
	public String timestamp;

	public String code;

	@Override
	public String toString() {
		// Strings are quoted, so a null field prints as 'null'.
		return "ActivityAdResultVO{" +
				"type=" + type +
				", imgUrl='" + imgUrl + '\'' +
				", url='" + url + '\'' +
				", name='" + name + '\'' +
				", timestamp='" + timestamp + '\'' +
				", code='" + code + '\'' +
				'}';
	}
}
