/*
 * Plain holder for a target page with its title, source, url and free-form extras.
 */
package com.wm.priberix.business.device;

import com.priberix.framework.BasePage;

import java.util.HashMap;

public class PageParams {

    public BasePage page;
    public String pageTitle;
    public String pageSource;
    public String pageUrl;

    public HashMap<String, Object> extras;

}
