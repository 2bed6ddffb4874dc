/*
 * Turns download state reports into one system notification per download URL. Each notify method
 * only picks a state text and whether the download is running, then hands both to show, which
 * builds and posts the notification. The notification id comes from the URL's hash, so each later
 * report for a URL replaces its earlier notification instead of adding one.
 */
package com.wm.priberix.pages.sys.update.download.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.wm.priberix.R;
import com.wm.priberix.pages.sys.downloader.core.model.DownloadTaskInfo;

/**
 * Shows each download as a system notification: its title and state, with progress while running.
 */
public class DownloadNotifier {

    private static final String CHANNEL_ID = "download";

    private final Context context;
    private final NotificationManager manager;

    public DownloadNotifier(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only on Android 8 and later, where posting with CHANNEL_ID needs the
        // channel made first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.download_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void notifyAdded(DownloadTaskInfo info) {
        show(info, context.getString(R.string.download_state_waiting), false);
    }

    public void notifyWaiting(DownloadTaskInfo info) {
        show(info, context.getString(R.string.download_state_waiting), false);
    }

    public void notifyProgress(DownloadTaskInfo info) {
        show(info, context.getString(R.string.download_state_running), true);
    }

    public void notifyPaused(DownloadTaskInfo info) {
        show(info, context.getString(R.string.download_state_paused), false);
    }

    public void notifyFinished(DownloadTaskInfo info) {
        show(info, context.getString(R.string.download_state_finished), false);
    }

    public void notifyError(DownloadTaskInfo info, Throwable e) {
        show(info, context.getString(R.string.download_state_failed), false);
    }

    private void show(DownloadTaskInfo info, String state, boolean running) {
        // Without a NotificationManager every notify call does nothing.
        if (manager == null) {
            return;
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(info.title != null ? info.title : info.url)
                .setContentText(state)
                .setOngoing(running);
        if (running) {
            // Max 0 with indeterminate true draws a moving bar; the byte offset in info is not
            // shown.
            builder.setProgress(0, 0, true);
        }
        manager.notify(info.url.hashCode(), builder.build());
    }
}
