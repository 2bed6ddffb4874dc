/*
 * Extends BasePo with a list of ThemeRecommendInfo entries named themes.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class ThemeRecommendInfoPo extends BasePo {
    public List<ThemeRecommendInfo> themes;
}
