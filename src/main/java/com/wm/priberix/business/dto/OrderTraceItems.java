/*
 * One step in an order's trace: description, operator, time, operation code, and the courier's
 * name, phone, position, photo and id.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class OrderTraceItems implements INoConfuse{
	public String opDesc;
	public String opPerson;//操作人
	public String deliveryName;//配送员姓名
	public String deliveryTel;//配送员电话

	//订单状态 1：拣货中-mergeOrder，2：打包完成-packedOrder;3：等待配送-dispatchOrder;4：配送中-pickupOrder;5：配送中-departOrder;6：已到达-arrive;7：已完成-completeOrder'
	public int operation;

	public String opTime;
	public String frontEndDesc;
	public boolean showDeliveryManInfo;

	/**
	 * Both start at 0.0, which cannot be told apart from a real zero coordinate.
	 */
	public double latitude;
	public double longitude;

	public String deliveryManImgUrl;//配送员头像
	public long deliveryManId;//配送员ID
	public long collectTime;//配送员位置采集时间
}
