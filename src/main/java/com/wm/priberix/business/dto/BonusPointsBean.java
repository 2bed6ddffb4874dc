/*
 * One points history entry with trade details, income marker, points amounts and expiry text.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class BonusPointsBean extends BasePo {

    public String tradeNo;
    public int income;
    public long usablePoints;
    public String time;
    public String expireDateContent;
    public String pointsStr;
    public String tradeDesc;
    public int points;

}
