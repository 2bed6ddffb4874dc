package com.priberix.garouter.protocol;

import java.util.Map;

/**
 * Rewrites a navigation url before the navigator resolves it; an empty result stops the
 * navigation.
 */
public interface GAPageRedirect {
    String pageRedirectForUrl(String url, Map<String, Object> param);
}
