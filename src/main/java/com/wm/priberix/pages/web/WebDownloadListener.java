/*
 * Passes each download a WebView starts to whatever app handles a view intent for its URL; user
 * agent, disposition, type and length are not used.
 */
package com.wm.priberix.pages.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download started by a web page is handed to the system (browser or download app).
 */
public class WebDownloadListener implements DownloadListener {

    private final Context context;

    public WebDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app for the URL, the download is dropped after logging.
            e.printStackTrace();
        }
    }
}
