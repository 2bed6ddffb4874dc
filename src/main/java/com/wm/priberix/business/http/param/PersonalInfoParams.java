/*
 * Carries a person's realName, sex, birthday, education, civilState and email as public fields
 * filled by the constructor. The three codes are long values, and the other three are strings
 * passed through unchanged.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class PersonalInfoParams extends ApiParam {
    public long sex;
    public long education;
    public long civilState;
    public String realName;
    public String birthday;
    public String email;

    public PersonalInfoParams(String realName, long sex, String birthday, long education, long civilState, String email) {
        super();
        this.realName = realName;
        this.sex = sex;
        this.birthday = birthday;
        this.education = education;
        this.civilState = civilState;
        this.email = email;
    }
}
