package com.wm.priberix.business.dto.pay;

import com.priberix.framework.other.INoConfuse;

/***
 * D钱包 - 短信验证码
 */

public class DPaySmsInfo implements INoConfuse {

    public String orderId; // 交易流水号

    /**
     * A wait in seconds before the code can be requested again.
     */
    public int seconds; // 获取校验码的冷却时间：秒

    /**
     * Text in the yyyy-MM-dd HH:mm:ss pattern; parse it with that pattern.
     */
    public String sendTime; // 发送时间 格式：yyyy-MM-dd HH:mm:ss

}
