/*
 * Shared request fields for FreeGo calls, where terminal defaults to "Android", channel to "app"
 * and simple to 0, and subclasses add their own fields.
 */
package com.df.module.freego.param;

import com.priberix.framework.network.http.ApiParam;

public class FreeGoBaseParam extends ApiParam{


    public String tempId;
    public long storeId;
    public int simple=0;
    public String v;
    public String longitude;
    public String latitude;

    public String terminal="Android";
    public String channel="app";

    /*
    * 动态参数
    * */
    public String dynamicParams;
}
