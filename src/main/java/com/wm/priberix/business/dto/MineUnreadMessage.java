package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;

/**
 * 消息以气泡弹窗的形式展现给用户，根据消息类型展示
 */
public class MineUnreadMessage implements Serializable, INoConfuse {
    public String content;// 类型名称
    public int sum;// 最近两天的数量
    public int categoryId;

    /**
     * Equality uses content only, but hashCode is not overridden. A null content throws on
     * compare.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MineUnreadMessage) {
            MineUnreadMessage other = (MineUnreadMessage) o;
            return content.equals(other.content);
        }
        // Any other type falls back to identity equality.
        return super.equals(o);
    }
}
