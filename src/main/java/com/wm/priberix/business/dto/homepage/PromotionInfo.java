/*
 * A promotion tab: label image size as ints and its url, tab text, and limit count, search type,
 * promotion type and promotion ids, all as strings.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

public class PromotionInfo implements INoConfuse {
    public int labelWidth;
    public int labelHeight;
    public String tabText;
    public String labelUrl;
    public String limitCount;
    public String searchType;
    public String promotionType;
    public String promotionIds;
}
