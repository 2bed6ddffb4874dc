package com.wm.priberix.business.dto;

import android.content.ContentValues;
import org.litepal.crud.LitePalSupport;

public class WelcomePage extends LitePalSupport {
    public int lastPausePosition;
    private int type;
    private long wid;
    private String action;
    private ContentValues contentValuesWithoutIdLocal;
    private boolean inProgress;
    private boolean downloadSuccess;
    private int frequency;
    private int showCount;
    private String localPath;

    public int getType() {
        return type;
    }

    public long getWid() {
        return wid;
    }

    public String getAction() {
        return action;
    }

    public ContentValues getContentValuesWithoutIdLocal() {
        return contentValuesWithoutIdLocal;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
}
