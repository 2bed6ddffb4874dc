/*
 * One topic as shown in lists: id, titles, rule link, counts kept as Strings, and short lists of
 * ShowUserDto participants and ShowVisionDto items.
 */
package com.wm.priberix.business.dto.showvision;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * 热门话题(活动)
 */
public class ShowTopic implements INoConfuse {

    public boolean localNone; // 是否关闭城市白名单，true：所有城市都可以看到

    public int topicId; // 活动ID

    public String title; // 活动名称

    public String subtitle; // 活动简介

    public String ruleUrl; // 规则说明的url

    public String participateUserCount; // 参与人数

    public String pv; // 浏览人数

    public List<ShowUserDto> userInfoList; // 参与用户信息（0-3）

    public List<ShowVisionDto> visionList; // 晒单（0-3）

}
