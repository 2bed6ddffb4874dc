package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class InvoiceContentInfo implements INoConfuse {
    public String title;
    public String notice;
    public boolean isChecked;
    public boolean invoiceContentObjDefault;
    public String code;
}
