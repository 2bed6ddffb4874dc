/*
 * Wraps the trace data, an OrderTraceVO, under one result field.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class OrderTraceBean implements INoConfuse {
	public OrderTraceVO result;
}
