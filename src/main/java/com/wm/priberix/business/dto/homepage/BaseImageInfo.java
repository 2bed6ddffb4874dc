/*
 * Gives one image URL together with its integer width and height.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

/**
 * 图片基本信息
 */
public class BaseImageInfo implements INoConfuse {

    /**
     * 图片地址
     */
    public String url;

    /**
     * 图片宽高
     */
    public int width;
    public int height;

}
