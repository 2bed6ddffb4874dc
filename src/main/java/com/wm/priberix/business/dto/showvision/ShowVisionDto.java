/*
 * One image or video entry with a URL and size; fromImg builds image entries.
 */
package com.wm.priberix.business.dto.showvision;

import com.priberix.framework.other.INoConfuse;

/**
 * 晒单信息
 */
public class ShowVisionDto implements INoConfuse {


    public static final int TYPE_IMG = 1;// 图片类型
    public static final int TYPE_VIDEO = 2;// 视频类型

    // type（1：图片，2：视频）
    public int type;

    public String url; // 视频：视频封面； 图片：完整地址

    public int width; // 图片宽

    public int height; // 图片长

    /**
     * Sets type to TYPE_IMG and copies the arguments unchanged; a video entry needs type set to
     * TYPE_VIDEO by hand.
     */
    public static ShowVisionDto fromImg(String url, int width, int height) {
        ShowVisionDto dto = new ShowVisionDto();
        dto.type = TYPE_IMG;
        dto.url = url;
        dto.width = width;
        dto.height = height;
        return dto;
    }

}
