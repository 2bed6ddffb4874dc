/*
 * A full after-sale application as read back in QueryApplyOrderDetailInfo: its numbers, date,
 * goods, problem type id, images and user text. It extends ApplyOrderWareIdVO, so it also inherits
 * orderWareUuid and wareSku.
 */
package com.wm.priberix.business.dto.my.customerservice;

import java.util.List;

public class ApplyOrderDetailVO extends ApplyOrderWareIdVO {
    /** 售后单编号 **/
    public String applyOrderNum;
    /** 订单编号 **/
    public long orderNum;
    /** 申请日期 **/
    public String applyDate;
    /** 包含的商品列表 **/
    public List<ApplyOrderWareVO> wares;
    /** 问题类型编号 **/
    public long problemTypeId;
    /** 上传图片URL列表 **/
    public List<String> imgUrls;
    /** （用户填写）问题描述 **/
    public String content;

    /**
     * Prints only the fields declared here; the inherited orderWareUuid and wareSku are left out
     * because super.toString is not called.
     */
    @Override
    public String toString() {
        return "ApplyOrderDetailVO{" +
                "applyOrderNum='" + applyOrderNum + '\'' +
                ", orderNum=" + orderNum +
                ", applyDate='" + applyDate + '\'' +
                ", wares=" + wares +
                ", problemTypeId=" + problemTypeId +
                ", imgUrls=" + imgUrls +
                ", content='" + content + '\'' +
                '}';
    }
}
