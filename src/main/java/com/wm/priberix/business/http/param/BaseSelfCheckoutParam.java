package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * Shared checkout fields; simple defaults to 0 and terminal and channel are fixed.
 */
public class BaseSelfCheckoutParam extends ApiParam {
    public long storeId; //门店id
    public String v;//票折余额标识
    public String longitude; //定位收货点经度(deliveryLongitude)
    public String latitude;//定位收货点纬度(deliveryLatitude)
    public int simple = 0;//简单模式标识  1-简单模式， 默认传0(普通模式), 生成订单时传 1（简单模式）
    public String dynamicParams;//模板信息 用于区分门店在不同tab下配送时间
    public String tempId;//临时码
    public String terminal = "Android";//平台标识
    public String channel = "app"; //渠道标识
}
