package com.priberix.gawatchtower.event;

/**
 * Show (or hide) a blocking "please wait" dialog while a package downloads or unpacks.
 */
public class BlockDialogEvent {
    public String message;
    public boolean show;

    public BlockDialogEvent(String message, boolean show) {
        this.message = message;
        this.show = show;
    }
}
