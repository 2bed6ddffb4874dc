/*
 * Login response variant that wraps the whole user record in one UserInfoPo.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;
import com.wm.priberix.business.user.UserInfoPo;

public class LoginResultBean2 implements INoConfuse {
    public UserInfoPo webUser;
}
