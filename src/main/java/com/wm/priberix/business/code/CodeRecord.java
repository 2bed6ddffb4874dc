/*
 * Mutable per-type code state; TimeButton stamps its sendTime in epoch milliseconds.
 */
package com.wm.priberix.business.code;

public class CodeRecord {
    public String phone;
    public int type; // 短信验证码类型
    public String token;
    public boolean voice;
    public long sendTime;


    public CodeRecord(int type) {
        this.type = type;
    }
}
