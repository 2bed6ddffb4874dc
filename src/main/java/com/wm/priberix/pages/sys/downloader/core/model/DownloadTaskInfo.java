package com.wm.priberix.pages.sys.downloader.core.model;

/**
 * A download's state as the notifier reports it. States: 1 added/queued, 2 running, 4 paused,
 * 8 finished, 16 failed.
 */
public class DownloadTaskInfo {
    public final String url;
    public final int state;
    public final int offset;
    public final String title;

    public DownloadTaskInfo(String url, int state, int offset, String title) {
        this.url = url;
        this.state = state;
        this.offset = offset;
        this.title = title;
    }
}
