/*
 * Display data for one ticket line: a label, the price as a long and as preformatted text with a
 * symbol, colours, a font size and remark lines.
 */
package com.wm.priberix.business.dto.storeaddr;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class SmallTicketInfo implements INoConfuse{
	
	public String smallTicketLineName;
	public long smallTicketLinePrice;
	public String smallTicketLinePriceWithSymbol;
	public String smallTicketLinePriceColor;
	public String smallTicketBgColor;
	public int smallTicketFontSize;
	public List<String> remarkList;

}
