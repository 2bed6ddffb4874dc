/*
 * Response carrying the bind card link and the list of bank card details.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class BankCardBean extends BasePo{

    public String bindBankCardUrl;
    public List<BankCardInfo> bankCardDetailList;

}
