/*
 * Flat user profile returned after login: ids, names, contact details, dates, photo and icon,
 * status flags, session token and ticket name, and a membership card number. Gender and marital
 * status are single-letter codes, as the notes on those fields give.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class LoginResultBean1 implements INoConfuse {
    public String id;
    public String loginId;
    public String realName;
    public String nickname;
    public String gender;// m、f、n
    public String phone;
    public String email;
    public String maritalStatus;// s、m、d
    public String birthday;
    public String created;
    public String modified;
    public String photoUrl;
    public String yn;
    public String password;
    public String token;
    public String  ticketName;
    public String iconImage;// 获取头像
    public String status;
    /**
     * 会员卡号
     */
    public String sjCardNum;
}
