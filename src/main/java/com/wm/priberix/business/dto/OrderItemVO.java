/*
 * Describes one title/content row of an order's info list, with optional colours and a copyable
 * form of the content. itemType picks one of three display treatments. OrderDetailInfo keeps a
 * list of these rows.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

/**
 * 公共字段信息，用于以列表{标题：内容}形式列出
 * 比如支付信息{"支付方式：在线支付","是否开票：是"}
 */
public class OrderItemVO implements INoConfuse {
    /*
	标题
	备注：如支付信息详情与消费明细
	 */
    public String itemTitle; //	支付详情、消费明细(团单、购物单)等

    /*
	内容
	备注：如积分或余额支付详情、消费明细价格与时间
	*/
    public String itemContent; // 在线支付 0.10  10点50分

    /*
	标题字体颜色
	备注：消费明细时间样式，用于区分（预计支付与赠送地方列表的时间不同）
	*/
    public String itemTitleColor;

    /*
	内容字体颜色
	备注：邮费状态
	 */
    public String itemContentColor;

    /*
	内容复制版本
	备注：订单号和流水号用于复制展示
	*/
    public String itemContentForCopy; // 123456

    /**
     * 同样的字段标题 前端本地做不同颜色 //3字段展示
     * 1，支付明细，团单和购物单
     * 2，邮费，有无-红色高亮【此时itemTitle{邮费}展示，itemContent内容展示，itemTitleColor内容完全开关，itemContentColor内容颜色开关，itemContentForCopy暂时未用】
     * 3，其他 【以上都没有标注说明的都一般处理】
     */
    public int itemType;


    // 通过流水号下载商品详情
    public String photosDetailUrl;


    @Override
    public String toString() {
        // Prints every field except photosDetailUrl, so that URL never appears in logs built from
        // this string.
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
