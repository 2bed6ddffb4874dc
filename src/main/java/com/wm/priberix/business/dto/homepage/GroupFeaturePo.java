/*
 * Holds a floor group's display settings: alignment, title and title bar visibility, title and
 * icon images, a "more" resource and label, ratios and margin. IndexConfigPo.clone calls clone
 * here to give each copy its own settings.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.network.http.BasePo;

/**
 * <p>
 * 描述:楼层分类的属性
 * </p>
 */
public class GroupFeaturePo extends BasePo implements Cloneable {
    /**
     * 对齐方式
     */
    public int    align;

    /**
     * 是否展示标题
     */
    public boolean showTitle;

    /**
     * 是否展示标题栏
     */
    public boolean showHoleBar;

    /**
     * 标题
     */
    public String titleNew;

    /**
     * 标题图片url
     */
    public String   titleImgUrl;

    /**
     * 图标图片url
     */
    public String   iconImgUrl;

    /**
     * "更多"资源
     */
    public String      moreResource;

    /**
     * "更多"标签
     */
    public String      moreLabel;

    /**
     * 副标题
     */
    public String      subTitle;

    /**
     * 图片宽高比
     */
    public String ratio;

    /**
     * 图片的高宽比例
     */
    public float heightWideRatio;

    /**
     * 上、下、左、右 方向的整体留白
     */
    public int margin;

    @Override
    public GroupFeaturePo clone() {
        GroupFeaturePo po;
        try {
            // Works because the class implements Cloneable; the copy is field by field, and
            // sharing string fields is enough because strings are immutable.
            po = (GroupFeaturePo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            po = null;
        }
        return po;
    }
}
