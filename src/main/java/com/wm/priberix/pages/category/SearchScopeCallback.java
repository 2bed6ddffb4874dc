/*
 * Listener told of scope changes, with the old scope, and of submitted keywords.
 */
package com.wm.priberix.pages.category;

public interface SearchScopeCallback {
    void onSearchScopeChanged(int pageOldScope, String searchCurrentLableId, String searchKeyName);

    void onKeywordSubmitted(String keyname, String labelId, int source);
}
