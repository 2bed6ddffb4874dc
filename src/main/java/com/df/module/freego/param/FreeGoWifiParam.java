/*
 * One Wi-Fi reading: network name, access point id, connection flag and signal level, all kept as
 * strings.
 */
package com.df.module.freego.param;

import com.priberix.framework.other.INoConfuse;

public class FreeGoWifiParam  implements INoConfuse
{
	public String SSID;
	public String BSSID;
	public String isConnected;
	public String level;

}
