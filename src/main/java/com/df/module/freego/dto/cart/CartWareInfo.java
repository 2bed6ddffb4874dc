/*
 * Describes one cart line for a single ware: identity codes, quantity, prices, discount amounts,
 * per-promotion shares and display tags. Money fields do not share one type: most are int, some
 * unit prices are long, and marketPrice and taxRate are strings, so check each field's type before
 * doing arithmetic on it. skuProShareInfoList holds the ware's share of each promotion, and
 * promotionGroup holds the promotions on the ware itself. CartPromotion.giftWareList and
 * RespCartBagList.data reuse this type.
 */
package com.df.module.freego.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CartWareInfo implements INoConfuse {

    public String uuid;//购物车记录id
    public String matnr;//商品sap编码
    public String name;//商品名
    public int count;//购买数量
    public long wareId;//商品ID
    public String wareCode;
    public long discountPrice;
    public int divstradeDiscountAmount; // 总优惠金额 这里主要包含收货方式优惠金额
    public int proDiscountPrice;
    public int wareType;//商品类型 品类 0:普通商品， 1:保质期商品，2:称重商品,3:体验牌,5:盒马o2o
    public int hasScaleWeight;//商品是否是称重商品 0:否， 1:是
    public int originPrice;
    public String barCode;
    public String marketPrice;
    public String imgUrl;
    public int addTime;
    public int brandId;
    public int sell;
    public int proSmartTradeWare;

    public int calcDiscountPrice;//计算凑单,差额，还差多少钱的商家缺货券金额
    public int singleDiscountPrice;// 这个字段去兼促销满减还是批发价
    public int singleDiscountPriceForUser;//  为了让用户看到单品的优惠，加入支付完成金额
    public String taxRate;//提供给确认订单页 清单详情使用的商品税率
    /**
     * This is the only floating-point field here; the per-kilo prices below are ints.
     */
    public double weight;
    public long unitDiscountPrice;  // 活动，批发价，折扣金额
    public long unitOriginPrice; // 商品原价
    public long unitOffPrice; // 商品原价-商品折后价格
    public int vendorWareType; // 商家商品类型
    public int categoryId;
    public int singleDiscountAmount;//单品满折优惠金额
    public int priberixTradeDiscountAmount;//收货方式优惠金额
    public int singleVendorDiscountAmount;// 这个字段来兼容供应商凑单或者优惠金额
    public int singleVendorDiscountPrice;//singleVendorDiscountAmount的替换字段
    public String alcoholItemFlag; // 是否是酒品
    public int singleVendorDivstradeDiscountPirce;// sku级别的供应商收货方式优惠金额
    public int unitKiloOriginPrice;// 单品级别满减前每公斤价格
    public String unitMemberKiloSinglePrice;// 单品团长每公斤售价
    public int unitSingleDiscountPrice;//单品满折的优惠-分摊到具体某个商品的优惠金额，单品满折前，未用户花掉的总价,经过主商品和子商品的一些优惠，单个商品的原价，单位为分
    public int unitSingleDiscountPriceForUser;//单品满折的优惠-分摊到具体某个商品的优惠金额，单品满折后，用户实付给该商品的金额，单位为分
    public int unitSmartTradeDiscountPrice;//X分钟达每件优惠金额
    public int unitKiloSinglePrice;//单品满减后每公斤实际售价
    public String outBrandId;//品牌信息
    public List<CartSkuProShareInfo> skuProShareInfoList;

    public String rewardTypeDescList;
    public int pieceSingleDiscountPrice;
    public int wareTag;

    public int separateRow;

    public int frontInputPrice;
    public String vendorPluType; // 盒马o2o特有 0：标品  1：秤重净菜  2：计件净菜
    /**
     * This list sits beside the single barCode field, so one ware can carry several barcodes.
     */
    public List<String> originalBarcodeList;


    public long skuId;
    public int extNum;

    public CartPromotionGroup promotionGroup;


    /**
     * 无"预购"标签不显示,例如<bag:1,bagIcon:'http://xxxxxx',bagDesc:'该商品不支持自提'></>
     * 0 任意门店可配,1 相邻门店可配,2 非常规配送,3 定制场景(测试数据:<bag:4,bagIcon:'1',bagDesc:'减1.00元即可免配送费'></>)
     */
    public int bag;
    /**
     * Icon and label that go with the bag code documented above; both may be absent when no tag is
     * shown.
     */
    public String bagIcon;
    public String bagLabel;

    public String clearSource; //清仓来源方,先提出来,为必现数据收集数据用,DC,供应商等
    public String clearType; // 1， DC清仓， 2,供应商清仓

    public String customTag;


}
