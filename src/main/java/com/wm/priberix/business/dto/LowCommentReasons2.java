/*
 * A single reason entry under a LowCommentReasons1 aspect: id and description.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class LowCommentReasons2 implements INoConfuse {
    public Long id;
    public String normName;// 描述
}
