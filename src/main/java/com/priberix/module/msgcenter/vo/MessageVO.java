package com.priberix.module.msgcenter.vo;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * @Description: 消息信息
 */
@Getter
@Setter
public class MessageVO implements Serializable {
    /**
     * 消息id
     */
    private String messageId;

    /**
     * 消息标题
     */
    private String title;
    /**
     * 消息内容
     */
    private String content;
    /**
     * 跳转到app的入口
     */
    private int category;
    /**
     * 跳转url
     */
    private String actionPath;
    /**
     * action code
     */
    private int actionCode;
    /**
     * 跳转目标的id
     */
    private String data;
    /**
     * 消息类型
     */
    private int type;
    /**
     * 消息来源
     */
    private String source;

    /**
     * 有效位
     */
    private boolean valid;
    /**
     * 创建时间
     */
    private long createAt;
    /**
     * 日期标题
     */
    private String titleDate;
    /**
     * 消息模板
     */
    private int templateCode;
}
