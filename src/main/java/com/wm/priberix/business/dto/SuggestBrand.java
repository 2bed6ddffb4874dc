/*
 * A brand entry with chName and id strings, listed in Suggestions.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class SuggestBrand implements INoConfuse {
    public String chName;
    public String id;
}
