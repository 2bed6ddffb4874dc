/*
 * Request fields giving a store id, an int free version and the app version.
 */
package com.df.module.freego.param;

import com.priberix.framework.network.http.ApiParam;

public class FreeGoConfigParam extends ApiParam{


    public String storeId;
    public int freeVersion;
    public String appVersion;

}
