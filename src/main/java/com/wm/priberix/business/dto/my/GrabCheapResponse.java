/*
 * Cheap-items response: subtitle, icon tip, timestamp and a list of CheapItemArrBean entries.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class GrabCheapResponse extends BasePo {
    public String subTitle;
    public List<CheapItemArrBean> itemArr;
    public String iconTip;
    public long timestamp;
}
