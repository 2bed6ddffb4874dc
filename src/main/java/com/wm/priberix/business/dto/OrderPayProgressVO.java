/*
 * Holds the state returned while a payment is being confirmed. This covers the order, seller and
 * store ids, the linked vcRelated* ids, the texts for in-progress, success and failure, the
 * buttons for the return dialog, and the polling values loopTotalTime, loopTime and currentTime.
 * Every field is public and also has a plain getter and setter that read or write it with no check
 * or conversion, so both ways of access are interchangeable. Both status ints share one code
 * scheme, and a new instance reads 0 in each, the same as the "not found" code.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class OrderPayProgressVO implements INoConfuse {

	/**
	 * Ids here are long, while OrderDetailInfo and OrderSubmitInfo keep orderId as a String, so
	 * matching them needs a conversion.
	 */
	public long userId;	// 用户ID
	public long orderId;	// 订单ID

	public long venderId;//         long	卖家Id
	public long storeId;//          long 	门店Id

	// 虚拟卡相关信息
	public long vcRelatedOrderId;//    long    虚拟卡充值对应相关的订单号
	/**
	 * The three vcRelated* ids describe a second, linked order and are kept apart from orderId,
	 * venderId and storeId above.
	 */
	public long vcRelatedVenderId;//   long	虚拟卡充值“台号”
	public long vcRelatedStoreId;//    long	虚拟卡充值“门店ID”

	/**
	 * These are display strings only; nothing in this class decides which one applies.
	 */
	public String payingProgressText;	// 氛围字段	比如支付中，订单包含周转材料的话，显示文案[小票数据下载中]
	public String virtualCardPaySuccessText;	// 支付成功的氛围展示文案-比如虚拟钱包
	public String virtualCardRechargeSuccessText;	// 支付成功的氛围展示文案-比如套餐卡充值成功

	public String vcPayOrderSuccessText;                  //   含有周转材料的虚拟商品订单且，支付成功氛围文案，数据轮询展示文案
	public String leftPageTip;	            // 返回弹窗bannner	eg.【精彩超值的推荐，不要错过】
	public List<OrderAfterPayBtnVO> orderAfterPayBtnVOList;// 返回弹窗按钮
	/**
	 * This class records no unit for these timing values and enforces no relation between them,
	 * such as loopTime staying below loopTotalTime.
	 */
	public long loopTotalTime;	            // 支付中心超时时间
	public long loopTime;	                //每次请求的发起间隔时间
	public long currentTime;	        // 后台当前时间戳
	public String loopTimeOutUrl;	        //   后台跳转地址用于订单列表查询地址
	public String orderPaySuccessUrl;	    //   后台跳转地址用于订单详情查询地址

	/**
	 * Code 3 is not in the listed scheme; any int, including values outside 0, 1, 2 and 4, is
	 * stored as given.
	 */
	public int vcOrderRechargeStatus;//      Integer	订单相关虚拟卡充值状态查询，0表示数据库没查到，1表示进行中，2表示成功，4表示失败
	public int vcPayOrderStatus;//           Integer	订单支付状态查询，0表示数据库没查到，1表示进行中（这个更多的用于实物和虚拟不同超时时间的区分），2表示成功，4表示失败"

	/**
	 * Title and text make up one toast but are set independently, so either can be null while the
	 * other is present.
	 */
	public String vcOrderFailToastTitle;   //String	如果支付订单包含虚拟订单、出现虚拟部分订单状态失败，提示用户虚拟部分失败，实物部分成功
	public String vcOrderFailToastText; //String	如果支付订单包含虚拟订单、出现虚拟部分订单状态失败，提示用户虚拟部分失败，实物部分成功

	/**
	 * Getters, and the setters after them, are ordered alphabetically by field name, not in
	 * declaration order.
	 */
	public long getCurrentTime() {
		return currentTime;
	}

	public String getLeftPageTip() {
		return leftPageTip;
	}

	public long getLoopTime() {
		return loopTime;
	}

	public String getLoopTimeOutUrl() {
		return loopTimeOutUrl;
	}

	public long getLoopTotalTime() {
		return loopTotalTime;
	}

	/**
	 * Returns the stored list object itself, so changing that list changes this bean.
	 */
	public List<OrderAfterPayBtnVO> getOrderAfterPayBtnVOList() {
		return orderAfterPayBtnVOList;
	}

	public long getOrderId() {
		return orderId;
	}

	public String getOrderPaySuccessUrl() {
		return orderPaySuccessUrl;
	}

	public String getPayingProgressText() {
		return payingProgressText;
	}

	public long getStoreId() {
		return storeId;
	}

	public long getUserId() {
		return userId;
	}

	public String getVcOrderFailToastText() {
		return vcOrderFailToastText;
	}

	public String getVcOrderFailToastTitle() {
		return vcOrderFailToastTitle;
	}

	public int getVcOrderRechargeStatus() {
		return vcOrderRechargeStatus;
	}

	public int getVcPayOrderStatus() {
		return vcPayOrderStatus;
	}

	public String getVcPayOrderSuccessText() {
		return vcPayOrderSuccessText;
	}

	public long getVcRelatedOrderId() {
		return vcRelatedOrderId;
	}

	public long getVcRelatedStoreId() {
		return vcRelatedStoreId;
	}

	public long getVcRelatedVenderId() {
		return vcRelatedVenderId;
	}

	public long getVenderId() {
		return venderId;
	}

	public String getVirtualCardPaySuccessText() {
		return virtualCardPaySuccessText;
	}

	public String getVirtualCardRechargeSuccessText() {
		return virtualCardRechargeSuccessText;
	}

	/**
	 * Setters assign with no validation: a negative id, a zero loopTime or a null list is stored
	 * as given.
	 */
	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public void setLeftPageTip(String leftPageTip) {
		this.leftPageTip = leftPageTip;
	}

	public void setLoopTime(long loopTime) {
		this.loopTime = loopTime;
	}

	public void setLoopTimeOutUrl(String loopTimeOutUrl) {
		this.loopTimeOutUrl = loopTimeOutUrl;
	}

	public void setLoopTotalTime(long loopTotalTime) {
		this.loopTotalTime = loopTotalTime;
	}

	/**
	 * Keeps the caller's list object itself, so the caller's later edits to it show here.
	 */
	public void setOrderAfterPayBtnVOList(List<OrderAfterPayBtnVO> orderAfterPayBtnVOList) {
		this.orderAfterPayBtnVOList = orderAfterPayBtnVOList;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setOrderPaySuccessUrl(String orderPaySuccessUrl) {
		this.orderPaySuccessUrl = orderPaySuccessUrl;
	}

	public void setPayingProgressText(String payingProgressText) {
		this.payingProgressText = payingProgressText;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setVcOrderFailToastText(String vcOrderFailToastText) {
		this.vcOrderFailToastText = vcOrderFailToastText;
	}

	public void setVcOrderFailToastTitle(String vcOrderFailToastTitle) {
		this.vcOrderFailToastTitle = vcOrderFailToastTitle;
	}

	public void setVcOrderRechargeStatus(int vcOrderRechargeStatus) {
		this.vcOrderRechargeStatus = vcOrderRechargeStatus;
	}

	public void setVcPayOrderStatus(int vcPayOrderStatus) {
		this.vcPayOrderStatus = vcPayOrderStatus;
	}

	public void setVcPayOrderSuccessText(String vcPayOrderSuccessText) {
		this.vcPayOrderSuccessText = vcPayOrderSuccessText;
	}

	public void setVcRelatedOrderId(long vcRelatedOrderId) {
		this.vcRelatedOrderId = vcRelatedOrderId;
	}

	public void setVcRelatedStoreId(long vcRelatedStoreId) {
		this.vcRelatedStoreId = vcRelatedStoreId;
	}

	public void setVcRelatedVenderId(long vcRelatedVenderId) {
		this.vcRelatedVenderId = vcRelatedVenderId;
	}

	public void setVenderId(long venderId) {
		this.venderId = venderId;
	}

	public void setVirtualCardPaySuccessText(String virtualCardPaySuccessText) {
		this.virtualCardPaySuccessText = virtualCardPaySuccessText;
	}

	public void setVirtualCardRechargeSuccessText(String virtualCardRechargeSuccessText) {
		this.virtualCardRechargeSuccessText = virtualCardRechargeSuccessText;
	}

	@Override
	public String toString() {
		// Lists all 22 fields in declaration order; the button list prints through each element's
		// own toString.
		return "OrderPayProgressVO{" +
				"userId=" + userId +
				", orderId=" + orderId +
				", venderId=" + venderId +
				", storeId=" + storeId +
				", vcRelatedOrderId=" + vcRelatedOrderId +
				", vcRelatedVenderId=" + vcRelatedVenderId +
				", vcRelatedStoreId=" + vcRelatedStoreId +
				", payingProgressText='" + payingProgressText + '\'' +
				", virtualCardPaySuccessText='" + virtualCardPaySuccessText + '\'' +
				", virtualCardRechargeSuccessText='" + virtualCardRechargeSuccessText + '\'' +
				", vcPayOrderSuccessText='" + vcPayOrderSuccessText + '\'' +
				", leftPageTip='" + leftPageTip + '\'' +
				", orderAfterPayBtnVOList=" + orderAfterPayBtnVOList +
				", loopTotalTime=" + loopTotalTime +
				", loopTime=" + loopTime +
				", currentTime=" + currentTime +
				", loopTimeOutUrl='" + loopTimeOutUrl + '\'' +
				", orderPaySuccessUrl='" + orderPaySuccessUrl + '\'' +
				", vcOrderRechargeStatus=" + vcOrderRechargeStatus +
				", vcPayOrderStatus=" + vcPayOrderStatus +
				", vcOrderFailToastTitle='" + vcOrderFailToastTitle + '\'' +
				", vcOrderFailToastText='" + vcOrderFailToastText + '\'' +
				'}';
	}
}
