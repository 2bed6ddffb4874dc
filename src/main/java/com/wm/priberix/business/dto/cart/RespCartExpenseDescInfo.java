/*
 * Describes a cart expense or paid-service note: the title tip, the red surrounding tip, the
 * description, the jump links and the service type.
 */
package com.wm.priberix.business.dto.cart;

import com.priberix.framework.other.INoConfuse;

public class RespCartExpenseDescInfo implements INoConfuse {
    public String tip;      // 详细描述标题标题：如商品已满20元可免运费，去凑单>
    public String aroundTip;    // 红色描述：如含运费1.00元
    public String aroundDesc;
    public String desc;     // 描述
    public String url;      // 跳转链接
    public String aroundUrl;    // 跳转红色文字描述的链接，如含运费的链接，和其他两条链接一样的话就只保留一条
    public String type;     // 付费服务类型
}
