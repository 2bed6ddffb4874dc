/*
 * Chooses the name shown for a user: the nickname if set, otherwise the phone number with digits
 * hidden, otherwise the nickname from getWechatUserInfo when isPhoneLogin is true, otherwise the
 * default greeting.
 */
package com.wm.priberix.business.util;

import android.text.TextUtils;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;

public class NicknameUtil {

    /**
     * 获取昵称
     * 优先：用户昵称 -> 用户手机号 -> 微信昵称 -> 你好
     *
     * @return
     */
    public static String getDisplayName(UserInfoPo userInfoPo) {
        // userInfoPo must be non-null; it is dereferenced directly.
        String nickName = userInfoPo.nickname;
        if (StringUtil.isEmpty(nickName)) {
            return getFallbackName(userInfoPo);
        }
        return nickName;
    }

    /**
     * 用户昵称为空时，获取的默认用户名
     *
     * @param user
     * @return
     */
    private static String getFallbackName(UserInfoPo user) {
        String userName = "你好";
        if (!StringUtil.isEmpty(user.phone)) {
            // 手机号隐藏部分数字显示
            userName = StringUtil.hidePhone(user.phone);
        } else {
            // Only consulted when isPhoneLogin is true; an empty name there keeps the default
            // greeting.
            if (UserManager.getInstance().isPhoneLogin()) {
                String name = UserManager.getInstance().getWechatUserInfo().nickname;
                if (!TextUtils.isEmpty(name)) {
                    userName = name;
                }
            }
        }
        return userName;
    }

}
