/*
 * Extends BasePo with a single url string field and no logic.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class HelpUrl extends BasePo {
    public String url;
}
