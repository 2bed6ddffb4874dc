/*
 * Holds one item rating with the rating user's numeric id, nick and phone. OrderRateDetailVO keys
 * these by string in wareRateMap.
 */
package com.wm.priberix.business.dto.evalute;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class WareRateVO extends BasePo {
    public List<String> attachments;
    public String       content;
    public String       date;
    public int          score;
    public String       sku;
    public String       tags;
    public long         userId;
    public String       userNick;
    public String       userPhone;

}
