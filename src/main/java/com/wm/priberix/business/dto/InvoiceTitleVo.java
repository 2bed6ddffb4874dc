/*
 * Plain record for one invoice title entry: tax number, title text, phone, account number and
 * keyword.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class InvoiceTitleVo extends BasePo {
    public String accountNo;
    public String id;
    public String keyword;
    public String phone;
    public String taxNo;
    public String title;
}
