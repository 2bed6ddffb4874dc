package com.df.module.freego.dto.cart;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

/**
 * Store-level cart totals; all amounts are int values in the server's unit, and missing keys read
 * as 0.
 */
public class CartStoreInfo implements INoConfuse {

    public int storeId;//总店id
    public String sapId;//门店号
    public String venderSapId;//供应商门店号
    public int vendorId;//商家id
    public int venderType;//商家类型
    public int count;//总件数
    public int sum;//总价格
    public int prevent;//不参与满减的商品总价
    /**
     * Store-wide promotions, separate from the per-group promotionGroup in wareGroupList.
     */
    public CartPromotionGroup promotionGroup; //对象	 店铺级别促销活动调整凑单
    public int priberixTradeDiscountAmount;//满减/满折
    public int giftDiscountAmount;// 代表此次商品和赠品的促销优惠金额
    public int tradeDiscountAmount;//收货方式优惠
    public int wareDiscountPrice;//商品所需支付的商品的价格
    public int wareDiscountAmount;//商品级别的活动优惠金额
    /**
     * Server-computed sum of the listed discounts; the client does not recompute it here.
     */
    public int discountAmount;// 总优惠金额 商品/赠品/满减/满折/收货方式优惠
    public int discountPrice;  // 商家缺货券金额
    public int itemVendorDiscountPrice;// 商品级别的供应商凑单金额
    public int itemVendorDivstradeDiscountPirce;// 商品级别的供应商优惠金额
    public int exItemVendorDiscountAmount;//供应商的满减满折优惠
    public int singleDiscountPrice;//单品满折的优惠金额-->供应商sku级别的
    public int calcDiscountPrice;//计算凑单,差额，还差多少钱的商家缺货券金额
    public int originalPrice;// 商品级别的商品数目乘以商品原始的金额之和
    public int singleDiscountAmount;//单品满折/网单分摊
    /**
     * Either list may be null when the server omits it.
     */
    public List<CartWareGroupItem> wareGroupList; //对象	 商品列表
    public List<CartFailWareInfo> failureWareList;

}
