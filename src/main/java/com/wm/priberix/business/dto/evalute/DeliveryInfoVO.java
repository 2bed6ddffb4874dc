/*
 * Carries one rating of a staff member: numeric delivery id, int score, tag strings, a set of norm
 * tags, a comment and a creation time. OrderRateDetailVO uses this type for both its delivery
 * rating and its cashier rating.
 */
package com.wm.priberix.business.dto.evalute;

import com.priberix.framework.network.http.BasePo;

import java.util.Set;

public class DeliveryInfoVO extends BasePo {
    public long    deliveryId;
    public String  deliveryTags;
    public Set<String> normTags;
    public String  comment;
    public int     score;
    public String  cashierTags;
    public long    created;
    public String  orderId;
    public String userId;
}
