package com.wm.priberix.pages.photo.pictureselector.model;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of local media: its name, path, cover image and the media inside.
 */
public class LocalMediaFolder implements INoConfuse {
    public String name;
    public String path;
    public String firstImagePath;
    public int imageNum;
    public boolean isChecked;
    public List<LocalMedia> images = new ArrayList<>();
}
