/*
 * Serializable holder for a page of messages: a flat list, messages grouped under date-string keys
 * in insertion order, unread counts, and a more-pages flag.
 */
package com.priberix.module.msgcenter.vo;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

@Setter
@Getter
public class MessageListVO implements Serializable {
    /**
     * 消息列表
     */
    private List<MessageVO> messageList;
    /**
     * 按日期分组的消息Map
     */
    private LinkedHashMap<String, List<MessageVO>> messageMap;
    /**
     * 未读消息数量
     */
    private List<UnreadMessageSumVO> unreadMessageSum;
    /**
     * 是否有更多消息
     */
    private boolean hasNext;
}
