/*
 * Extends BasePo with a title and a list of CooperateVenderInfo image-and-link entries.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class CooperateVenderBean extends BasePo {
    public List<CooperateVenderInfo> venderImg;
    public String venderTitle;
}
