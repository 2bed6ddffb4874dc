/*
 * Four text values for one store feature label: its text plus the background, border and text
 * colours.
 */
package com.wm.priberix.business.dto.storeaddr;

import com.priberix.framework.other.INoConfuse;

public class RespStoreFeature implements INoConfuse {

    public String backgroundColor;
    public String borderColor;
    public String text;
    public String textColor;

}
