/*
 * Describes one focus page tab: its name, the resource it opens, which TAB_TYPE value that
 * resource is, and colour, style and background settings. Equality and hashing look only at name
 * and resource, so two tabs that differ only in styling compare equal.
 */
package com.wm.priberix.business.dto.focus;

import com.priberix.framework.other.INoConfuse;

public class FocusTabInfo implements INoConfuse{
    public static final int TAB_TYPE_NATIVE = 1;
    public static final int TAB_TYPE_H5 = 2;
    public static final int TAB_TYPE_SHOW = 3;

    /**
     * tab的名字
     */
    public String name;

    /**
     * tab的页面资源(URL或者关键词等)
     */
    public String resource;

    /**
     * tab的页面资源的类型:{@link #TAB_TYPE_NATIVE}，{@link #TAB_TYPE_H5}，{@link #TAB_TYPE_SHOW}
     */
    public int resourceType;

    /**
     * tab功能按钮样式
     */
    public String  layoutStyle;

    /**
     * 页签类型
     */
    public String tabColor;

    /**
     * 其他类型
     */
    public String otherColor;

    /**
     * 背景图片地址
     */
    public String background;

    /**
     * 背景图片的宽值
     */
    public int backgroundWidth;

    /**
     * 背景图片的高值
     */
    public int backgroundHeight;

    /**
     * Uses instanceof, so an instance of a subclass can equal a FocusTabInfo.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == this) return true;
        if (obj instanceof FocusTabInfo) {
            FocusTabInfo other = (FocusTabInfo) obj;

            // Names must match, with two nulls counting as equal; for example, name "a" against a
            // null name returns false here.
            if ((this.name != null || other.name != null) && (this.name == null || !this.name.equals(other.name))) {
                return false;
            }

            // With names equal, tabs match when both resources are null or equal. A null resource
            // here against a non-null one falls through to false.
            if (this.resource == null && other.resource == null) {
                return true;
            }
            if (this.resource != null && this.resource.equals(other.resource)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Built from resource and name. For example, a null resource with a null name gives 31*0+0
     * = 0.
     */
    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal tabs get equal hashes. For example,
        // a null resource with name "a" gives 31*0+97 = 97.
        int hashCode = 0;

        hashCode = resource != null ? resource.hashCode() : 0;
        hashCode = 31 *  hashCode + (name != null ? name.hashCode() : 0);

        return hashCode;
    }
}
