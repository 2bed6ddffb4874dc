/*
 * Event carrying a page name and a sign result flag.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;

public class FreePaySignResultEvent extends BaseEvent {

    /**
     * The empty-string default is always replaced by the constructor, which may store null.
     */
    public String mCurrentPage = "";
    public boolean mSignResult;

    public FreePaySignResultEvent(String currentPage, boolean signResult) {
        this.mCurrentPage = currentPage;
        this.mSignResult = signResult;
    }
}
