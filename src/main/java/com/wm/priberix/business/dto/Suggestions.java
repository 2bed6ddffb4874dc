/*
 * One suggested keyword, the part to highlight, and a list of SuggestBrand entries associated with
 * it.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class Suggestions implements INoConfuse {
    public String suggestedKeyword;
    public String highlightKey;
    public List<SuggestBrand> associatedBrands;
}
