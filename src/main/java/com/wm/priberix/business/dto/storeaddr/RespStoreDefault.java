/*
 * Wraps a single RespStoreInfo as the default store in a response.
 */
package com.wm.priberix.business.dto.storeaddr;

import com.priberix.framework.other.INoConfuse;

public class RespStoreDefault implements INoConfuse {

	public RespStoreInfo store;// 默认门店信息


}
