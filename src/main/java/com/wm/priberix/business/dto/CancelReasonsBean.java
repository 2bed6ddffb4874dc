/*
 * Cancel reason dictionary entries plus the dialog title.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class CancelReasonsBean implements INoConfuse{
	public List<Dict> dicts;
	public String orderCancelTitle;
}
