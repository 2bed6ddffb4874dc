/*
 * Describes one cart header tip: the style type, label text, image path and source id.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

public class RespCartStyle implements INoConfuse {
    public int type;//顶部提示样式，目前默认为1
    public String label;//这里连接属于主次,关联了两个链接点击，所以采用正则分成两个标签
    public String imgPath;//图片
    public String sourceId;
 }
