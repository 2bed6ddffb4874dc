/*
 * One rated aspect with its name, score and the LowCommentReasons2 entries listed under it.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.ArrayList;

public class LowCommentReasons1 implements INoConfuse {
    public Long id;
    public String startName;// 服务
    public Integer score;// 评分
    public ArrayList<LowCommentReasons2> normVOs;
}
