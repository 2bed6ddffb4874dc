/*
 * Request parameter object whose only field is an initially empty string-to-string map of extra
 * parameters.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.HashMap;
import java.util.Map;

public class AnfieldCancelBindParm extends ApiParam {
    public Map<String, String> extraParams = new HashMap<String, String>();
}
