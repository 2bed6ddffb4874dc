/*
 * Event carrying a list of MessageCategoryAndSum entries.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;
import com.wm.priberix.business.dto.MessageCategoryAndSum;

import java.util.List;

/**
 * 更新各MessageFragment未读消息
 */

public class MessageUpdateDotEvent extends BaseEvent {
    public List<MessageCategoryAndSum> unreadMessageSum;

    public MessageUpdateDotEvent(List<MessageCategoryAndSum> unreadMessageSum) {
        // Stores the caller's list reference without copying, so later changes to that list are
        // visible through this event.
        this.unreadMessageSum = unreadMessageSum;
    }
}
