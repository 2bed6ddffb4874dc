/*
 * Holds the user record that login returns and that UserManager keeps as its session and stores as
 * JSON under "user". Most fields are public strings that callers read directly. The Alipay auth
 * code and user id are private and fall back to AlipayLoginPrefs when empty. One setAlipayUserId
 * overload also writes that fallback into the prefs.
 */
package com.wm.priberix.business.user;

import android.content.Context;

import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.business.prefs.AlipayLoginPrefs;

/**
 * 登录以后返回的存储数据
 */
public class UserInfoPo extends BasePo {

    /**
     * UserManager.setUserInfo also writes this value to GAStorage under "lighthouse_userId".
     */
    public String id;
    public String token;
    public String loginId;
    public String password;
    public String phone;
    public String nickname;
    public String gender;
    public String birthday;
    public String realName;
    public String sjCardNum;
    public String maritalStatus;
    public String email;
    public String created;
    public String modified;
    public String status;
    public String yn;
    public String photoUrl;
    public String iconImage;
    public String ticketName;
    public String weChatId;
    private String alipayAuthCode;
    private String alipayUserId;
    public String levelIcon;
    /**
     * If this is empty when a background password login (loginPage 0) fails, UserManager logs the
     * user out.
     */
    public String otpToken;
    /**
     * After SMS login, only the exact text "true" counts as a sign-up.
     */
    public String newUser;
    public String patternLock;
    public long patternInterval;
    /**
     * UserManager.setAnfieldMemberId changes this and then saves the whole record again.
     */
    public String anfieldMemberId;
    public int bindSource;
    public int bindChannel;
    public int bindPriberixUser;

    /**
     * Returns the in-memory code unless StringUtil.isEmpty reports it empty; then it returns the
     * auth code from AlipayLoginPrefs. setAlipayAuthCode never writes those prefs.
     */
    public String getAlipayAuthCode(Context context) {
        if (StringUtil.isEmpty(alipayAuthCode)) {
            return AlipayLoginPrefs.getInstance(context).getAuthCode();
        }
        return alipayAuthCode;
    }

    /**
     * Falls back to the prefs' result status value, which is the same slot the two-argument setter
     * writes.
     */
    public String getAlipayUserId(Context context) {
        if (StringUtil.isEmpty(alipayUserId)) {
            return AlipayLoginPrefs.getInstance(context).getResultStatus();
        }
        return alipayUserId;
    }

    public void setAlipayAuthCode(String alipayAuthCode) {
        this.alipayAuthCode = alipayAuthCode;
    }

    public void setAlipayUserId(Context context, String alipayUserId) {
        this.alipayUserId = alipayUserId;
        AlipayLoginPrefs.getInstance(context).setResultStatus(alipayUserId);
    }

    /**
     * Changes memory only; use the Context overload to keep the prefs fallback in step.
     */
    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    @Override
    public String toString() {
        // Leaves out the two private Alipay fields and anfieldMemberId.
        return "UserInfoPo{" +
                "id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", loginId='" + loginId + '\'' +
                ", password='" + password + '\'' +
                ", phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", realName='" + realName + '\'' +
                ", sjCardNum='" + sjCardNum + '\'' +
                ", maritalStatus='" + maritalStatus + '\'' +
                ", email='" + email + '\'' +
                ", created='" + created + '\'' +
                ", modified='" + modified + '\'' +
                ", status='" + status + '\'' +
                ", yn='" + yn + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", iconImage='" + iconImage + '\'' +
                ", ticketName='" + ticketName + '\'' +
                ", weChatId='" + weChatId + '\'' +
                ", levelIcon='" + levelIcon + '\'' +
                ", otpToken='" + otpToken + '\'' +
                ", newUser='" + newUser + '\'' +
                ", patternLock='" + patternLock + '\'' +
                ", patternInterval=" + patternInterval +
                ", bindSource=" + bindSource +
                ", bindChannel=" + bindChannel +
                ", bindPriberixUser=" + bindPriberixUser +
                '}';
    }
}
