/*
 * Groups the SKUs offered for an add-on trade with those already selected and a maximum trade
 * quantity; both lists hold OptTradeSkusBean, whose equality rests on sku alone.
 */
package com.wm.priberix.business.dto.addon;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class GoodVOBean implements INoConfuse {
    public int maxTradeQty;
    public List<OptTradeSkusBean> optTradeSkus;
    public List<OptTradeSkusBean> selectedTradeSkus;

    @Override
    public String toString() {
        return "GoodVOBean{" +
                "maxTradeQty=" + maxTradeQty +
                ", optTradeSkus=" + optTradeSkus +
                ", selectedTradeSkus=" + selectedTradeSkus +
                '}';
    }
}
