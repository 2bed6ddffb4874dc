/*
 * One promotion entry, a slogan text with its tag, listed by DFQueryPromotionResult.
 */
package com.wm.priberix.dfpay.result;

import com.priberix.framework.other.INoConfuse;

public class PayPromitonSlogan implements INoConfuse {

    public String proSlogan;

    public String proTag;

}
