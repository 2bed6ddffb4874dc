/*
 * A node in the problem-type tree, holding an id, a parent pid, a name, an image-upload permission
 * and child nodes. As a SelectableItem, it exposes its id as the key and its name as the label.
 */
package com.wm.priberix.business.dto.my.customerservice;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.dto.SelectableItem;

import java.util.List;

public class ProblemTypeVO implements SelectableItem, INoConfuse {

    /** 编号 **/
    public long id;
    /** 父级编号 **/
    public long pid;
    /** 名称 **/
    public String name;
    /** 是否允许上传图片 **/
    public boolean uploadImg;
    /** 子级列表 **/
    public List<ProblemTypeVO> children;

    /**
     * Returns the id autoboxed to a Long, so keys compared with equals match on the numeric value.
     */
    public Object getKey() {
        return this.id;
    }

    @Override
    public String getLabel() {
        return this.name;
    }

    /**
     * Recurses into children through List.toString, so a deep tree prints every level.
     */
    @Override
    public String toString() {
        return "ProblemTypeVO{" +
                "id=" + id +
                ", pid=" + pid +
                ", name='" + name + '\'' +
                ", uploadImg=" + uploadImg +
                ", children=" + children +
                '}';
    }
}
