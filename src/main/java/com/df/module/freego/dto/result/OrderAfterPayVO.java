/*
 * Holds what the post-payment order page shows. This covers order, store and timing details as
 * preformatted strings, free-shipping and trial-activity data, a free-buy code, item rows, ads
 * grouped by page region, and follow-up buttons. RespOrderAfterPay wraps one instance. The list
 * fields are filled with OrderItemVO, ActivityAdResultVO and OrderAfterPayBtnVO objects, and
 * toString relies on their own toString. Values that look numeric, such as needPay, orderPrice and
 * the store coordinates, are strings. tradeType, saleType and randomFreeType are boxed Integers
 * and may be null.
 */
package com.df.module.freego.dto.result;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class OrderAfterPayVO implements INoConfuse {
    public String title;//标题
    /**
     * The user id is a String here, unlike the int userId in RespCartInfo, so convert it before
     * comparing the two.
     */
    public String userId; // 用户ID
    public String orderId;//蓝色区域：订单号
    public String venderId;//蓝色区域：商家 id
    public String venderName;
    public String storeId;//蓝色区域：门店 id
    public String storeLogo;//蓝色区域：门店 图标
    public String storeName;//蓝色区域：门店 名称
    public String storeAddress;//蓝色区域：门店 地址
    public String storePhone; //门店客服
    /**
     * The coordinates arrive as strings; parse them before passing them to any map or distance
     * code, and expect parsing to fail on null or empty values.
     */
    public String storeLongitude;//配送门店的经度
    public String storeLatitude;//配送门店的纬度
    public String orderCreateTime;//蓝色区域：订单创建时间
    public String orderPayTime;//蓝色区域：订单支付时间
    public String orderCancelTime;//蓝色区域：订单超时未支付取消时间
    public String paymentType;//蓝色区域：支付方式
    public String shipmentType;//蓝色区域：配送方式(自提、送货上24、送货上门)
    public String shipTimeType;//蓝色区域：配送时间(急速达、X分钟达、预约日达、标准达)
    public String needPay; //蓝色区域：需支付
    public String orderPrice;//蓝色区域：使用xxxx元购物金付款成功
    public String orderTip2;//蓝色区域：使用xxxx元购物金付款成功
    /**
     * Because this field is a boxed Integer, unboxing it into an int throws when it is null; the
     * string concatenation in toString prints such a value as null.
     */
    public Integer tradeType;//蓝色区域：不使用小程序
    public Integer saleType;//蓝色区域：线上
    /**
     * This is the amount in fen as a string; randomFree and randomFreeType below are separate
     * fields and are not derived from it here.
     */
    public String randomFreeByFen;//随机免运费 ，单位：分
    public String shipmentTime;//蓝色区域：预计送达时间/实际配送时间
    public String randomFree;//蓝色区域：随机免运费
    public Integer randomFreeType;//蓝色区域：随机免运费状态
    public String tryFreshTip;//试鲜活动
    public String tryFreshId; // 试鲜活动ID
    public String tryFreshexchangeCode;//蓝色区域：活动码
    public boolean showFreeBuyQRCode; //是否显示免购买码
    public String freeBuyQRCode; //  免购买码
    public String freeBuyTip; //  免购买码文案
    public String freePurchaseTag;


    public boolean showStoreInfo;//蓝色区域：离您最近
    public String storeInfoTitle;//蓝色区域：离您最近
    /**
     * Each entry is an OrderItemVO row, and it appears in toString through that class's own
     * toString.
     */
    public List<OrderItemVO> orderItemList;//蓝色区域：订单信息
    public List<ActivityAdResultVO> activityAdResultList;//蓝色区域：三个广告位
    public ActivityAdResultVO redAdResultVO;//红色区域：广告位
    public List<ActivityAdResultVO> bannerActivityAdResultList;//绿色区域：Banner/促销信息  会显示左右滑动的图片

    public List<OrderAfterPayBtnVO> orderAfterPayBtnVOList;//  订单支付完整的按钮列表

    /**
     * 橙色气泡的  加红字    *
     * 前半段用需求平台拉入，不是用代码写死。加红字用代码写死
     */
    public String orderPayYellowTip;
    /**
     * 橙色气泡的  加红字    * 图标
     * 前半段用需求平台拉入，不是用代码写死。加红字用代码写死
     */
    public String orderPayYellowImg;

    // 0 标品  1，净菜  2，半包
    public int frontOrderType;

    @Override
    public String toString() {
        // The text is built field by field in a fixed order. Only the fields named here appear in
        // the output, so a new field shows up in logs only if it is added by hand. Null lists and
        // ads print as null.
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
