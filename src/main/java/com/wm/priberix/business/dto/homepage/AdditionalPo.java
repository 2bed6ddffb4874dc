package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

/**
 * 额外产品参数
 */
public class AdditionalPo extends BasePo {

    /**
     * 对齐方式
     */
    public int align;

    /**
     * 主标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subTitle;

    /**
     * 折扣
     */
    public String discount;

    /**
     * 商品预售标签展示 0:不展示; 1:展示
     */
    public int isShowPresellTag;

    /**
     * 价格
     */
    public String price;

    /**
     * 活动售价
     */
    public String promotionPrice;

    /**
     * 商品名称
     */
    public String name;

    /**
     * 商品唯一标识
     */
    public String sku;

    /**
     * 促销列表
     */
    public List<PromotionListPo> promotionList;

    /**
     * 促销文案
     */
    public String warePromotionText;

    /**
     * 哪些角标
     */
    public List<String> cornerSign;

    /**
     * 自营/平台标签
     */
    public int skuType;

    /*
     * 是否要展示播放按钮
     */
    public boolean showPlayIcon;

    /**
     * 是否展示标题
     */
    public boolean showTitle;

    /**
     * 视频详情参数
     */
    public List<VideoInfoPo> videoInfo;
}
