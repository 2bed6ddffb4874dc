/*
 * Second-kill block response: time label, image, ad name, wares, a long time gap and a link to
 * forward to.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class RespSecondKillData extends BasePo {
    public String timeLabel;
    public String imgUrl;
    public String adName;
    public List<SecondKillWareInfo> items;
    public long timeGap;
    public String forwardUrl;
}
