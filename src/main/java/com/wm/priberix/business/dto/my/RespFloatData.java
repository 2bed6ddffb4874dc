/*
 * Response for a floating image entry: a target url, an image url with its width and height, a
 * name and a timestamp, on top of BasePo.
 */
package com.wm.priberix.business.dto.my;

import com.priberix.framework.network.http.BasePo;

public class RespFloatData extends BasePo {

    public String url;
    public String imgUrl;
    /**
     * 宽度
     */
    public int imageWidth;
    /**
     * 高度
     */
    public int imageHeight;
    /**
     * 名称
     */
    public String name;
    /**
     * 时间戳
     */
    public long timestamp;
}
