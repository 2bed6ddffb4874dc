/*
 * Participant summary: id, nickname and avatar as Strings, with int view and like counts.
 */
package com.wm.priberix.business.dto.showvision;

import com.priberix.framework.other.INoConfuse;

/**
 * 晒单人信息
 */
public class ShowUserDto implements INoConfuse {

    public String userId; // 用户Id

    public String nickName; // 用户昵称

    public String avatar; // 头像

    public int pv; // 浏览数

    public int thumbsupTotal; // 点赞数

}
