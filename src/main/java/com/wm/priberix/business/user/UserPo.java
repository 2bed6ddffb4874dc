/*
 * Login response body; webUser is the user record that UserManager passes to onLoginSuccess.
 */
package com.wm.priberix.business.user;

import com.priberix.framework.network.http.BasePo;

public class UserPo extends BasePo
{
    public UserInfoPo webUser;

    public String registerPrize;

    @Override
    public String toString() {
        return "UserPo{" +
                "webUser=" + webUser +
                ", registerPrize='" + registerPrize + '\'' +
                '}';
    }
}
