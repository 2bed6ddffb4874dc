package com.wm.priberix.pages.sys.update.download.service;

/**
 * Requests handed to DownloadService.
 */
public class DownloadManager {

    /** One file to download: its URL and the title shown for it. */
    public static class Request {
        private final String url;
        private final String title;

        public Request(String url, String title) {
            this.url = url;
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
