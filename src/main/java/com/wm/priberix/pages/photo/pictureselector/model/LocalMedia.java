package com.wm.priberix.pages.photo.pictureselector.model;

import com.priberix.framework.other.INoConfuse;

/**
 * One image on the device as the picker and the publish page hold it.
 */
public class LocalMedia implements INoConfuse {
    public String path;
    public String mimeType;
    public int width;
    public int height;
    public long dateAdded;
    /** Adapter position in the picker grid, kept so a cell can be refreshed later. */
    public int position;
    /** 1-based order of selection; shown on the badge. */
    public int selectSort;
    public boolean isChecked;
    /** Set when a scaled copy was written for upload. */
    public boolean isScale;
    public String scalePath;

    public LocalMedia() {
    }

    public LocalMedia(String path, String mimeType, int width, int height, long dateAdded) {
        this.path = path;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.dateAdded = dateAdded;
    }
}
