/*
 * Request fields for a scanned code, an int open flag and a business type.
 */
package com.df.module.freego.param;

import com.priberix.framework.network.http.ApiParam;

public class FreeGoScanStoreParam extends ApiParam
{
	public String scanCode;
	public int flagOpen;
	public String businessType;
}
