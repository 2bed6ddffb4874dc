/*
 * Unread message counts per category, plus an int jumpCategory.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * 我的消息-未读消息数量
 */
public class MessageUnReadCountBean implements INoConfuse {
    public List<MessageCategoryAndSum> unreadMessageSum;
    public int jumpCategory;
}
