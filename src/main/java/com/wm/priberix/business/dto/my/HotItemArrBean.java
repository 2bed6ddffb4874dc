/*
 * One hot item, given only as a list of image URLs.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class HotItemArrBean implements INoConfuse {
    public List<String> imgUrlList;
}
