/*
 * Extends BasePo with a list of Suggestions under the name suggestWords.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class SearchSuggestionsInfo extends BasePo {
    public List<Suggestions> suggestWords;
}
