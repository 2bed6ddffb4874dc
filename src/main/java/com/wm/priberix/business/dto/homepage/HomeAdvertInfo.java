/*
 * Describes a splash image: name, image URL, target resource, resource type and image width and
 * height. equals and hashCode use only the four string fields, so two adverts differing only in
 * width or height count as equal and hash alike.
 */
package com.wm.priberix.business.dto.homepage;

import com.priberix.framework.other.INoConfuse;

/**
 * <p>
 * 描述:首次下载开屏图片的实体类
 * </p>
 */
public class HomeAdvertInfo implements INoConfuse {
    public String name;

    // 跳转的图片URL
    public String imageUrl;

    // 图片资源
    public String resource;

    // 资源类型
    public String resourceType;

    // 图片宽
    public int imageWidth;

    // 图片高
    public int imageHeight;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals a HomeAdvertInfo.
        if (obj == null || obj.getClass() != HomeAdvertInfo.class) {
            return false;
        }

        HomeAdvertInfo other = (HomeAdvertInfo)obj;
        return (this.name == null ? other.name == null : this.name.equals(other.name)) && (this.imageUrl == null ? other.imageUrl == null : this.imageUrl.equals(other.imageUrl)) && (this.resource == null ? other.resource == null : this.resource.equals(other.resource)) && (this.resourceType == null ? other.resourceType == null : this.resourceType.equals(other.resourceType));
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals, each null adding 0; for example, all four null
        // gives ((0*31+0)*31+0)*31+0 = 0.
        int result = name == null ? 0 : name.hashCode();
        result = 31 * result + (imageUrl == null ? 0 : imageUrl.hashCode());
        result = 31 * result + (resource == null ? 0 : resource.hashCode());
        result = 31 * result + (resourceType == null ? 0 : resourceType.hashCode());
        return result;
    }
}
