/*
 * Order found by scan polling: the order detail, a string-to-string sale type mapping and the
 * small ticket entries.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.storeaddr.SmallTicketInfo;

import java.util.ArrayList;
import java.util.Map;

public class OfflineScanPollOrderBean implements INoConfuse {
    public OrderDetailInfo frontOrderVO;
    public Map<String, String> saleTypeMapping;
    // 这个类用在开屏订单里,有两个使用的地方,但是类不完全一样,只能用这个字段区分显示云下订单使用
    public ArrayList<SmallTicketInfo> smallTicketInfo;
}
