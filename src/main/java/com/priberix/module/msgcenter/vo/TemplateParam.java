package com.priberix.module.msgcenter.vo;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 消息模板实体信息，该实体为模板内容内各字段的集合，通过以下字段充当模板内容
 */
@Getter
@Setter
public class TemplateParam implements Serializable {
    // 商品名称
    private String articleName;
    // 商品图片地址
    private String articleImg;
    // 服务兑换码
    private String redemptionCode;
    // 服务有效期截止时间
    private long expireTime;
    // 商品描述
    private String articleContent;
    // 评论内容
    private String commentContent;
    // 客服回复
    private String customerResponse;
    // 图片地址
    private String img;
    // 标题图片地址
    private String titleImg;
    // 标题名称
    private String titleName;
    // 标题行为
    private String titleAction;
}
