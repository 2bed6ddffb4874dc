/*
 * Extends BasePo with a title, a notice and two booleans, isChecked and invoiceContentObjDefault.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class InvoiceContentInfo extends BasePo {
    public String title;
    public String notice;
    public boolean isChecked;
    public boolean invoiceContentObjDefault;
}
