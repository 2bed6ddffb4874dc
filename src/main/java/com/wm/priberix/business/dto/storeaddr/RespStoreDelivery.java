/*
 * Holds one integer delivery flag; the empty constructor sets nothing, so it stays zero.
 */
package com.wm.priberix.business.dto.storeaddr;

import com.priberix.framework.other.INoConfuse;

public class RespStoreDelivery implements INoConfuse{
	
	public int isDelivery;
	
	public RespStoreDelivery (){
		
	}

}
