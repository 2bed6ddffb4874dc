package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

/**
 * One message; category uses 0–3 and actionCode chooses the jump handler.
 */
public class MessageInfo implements INoConfuse {
	public String messageId;// 	int 消息ID
	public String source;// 	string 消息来源 app web 两个场景
	public int category;// 	int 消息类型 0通知公告 1消息提醒 2支持帮助 3活动促销
	public int type;// 	int 渠道类型 User 个人 Store 门店
	public String title;// 	string 消息标题
	public String content;// 	string 消息内容
	public String actionPath;// 	string 跳转链接
	public String actionCode;// 	string 跳转类型 payRedPacket 会员已领取的红包 couponDetail 优惠券详情 sign 签到 couponBag 领券中心 openPage H5-打开新页面 openDeepLink deeplink openCashier 收银台
	public String createAt;// 	string 消息发送时间
	public int templateCode;// 	int 模板ID
}
