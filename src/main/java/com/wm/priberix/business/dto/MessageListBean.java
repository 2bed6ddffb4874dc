/*
 * One page of messages with the unread count per category; hasNext tells whether more pages
 * follow.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class MessageListBean implements INoConfuse {
    public List<MessageCategoryAndSum> unreadMessageSum;
    public List<MessageInfo> messageList;
    public boolean hasNext;
}
