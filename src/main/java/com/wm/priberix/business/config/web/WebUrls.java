package com.wm.priberix.business.config.web;

import com.wm.priberix.business.api.BusinessApi;

/**
 * Web page addresses under the names the pay pages import; the values are BusinessApi's.
 */
public class WebUrls {

    public static class BindCardPage extends BusinessApi.BindCardPage {
    }
}
