/*
 * One entry of SearchableBusinessBean's list: a name, an int code, default search text, and
 * searchAction, scope and showInSearch settings.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class SearchableBusiness implements INoConfuse {
    public String businessName;
    public int businessCode;
    public String defaultTxtInSearch;
    public boolean searchAction;
    public int searchDefaultScope;
    public boolean showInSearch;
}
