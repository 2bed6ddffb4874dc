package com.priberix.gawatchtower.event;

/**
 * A package finished downloading/unpacking, or failed; reason is a text or the exception.
 */
public class RnpageUpdatedEvent {
    public String url;
    public Object reason;
    public boolean isSuccess;

    public RnpageUpdatedEvent(String url, Object reason, boolean isSuccess) {
        this.url = url;
        this.reason = reason;
        this.isSuccess = isSuccess;
    }
}
