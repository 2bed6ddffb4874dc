/*
 * Callbacks a DownloadTask uses to report its start, progress, failure and completion back to its
 * owner.
 */
package com.wm.priberix.pages.sys.update.download.service;

public interface DownloadListener {
    public void onStart(DownloadTask task);

    public void onProgress(DownloadTask task);

    public void onError(DownloadTask task, Throwable e);

    public void onFinished(DownloadTask task);
}
