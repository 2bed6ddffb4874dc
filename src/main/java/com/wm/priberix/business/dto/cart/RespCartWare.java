package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * One cart ware line; prices are whole numbers held as long.
 */
public class RespCartWare implements INoConfuse {
    public String sku;              // sku 商品批次号
    public String name;             // 名称
    public String imgUrl;
    public String proId;            // 主销售品单品或组合Id
    public String suitId;
    public String catagoryId;
    public String venderId;
    public String storeId;
    public String storeName;
    public String matnr;            // 商品编码
    public String barCode;          // 规格号
    public String wareTag;          // 标签
    public String limitBuyCountMsg; // 商品限购数量提示

    public int promotionSkuType;   // 用来标识商品列表的状态 0-普通 1- 凑单，赠品，加价购商品
    public int stockStatus;         // 库存状态
    public int isMatchSimplePro;    // 0 未匹配 1 匹配该简单促销
    public int count;               // 购买的个数
    public int editCount;           // 编辑购买的个数
    public int hasWeight;

    public List<String> cornerMarkImgList;
    public int cornerMark;
    public String cornerMarkImg;    // 角标地址(享受限购，赠品等）
    public String mwskz;            // 已选前缀金额（商品价格部分）此款展示颜色为灰色
    public long marketPrice;    // 市场价（原价）  如果不大于price则展示价格时前面需加￥,大于需说划线  如果有特别大的，涨价商品则表示可能有串货成份
    public long originalPrice;
    public long unitDiscountPrice;  //  加权价
    public long unitDiscountAmount;
    public long unitOffPrice;//起购金额
    public String mcCode;           // 商品分类编码
    public String matkl; // 叶子品类id

    public long unitOriginPrice;    //（美/日订单）产品原价
    public double weight;  // 商品重量 单位g

    public int skuTradeStatus;  // 商品自身的状态信息(主要是缺货状态和商品存在多个促销情况，用代号:普通商品，无货，赠品，加价购)

    public long discountPrice;//优惠价
    public long discountAmount;//优惠金额

    public int status;  // 是否还有商品库存 0 未下架  1 下架
    public int stock;   // 库存 根据该参数判断库存状态
    public boolean isSell;

    public int hasOverSingleLimit;  // 是否超限时-单商品  1 超限
    public int hasOverBatchLimit;   // 是否超限时-多商品  1 超限
    public String overSingleLimitTip;   // 超限时-单商品提示
    public String overBatchLimitTip;    // 超限时-多商品提示
    public String remainStockMsg;       // 商品库存不足提示
    public int promotionCount;          // 自己的计数
    /**
     * Holds WARE_CHECKED (1) or WARE_UNCHECKED (0).
     */
    public int checked;            //是否选中 已选就1 未选0
    /**
     * Holds LOCAL_PROOTIONTYPE_1 or LOCAL_PROOTIONTYPE_2.
     */
    public int localPromotionType; //购物车的价阶段促销 本地使用 1-请勿超出限购 2-去结算 ;与免运以及商品无关
    public boolean isEditChecked;
    public boolean isEditCountChanged;

    public int businessType; // （美、日订单）业态 1普通商品 2秒杀商品 3直降商品 4保税仓 5专区商品 6跨境直邮商品
    public String outBrandId; //外部编号
    public String tradeConditonDesc;//换购提示

    public List<RespCartWare> giftWares;        // 赠品列表
    public List<RespCartWare> tradeWares;//加价购商品列表
    public RespCartPromotion giftPromotion;//赠品下单

    public RespCartPromotion promotion;

    public ProSingleLimitDetailVO proSingleLimitDetailVO;

    /**
     * These values are compared with promotionSkuType.
     */
    public static final int TYPE_COMMON = 0x01;
    public static final int TYPE_GIFT = 0x02;
    public static final int TYPE_TRADE = 0x03;
    public static final int TYPE_SUIT = 0x04;

    public static final int WARE_CHECKED = 0x01;
    public static final int WARE_UNCHECKED = 0x00;

    public static final int LOCAL_PROOTIONTYPE_1 = 0x01;
    public static final int LOCAL_PROOTIONTYPE_2 = 0x02;

    /**
     * A null list and an empty list both mean no gift.
     */
    public boolean hasGift() {
        return giftWares != null && !giftWares.isEmpty();
    }

    /**
     * A ware is valid only when it is a common ware whose stock status is 0, 3, 4 or 6. A gift
     * ware with status 0 is not valid.
     */
    public boolean isValidCommonWare() {
        boolean valid = false;
        if (promotionSkuType == TYPE_COMMON) {
            // 库存状态 0、3、4、6 视为可购买
            if (stockStatus == 0
                    || stockStatus == 3
                    || stockStatus == 4
                    || stockStatus == 6) {
                valid = true;
            }
        }
        return valid;
    }
}
