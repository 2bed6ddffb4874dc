/*
 * Points part of checkout: detail and total amount texts, the rules as strings and whether points
 * are needed.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Point implements INoConfuse {
    public String detailAmountText;
    public String totalAmountText;
    public List<String> rules;
    public boolean needPoint;
}
