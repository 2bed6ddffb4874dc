/*
 * Declares no fields or methods of its own beyond implementing INoConfuse.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.other.INoConfuse;

public class InvoiceVO implements INoConfuse {
}
