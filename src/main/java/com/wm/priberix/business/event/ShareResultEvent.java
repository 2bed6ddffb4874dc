/*
 * BaseEvent carrying a share result code together with a ShareResultParams object, which is stored
 * in the field named shareParams.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;
import com.wm.priberix.business.http.param.ShareResultParams;

public class ShareResultEvent extends BaseEvent {
    public int shareResultCode;
    public ShareResultParams shareParams;
    public ShareResultEvent(int shareResultCode, ShareResultParams shareResultParams){
        this.shareResultCode = shareResultCode;
        this.shareParams =shareResultParams;
    }
}
