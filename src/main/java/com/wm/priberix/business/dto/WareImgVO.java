package com.wm.priberix.business.dto;

import android.text.TextUtils;

import com.priberix.framework.other.INoConfuse;

/**
 * One picture of a ware's gallery; with a videoUrl it stands for a video, url being its cover.
 */
public class WareImgVO implements INoConfuse {
    public String videoUrl;
    public String url;

    public static WareImgVO fromImgUrl(String imgUrl) {
        WareImgVO vo = new WareImgVO();
        vo.url = imgUrl;
        return vo;
    }

    public boolean isVideoType() {
        return !TextUtils.isEmpty(videoUrl);
    }
}
