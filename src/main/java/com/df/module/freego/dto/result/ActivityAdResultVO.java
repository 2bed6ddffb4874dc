/*
 * Describes one advertising slot: a numeric type plus image, target url, name, timestamp and code,
 * all held as strings. toString prints every field and quotes the string values, which makes the
 * output readable in logs.
 */
package com.df.module.freego.dto.result;

import com.priberix.framework.other.INoConfuse;

/**
 * @Description: 广告vo
 */
public class ActivityAdResultVO implements INoConfuse {
    /**
     * 图片广告--1       配送方式--2     结算方式
     * 悬浮窗图片--3     倒计时栏 --4     服务
     */
    public int type;
    public String imgUrl;
    public String url;
    public String name;
    public String timestamp;
    public String code;

    @Override
    public String toString() {
        return "ActivityAdResultVO{" +
                "type=" + type +
                ", imgUrl='" + imgUrl + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
