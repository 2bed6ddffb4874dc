/*
 * Validation response; the loyalty card number sits one level down, in the nested Validation
 * object.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.other.INoConfuse;

public class AnfieldValidateInfo extends BasePo {
    public Validation validation;

    public static class Validation implements INoConfuse {
        public String loyaltyCardNumber;
    }
}
