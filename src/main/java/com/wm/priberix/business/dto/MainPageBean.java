/*
 * Splash image data: image url, a timestamp-based id and a flag for whether to update.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class MainPageBean implements INoConfuse {
    public String url;// 开屏图地址
    public String timestamp;// 开屏图id按时间戳的
    public boolean requiredUpdate;// 是否更新

}
