/*
 * Invoice request whose content is a string map, created empty for the caller to fill.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.HashMap;
import java.util.Map;

public class InvoiceParams extends ApiParam {
    public Map<String, String> getInvoiceReq = new HashMap<>();
}
