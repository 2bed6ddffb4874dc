package com.wm.priberix.pages.pay;

import com.priberix.framework.network.http.ApiParam;

/**
 * Request parameters for setting or resetting the wallet pay password (wellet/aAddPwd): the
 * encrypted password twice, the phone and its SMS code, and flag 1 for a first setup or 2 for a
 * reset.
 */
public class SetPayPasswordParams extends ApiParam {

    public String userId;
    public String password;
    public String secPassword;
    public String phone;
    public String phoneCode;
    public String flag;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecPassword(String secPassword) {
        this.secPassword = secPassword;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
