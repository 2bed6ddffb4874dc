/*
 * Holds one recommended topic: title, subtitle, images, view count as text, the users shown and a
 * participant count as text.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class RecommendTopicInfo implements INoConfuse {
    public String title;
    public String subtitle;
    public List<BaseImageInfo> visionList;
    public String pv;
    public List<RecommendTopicUser> userInfoList;
    public String participateUserDisCount;
}
