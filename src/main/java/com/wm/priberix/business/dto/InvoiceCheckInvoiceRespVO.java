/*
 * Extends BasePo with one nested CheckInvoiceRespVO whose only content is a private error message,
 * readable through a getter and with no setter.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.other.INoConfuse;

public class InvoiceCheckInvoiceRespVO extends BasePo {
    public CheckInvoiceRespVO checkInvoiceRespVO;

    public static class CheckInvoiceRespVO implements INoConfuse {
        private String errorMessage;

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
