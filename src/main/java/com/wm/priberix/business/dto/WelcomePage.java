package com.wm.priberix.business.dto;

import android.content.ContentValues;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A splash page (type 2 is a video) from the server, kept in the local database. localPath,
 * downloadSuccess and showCount are local state; the server sends the rest.
 */
public class WelcomePage extends LitePalSupport implements Serializable {
    private long wid;
    private int type;
    private String action;
    private String welcomeImageReal;
    private int sort;
    private long onlineTime;
    private boolean inProgress;
    private int frequency;

    private String localPath;
    private boolean downloadSuccess;
    private int showCount;

    public int lastPausePosition;

    public long getWid() {
        return wid;
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /**
     * The server's columns of this page, for updating a stored row without touching its id and
     * its local state.
     */
    public ContentValues getContentValuesWithoutIdLocal() {
        ContentValues values = new ContentValues();
        values.put("wid", wid);
        values.put("type", type);
        values.put("action", action);
        values.put("welcomeImageReal", welcomeImageReal);
        values.put("sort", sort);
        values.put("onlineTime", onlineTime);
        values.put("inProgress", inProgress);
        values.put("frequency", frequency);
        return values;
    }

    /**
     * Pages are the same when their wid is.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof WelcomePage && ((WelcomePage) o).wid == wid;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(wid).hashCode();
    }
}
