/*
 * Exposes page navigation to script code: each navigation method turns its JSON parameter string
 * into a map with GAStringUtils.jsonStrToMap and passes it, with the target URL or step count, to
 * the shared GANavigator singleton. replaceState is the exception; it records a URL on the current
 * top page instead of navigating. The public script-context field is not read anywhere in this
 * class.
 */
package com.priberix.gabridge.jsengine.jsobject;

import com.priberix.gabridge.jsengine.DMEvaluateScript;
import com.priberix.gabridge.page.Page;
import com.priberix.gacommon.base.GAStringUtils;
import com.priberix.gacommon.log.GALog;
import com.priberix.garouter.navigator.GANavigator;

import java.util.HashMap;

public class PriberixGalleonNavigatorJsBridge {
    GALog logger = new GALog(PriberixGalleonNavigatorJsBridge.class);

    public DMEvaluateScript priberixJscontext;

    public String getContext() {
        return "";
    }

    public void setContext(String objectID) {
    }


    public void backward(int i, String pageURL, String extendedParams) {
        HashMap<String, Object> mymap = GAStringUtils.jsonStrToMap(extendedParams);
        GANavigator.getInstance().backward(i, pageURL, mymap);
    }

    public void forward(String pageURL, String extendedParams) {
        HashMap<String, Object> mymap = GAStringUtils.jsonStrToMap(extendedParams);
        GANavigator.getInstance().forward(pageURL, mymap);
    }

    public void popFlow(String pageURls, String extendedParams) {
        HashMap<String, Object> mymap = GAStringUtils.jsonStrToMap(extendedParams);
        GANavigator.getInstance().popFlow(pageURls, mymap);
    }

    public void pushFlow() {
        GANavigator.getInstance().pushFlow();
    }

    public void replace(String pageURL, String extendedParams) {
        logger.debug(pageURL);
        HashMap<String, Object> mymap = GAStringUtils.jsonStrToMap(extendedParams);
        GANavigator.getInstance().replace(pageURL, null, mymap);
    }

    public void replaceState(String url) {
        // The cast requires the navigator's top page to be a Page instance whenever script calls
        // this method.
        Page page = (Page) GANavigator.getInstance().getTopPage();
        page.setReplaceStateUrl(url);
    }
}
