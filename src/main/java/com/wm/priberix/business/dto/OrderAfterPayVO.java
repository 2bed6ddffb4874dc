/*
 * Payment result page data for one order: vender and store details, order times, payment and
 * delivery types, amounts, random free and try fresh promotions, scan code and store info flags,
 * items, ad and banner lists, buttons and the yellow notice bar. Amounts and coordinates arrive as
 * strings, so any arithmetic or formatting needs parsing first. toString gives a one-line dump of
 * most fields.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class OrderAfterPayVO implements INoConfuse {
    public String title;//支付页返回的ok卡顶部标题
    public String userId;//用户id
    public String orderId;//订单的Id
    public String venderId;//ok卡 venderId
    public String venderName;//ok卡 名字
    public String storeId;//门店 Id
    public String storeLogo;//门店logo
    public String storeName;//门店名字
    public String storeAddress;//门店地址
    public String storePhone;//门店电话
    /**
     * Longitude and latitude are strings; they must be parsed before any map or distance use.
     */
    public String storeLongitude;//门店经度
    public String storeLatitude;//门店纬度
    public String orderCreateTime;//订单创建时间
    public String orderPayTime;//订单支付时间
    public String orderCancelTime;//订单取消时间
    public String paymentType;//支付方式
    public String shipmentType;//配送方式 1上门自提,2送货上门
    public String shipTimeType;//配送时间类型，3小时达，2次日达
    public String needPay;//实际应付金额需要支付的金额
    public String orderPrice;//商品金额 订单总额
    /**
     * Boxed Integer, so it stays null when never set, unlike the int fields below that default to
     * 0.
     */
    public Integer tradeType;// 订单交易类型,0 普通订单  1 套餐订单
    public Integer saleType;// 订单销售类型,1 普通商品销售 2 特别商品销售
    public String randomFreeByFen;// 随机免单活动名称
    public String shipmentTime;// 配送时间段
    public String randomFree;// 赠送助力券
    /**
     * Also boxed, so unboxing it without a null check throws NullPointerException when absent.
     */
    public Integer randomFreeType;// 随机助力打折类型  1谢谢参与 2助力 3 助力打折
    public String tryFreshTip;// 试鲜提示
    public String tryFreshId;// 试鲜活动Id
    public String tryFreshexchangeCode;// 试鲜兑换码
    public String mappingTotalNeedPay;// 整单实付
    public String mappingTotalOrderPrice;//	整单原价
    /**
     * An unset int reads 0, which the note maps to a sale order, so a missing value counts as a
     * sale order and not a front order.
     */
    public int frontOrderType;//前置订单,0销售订单，1前置订单，门店扫码功能使用
    /**
     * Also an int, so absence reads as 0.
     */
    public int orderStoreType;//是否支持门店扫码
    public boolean showFreeBuyQRCode;//是否展示闪送随机助力券二维码支持
    public String freeBuyQRCode;//闪送随机助力券二维码
    public String freeBuyTip;//闪送随机助力券二维码提示语
    public boolean showStoreInfo;//是否展示门店信息
    public String storeInfoTitle;//门店信息标题
    public List<OrderItemVO> orderItemList;//订单项列表：每一项存储一个商品的信息
    public List<ActivityAdResultVO> activityAdResultList;//商品促销信息+商品 id列表
    public ActivityAdResultVO redAdResultVO;//红包促销信息
    public List<ActivityAdResultVO> bannerActivityAdResultList;//活动轮播图列表
    public List<OrderAfterPayBtnVO> orderAfterPayBtnVOList;//按钮列表
    public String orderPayYellowImg;//黄条图标
    public String orderPayYellowTip;//黄条文案
    public String orderTip2;//补充文案

    /**
     * Leaves out mappingTotalNeedPay, mappingTotalOrderPrice, frontOrderType, orderStoreType and
     * orderTip2. Nested objects print through their own toString, and string values are
     * single-quoted.
     */
    @Override
    public String toString() {
        return "OrderAfterPayVO{" +
                "title='" + title + '\'' +
                ", userId='" + userId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", venderId='" + venderId + '\'' +
                ", venderName='" + venderName + '\'' +
                ", storeId='" + storeId + '\'' +
                ", storeLogo='" + storeLogo + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                ", storePhone='" + storePhone + '\'' +
                ", storeLongitude='" + storeLongitude + '\'' +
                ", storeLatitude='" + storeLatitude + '\'' +
                ", orderCreateTime='" + orderCreateTime + '\'' +
                ", orderPayTime='" + orderPayTime + '\'' +
                ", orderCancelTime='" + orderCancelTime + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", shipmentType='" + shipmentType + '\'' +
                ", shipTimeType='" + shipTimeType + '\'' +
                ", needPay='" + needPay + '\'' +
                ", orderPrice='" + orderPrice + '\'' +
                ", tradeType=" + tradeType +
                ", saleType=" + saleType +
                ", randomFreeByFen='" + randomFreeByFen + '\'' +
                ", shipmentTime='" + shipmentTime + '\'' +
                ", randomFree='" + randomFree + '\'' +
                ", randomFreeType=" + randomFreeType +
                ", tryFreshTip='" + tryFreshTip + '\'' +
                ", tryFreshId='" + tryFreshId + '\'' +
                ", tryFreshexchangeCode='" + tryFreshexchangeCode + '\'' +
                ", showFreeBuyQRCode=" + showFreeBuyQRCode +
                ", freeBuyQRCode='" + freeBuyQRCode + '\'' +
                ", freeBuyTip='" + freeBuyTip + '\'' +
                ", showStoreInfo=" + showStoreInfo +
                ", storeInfoTitle='" + storeInfoTitle + '\'' +
                ", orderItemList=" + orderItemList +
                ", activityAdResultList=" + activityAdResultList +
                ", redAdResultVO=" + redAdResultVO +
                ", bannerActivityAdResultList=" + bannerActivityAdResultList +
                ", orderAfterPayBtnVOList=" + orderAfterPayBtnVOList +
                ", orderPayYellowImg='" + orderPayYellowImg + '\'' +
                ", orderPayYellowTip='" + orderPayYellowTip + '\'' +
                '}';
    }
}
