/*
 * One promotion tag with id, name, slogan and a tag type that selects text or image display.
 */
package com.wm.priberix.business.dto.addrbusiness;

import com.priberix.framework.other.INoConfuse;

public class PromotionInfo implements INoConfuse {
    //标签id
    public String proId;
    //标签名
    public String proName;
    //标签类型，1-文字、2-图片
    public String proTag;
    //标签标语
    public String proSlogan;
}
