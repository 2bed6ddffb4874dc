/*
 * Assets part of checkout: detail and total amount texts, a name, two card amounts held as longs,
 * a needAssets flag and the balance as text.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class Assets implements INoConfuse {
    public String detailAmountText;
    public String totalAmountText;
    public String name;
    public long virtualCardAmount;
    public long priberixCardAmount;
    public boolean needAssets;
    public String balanceAmount;
}
