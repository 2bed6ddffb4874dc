package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class UploadPath implements INoConfuse {
    private String path;

    public String getPath() {
        return path;
    }
}
