/*
 * Holds a long unit price, two boolean switches and priceCalcProId for one anfield product.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class AnfieldInfoVO implements INoConfuse {

    public long unitAnfieldProPrice;
    public boolean joinCal;
    public boolean anfieldPro;
    public String priceCalcProId;

}
