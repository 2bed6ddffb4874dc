/*
 * Fetches one URL on AsyncTask's background thread into the file DownloadStorage maps it to,
 * appending from offset when the server honours a byte range. The listener hears onStart before
 * the fetch, onProgress after each written chunk, and onFinished or onError at the end, all on the
 * main thread; it reads progress through getOffset, not the published value. Failures are returned
 * rather than thrown, so they reach onError.
 */
package com.wm.priberix.pages.sys.update.download.service;

import android.content.Context;
import android.os.AsyncTask;

import com.wm.priberix.pages.sys.download.file.storage.DownloadStorage;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one URL into its storage file, resuming from offset (bytes already in the file), and
 * reports start, progress, finish or error to the listener. A task runs once; pausing cancels it
 * and a new task resumes from its offset.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Throwable> {

    private final Context context;
    private final String url;
    private final URL parsedUrl;
    private final DownloadListener listener;
    /**
     * Written by the background loop and read from the main thread through getOffset, hence
     * volatile.
     */
    private volatile int offset;

    public DownloadTask(Context context, String url, DownloadListener listener) throws MalformedURLException {
        this.context = context;
        this.url = url;
        // Parsing here makes a malformed URL fail at construction, before the listener hears
        // anything.
        this.parsedUrl = new URL(url);
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart(this);
    }

    @Override
    protected Throwable doInBackground(Void... params) {
        HttpURLConnection connection = null;
        RandomAccessFile out = null;
        try {
            File file = DownloadStorage.getDownloadFile(context, url);
            connection = (HttpURLConnection) parsedUrl.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (offset > 0) {
                // Asks only for the bytes after those already saved; for offset 1000 the header is
                // "bytes=1000-".
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            // Any other status, such as 416, ends the task through onError with the code in the
            // message.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                return new java.io.IOException("HTTP " + code);
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // The server ignored the range: start over.
                offset = 0;
            }
            out = new RandomAccessFile(file, "rw");
            // Cuts the file to exactly offset bytes so new data follows the kept bytes; after a
            // 200 reply this empties it.
            out.setLength(offset);
            out.seek(offset);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int read;
            // isCancelled is checked before each read, so a cancel stops after the current chunk
            // and keeps what was written.
            while (!isCancelled() && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                offset += read;
                publishProgress(offset);
            }
            in.close();
            return null;
        } catch (Throwable e) {
            return e;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(this);
    }

    @Override
    protected void onPostExecute(Throwable error) {
        if (error != null) {
            listener.onError(this, error);
        } else {
            listener.onFinished(this);
        }
    }

    /**
     * Stops the download; the bytes fetched so far stay in the file.
     */
    @Override
    public void onCancelled() {
        cancel(true);
    }
}
