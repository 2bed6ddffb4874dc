/*
 * Describes one labelled row in the post-payment order details: a title and content with their
 * colours, a copy-ready content string, a numeric itemType and a photos url. toString prints the
 * six text and type fields but not photosDetailUrl.
 */
package com.df.module.freego.dto.result;

import com.priberix.framework.other.INoConfuse;

public class OrderItemVO implements INoConfuse {
        public String itemTitle;
        public String itemContent;
        public String itemTitleColor;
        public String itemContentColor;
        public String itemContentForCopy;
        public int itemType;

    /**
     * 普通文案--1
     * 普通文案--2
     * 根据订单号获取用户的所有图片 ---->  /order/api/appOrder/listAllOrderPhotos  ----- 3
     */
    public String photosDetailUrl;

    @Override
    public String toString() {
        return "OrderItemVO{" +
                "itemTitle='" + itemTitle + '\'' +
                ", itemContent='" + itemContent + '\'' +
                ", itemTitleColor='" + itemTitleColor + '\'' +
                ", itemContentColor='" + itemContentColor + '\'' +
                ", itemContentForCopy='" + itemContentForCopy + '\'' +
                ", itemType=" + itemType +
                '}';
    }
}
