/*
 * One order tab for the personal page: its title, image and target URL.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.other.INoConfuse;

public class OrderTabBean implements INoConfuse{
    public String orderTabTitle;
    public String orderTabImg;
    public String orderTabUrl;

}
