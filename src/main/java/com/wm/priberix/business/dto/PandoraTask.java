package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

/**
 * 任务中心，每一个任务条，就是一个PandoraTask
 */
public class PandoraTask implements INoConfuse {
    /**
     * Face value of the task as sent; no unit conversion is done here.
     */
    public long value; // 任务面值
    /**
     * Codes 0 to 4; the text for 3 also mentions "换取".
     */
    public int status; // 状态，[0不满足，1可抢，2已领取，3已下发,换取 4 转赠 ]
    public String descLetters; // 描述
    public String limitRemark; // 限制
    public String validDuration; // 使用期限
}
