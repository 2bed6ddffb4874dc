/*
 * Page settings: title, description, background url, and flags for sharing and for showing the
 * shopping cart.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

public class PageConfigPo implements INoConfuse {
    public String title;
    public String desc;
    public String bgUrl;
    public boolean shareYn;
    public boolean showShoppingCart;
}
