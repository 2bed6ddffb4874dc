/*
 * Offline member block: level, points and coupon sub-objects, payment card title and ad images, a
 * purse amount, the balance bar text and link, a bind-card tip and an image list. TYPE_IMG and
 * TYPE_TEXT are the int codes 1 and 2 for image and text display; nothing here compares against
 * them.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class OfflineEventBean implements INoConfuse {
	public static final int TYPE_IMG = 1;
	public static final int TYPE_TEXT = 2;

	public OfflineVipBean memberObject;// 当前会员信息

	public OfflinePointBean scoreObject;// 点数信息

	public OfflineCouponBean offLineCouponObject;// 优惠券信息

	public String venderTitle;

	public List<OfflineVendorBean> venderImg;// 付款卡广告图

	public String memberOffLineDesc;

	public long memberPurse;

	public String balanceUrl;// 余额栏点击跳转地址

	public String balanceText;// 余额栏文字提示

	/**
	 * 引导绑卡时使用
	 */
	public OfflinetTipBean offLineTip;

    /**
     * 可用余额文案
     */
    public String canUseBalanceText;

	/**
	 * 图片列表
	 */
	public List<OfflineActivityBean> imgArray;
}
