/*
 * Recommendation result: a tip text and a list of RecommendBeanList entries.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class WareRecommendBean implements INoConfuse {
    public String resultTip;
    public List<RecommendBeanList> resultObject;
}
