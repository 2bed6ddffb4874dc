/*
 * Holds the invoice choices made at checkout: a selected type and a selected content, each as a
 * KV, plus the typed title.
 */
package com.wm.priberix.business.dto.bean;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.KV;

import java.io.Serializable;

public class OrderCheckoutInvoice implements Serializable, INoConfuse {

    public KV selectInvoiceType;
    public KV selectInvoiceContent;

    public String InputInvoiceTitle;
}
