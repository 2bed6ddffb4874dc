/*
 * Describes one card entry with titles, links and images, plus a total given both as a balance and
 * as a count, with totalType naming which one applies.
 */
package com.wm.priberix.business.dto.cardbag;

import com.priberix.framework.network.http.BasePo;

public class PackCardInfo extends BasePo {
    public String cardTitle;
    public String cardUrl;
    public String cardImg;
    public String rechargeUrl;
    public String rechargeImg;
    public String cardContext;

    public String totalTitle;
    public String countText;
    public int totalType; // 1金额  2数量
    public long totalBalance;
    public long totalCount;
}
