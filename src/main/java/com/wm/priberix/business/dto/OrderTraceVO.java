package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;

public class OrderTraceVO implements INoConfuse{
	//订单状态描述?可能再结合订单标识符，因为订单已完成的有可能是评论后订单完成的状态﻿文本
	public String completeContent;

    public double sendLatitude;//			double	门店纬度
	public double sendLongitude;//		double	门店经度
	public double deliveryLatitude;//		double	配送员纬度
	public double deliveryLongitude;//		double	配送员经度

	public boolean showDeliveryMap;//	boolean	是否显示配送员地图
	public ArrayList<OrderTraceItems> operations;

	public String contentForNoRate;//	string	评价前文案
	public String contentForHasRate;//	string	已评价后文案

	public String temperaturePrefix; //商品温度,分成 前中后
	public String temperature;
	public String temperatureSuffix;

	public boolean showTemperatureInfo;

	public boolean showCountDown;//	boolean	是否显示时间
	public long coutDown;//	long	倒计时（单位毫秒） eg.59920

    public String trackInfoTip;//			string	轨迹信息提示
    public int frontOrderType;//			int	1表示货品类型，2表示桌台类型

	@Override
	public String toString() {
		return "OrderTraceVO{" +
				"completeContent='" + completeContent + '\'' +
				", sendLatitude=" + sendLatitude +
				", sendLongitude=" + sendLongitude +
				", deleveryLatitude=" + deliveryLatitude +
				", deleveryLongitude=" + deliveryLongitude +
				", showDeliveryMap=" + showDeliveryMap +
				", operations=" + operations +
				", contentForNoRate='" + contentForNoRate + '\'' +
				", contentForHasRate='" + contentForHasRate + '\'' +
				", temperaturePrefix='" + temperaturePrefix + '\'' +
				", temperature='" + temperature + '\'' +
				", temperatureSuffix='" + temperatureSuffix + '\'' +
				", showTemperatureInfo=" + showTemperatureInfo +
				", showCountDown=" + showCountDown +
				", coutDown=" + coutDown +
				", trackInfoTip='" + trackInfoTip + '\'' +
				", frontOrderType=" + frontOrderType +
				'}';
	}
}
