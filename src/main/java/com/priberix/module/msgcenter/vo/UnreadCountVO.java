package com.priberix.module.msgcenter.vo;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 未读消息数量
 */
@Getter
@Setter
public class UnreadCountVO implements Serializable {
    /**
     * 消息入口
     */
    private int jumpCategory;
    /**
     * 未读消息
     */
    private List<UnreadMessageSumVO> unreadMessageSum;
}
