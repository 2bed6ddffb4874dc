/*
 * Request whose content is a free-form map, created empty for the caller to fill.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

import java.util.HashMap;
import java.util.Map;

public class EditLanguageParams extends ApiParam {
    public Map<String, Object> paramMap = new HashMap<>();
}
