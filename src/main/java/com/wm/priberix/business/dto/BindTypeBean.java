/*
 * One bindable card type with its name, description, link and scan support.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class BindTypeBean implements INoConfuse {
    public int cardType;
    public String name;
    public String desc;
    public String url;
    public boolean supportScan;
}
