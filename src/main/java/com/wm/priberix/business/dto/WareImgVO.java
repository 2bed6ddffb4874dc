package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class WareImgVO implements INoConfuse {
    public String videoUrl;
    public String url;
    private boolean videoType;

    public boolean isVideoType() {
        return videoType;
    }
}
