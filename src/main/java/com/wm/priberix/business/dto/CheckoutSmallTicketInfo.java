/*
 * One ticket line with name, long price, price text with symbol, and colour.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class CheckoutSmallTicketInfo extends BasePo {

	public String smallTicketLineName;
	
	public long smallTicketLinePrice;
	
	public String smallTicketLinePriceWithSymbol;
	
	public String smallTicketLinePriceColor;

}
