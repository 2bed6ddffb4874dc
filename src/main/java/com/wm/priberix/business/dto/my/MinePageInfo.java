/*
 * Gathers everything the personal-center page shows into one object: shopping card, coupon, points
 * and membership figures, the icon lists for the page sections, unread messages, order counts and
 * order tabs, password-free payment state, wallet balance, scan-module settings, user tags and the
 * header background. Nested types such as MineFunctionInfo, MineOrderInfo, OrderTabBean and TagVO
 * carry the per-item data. The class itself holds only public fields plus a toString that prints
 * most of them.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.ActivityAdResultVO;
import com.wm.priberix.business.dto.MineUnreadMessage;
import com.wm.priberix.business.user.TagVO;

import java.util.List;

public class MinePageInfo implements INoConfuse {
    /** 购物卡张数 **/
    public int cardSum;
    /** 购物卡张数(超过9张的字符串) **/
    public String cardSumCount;
    /**
     * Total card value, kept as a long like balance and score.
     */
    public long cardAmount;
    public String cardPackUrl;
    /** 优惠券张数 **/
    public int couponCount;
    /** 即将过期的优惠券 **/
    public int couponWillOverdue;
    /** 积分 **/
    public long score;
    /** 会员等级 **/
    public int level;
    /** 会员等级icon **/
    public String levelIcon;
    /** 会员等级名称 **/
    public String levelName;
    /** 会员卡 **/
    public String vipCard;
    /** 页面“我的福利”模块图标 **/
    public List<MineFunctionInfo> topIcons;
    /** 页面“我的服务”模块图标 **/
    public List<MineFunctionInfo> bottomIcons;
    /** 页面“每月活动”模块图标 **/
    public MineActivityInfo activityIcon;
    /** 页面“我的消息”模块 **/
    public MineUnreadMessage unReadMessage;
    /** 页面”我的订单“模块 **/
    public List<MineOrderInfo> orderCounts;
    /** 微信免密支付是否开启 **/
    public boolean thirdpayFreeIsOpen;
    /** 微信免密支付文案 **/
    public String thirdpayFreeText;
    /** 微信免密支付开启、关闭的跳转url **/
    public String thirdpayFreeUrl;
    /** 用户的钱包余额 **/
    public long balance;
    /** 判断用户是否已设置支付密码, true：表示已设置支付密码，false反之。 **/
    public boolean hasSetPayPwd;
    /** 购物卡扫码跳转链接 */
    public String scanModuleUrl;
    /** 是否显示scan购物卡扫码模块 */
    public boolean showScanModule;
    /** 扫码购物卡图标(黑色) */
    public String scanModuleBlackIcon;
    /** 扫码购物卡图标(白色) */
    public String scanModuleWhiteIcon;
    /** 购物卡(余额) */
    public String depositUrl;

    /**
     * A boolean about the shake entry; toString prints it together with shakeUrl.
     */
    public boolean isCloseShowShake;

    /** vip刷新跳转链接 */
    public String vipInfoUrl;

    /**
     * Icon URLs for the balance, score and coupon figures held above.
     */
    public String balanceImgUrl;
    public String scoreImgUrl;
    public String couponImgUrl;
    public String shakeUrl;

    /**
     * Not printed by toString, unlike vipInfoUrl.
     */
    public boolean showVipInfo;

    /** 标签云列表*/
    public List<TagVO> userTags;

    /** 背景类型：1图片 2颜色 */
    public int backGroundType;
    /** 背景值，图片地址、颜色值 */
    public String headerBackGround;

    /**
     * Ad data for the page, printed through ActivityAdResultVO's own toString.
     */
    public ActivityAdResultVO activityAdResult;
    /** 首页统计的订单模块背景（订单部分的订单状态） */
    public List<OrderTabBean> orderTabArray;


    /**
     * Prints most fields but leaves out cardSumCount, cardPackUrl, vipCard, showVipInfo and the
     * four scan-module fields. String fields are wrapped in single quotes, while lists and nested
     * objects print through their own toString, and null values print as null.
     */
    @Override
    public String toString() {
        return "MinePageInfo{" +
                "cardSum=" + cardSum +
                ", couponCount=" + couponCount +
                ", couponWillOverdue=" + couponWillOverdue +
                ", score=" + score +
                ", level=" + level +
                ", levelIcon='" + levelIcon + '\'' +
                ", levelName='" + levelName + '\'' +
                ", topIcons=" + topIcons +
                ", bottomIcons=" + bottomIcons +
                ", activityIcon=" + activityIcon +
                ", unReadMessage=" + unReadMessage +
                ", orderCounts=" + orderCounts +
                ", thirdpayFreeIsOpen=" + thirdpayFreeIsOpen +
                ", thirdpayFreeText='" + thirdpayFreeText + '\'' +
                ", thirdpayFreeUrl='" + thirdpayFreeUrl + '\'' +
                ", balance=" + balance +
                ", hasSetPayPwd=" + hasSetPayPwd +
                ", cardAmount=" + cardAmount +
                ", depositUrl='" + depositUrl + '\'' +
                ", isCloseShowShake=" + isCloseShowShake +
                ", vipInfoUrl='" + vipInfoUrl + '\'' +
                ", balanceImgUrl='" + balanceImgUrl + '\'' +
                ", scoreImgUrl='" + scoreImgUrl + '\'' +
                ", couponImgUrl='" + couponImgUrl + '\'' +
                ", shakeUrl='" + shakeUrl + '\'' +
                ", userTags=" + userTags +
                ", backGroundType=" + backGroundType +
                ", headerBackGround='" + headerBackGround + '\'' +
                ", activityAdResult=" + activityAdResult +
                ", orderTabArray=" + orderTabArray +
                '}';
    }
}
