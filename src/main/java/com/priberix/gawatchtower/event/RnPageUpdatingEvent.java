/*
 * Plain holder of one progress report; the constructor sets all four public fields, and nothing
 * checks that downloaded stays within total.
 */
package com.priberix.gawatchtower.event;

/**
 * Download progress of a package.
 */
public class RnPageUpdatingEvent {
    public String url;
    public String state;
    public long downloaded;
    public long total;

    public RnPageUpdatingEvent(String url, String state, long downloaded, long total) {
        this.url = url;
        this.state = state;
        this.downloaded = downloaded;
        this.total = total;
    }
}
