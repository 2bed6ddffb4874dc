/*
 * Recommended content response extending BasePo: topic and content ids, a title, a list of vision
 * images and the RecommendTopicUser info.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class RecommendContentInfo extends BasePo {
    public String topicId;
    public String contentId;
    public List<BaseImageInfo> visionList;
    public String title;
    public RecommendTopicUser userInfo;
}
